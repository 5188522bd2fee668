/*
 * Lists the staff of an office vertically, each row showing an avatar or a text placeholder, the
 * staff name and optional role names. Without an avatar URL, the holder loads a background shape
 * into the image view and writes up to the last two characters of the name into a separate text
 * view. With a URL, it loads the image with rounded corners and clears that text. Every bind sets
 * both the image and the placeholder text, so a recycled row never mixes one person's avatar with
 * another's initials.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ContactOfficeApi;

import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class ContactsOfficeAdapter extends AppAdapter<ContactOfficeApi.Bean> {

    public ContactsOfficeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public ContactsOfficeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactsOfficeHolder();
    }

    public final class ContactsOfficeHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView logoView;
        private final TextView logoTextView;
        private final TextView nameView;
        private final TextView identityView;

        private ContactsOfficeHolder() {
            super(R.layout.contacts_office_item);
            logoView = findViewById(R.id.iv_contacts_office_item_logo);
            logoTextView = findViewById(R.id.tv_contacts_office_item_logo);
            nameView = findViewById(R.id.tv_contacts_office_item_name);
            identityView = findViewById(R.id.tv_contacts_office_item_identity);
        }

        @Override
        public void onBindView(int position) {

            ContactOfficeApi.Bean item = getItem(position);

            if (item != null) {

                // Empty or null role names hide the identity view and clear its text; otherwise
                // the roles are shown as one string.
                if (TextUtils.isEmpty(item.getRoleNames())) {
                    identityView.setVisibility(View.GONE);
                    identityView.setText("");
                } else {
                    identityView.setVisibility(View.VISIBLE);
                    identityView.setText(item.getRoleNames());
                }

                String name = item.getStaffName();

                // The placeholder branch loads shape_logo_name_background with plain options, so
                // it gets no rounded-corner transform.
                if (TextUtils.isEmpty(item.getAvatar())) {
                    ImageLoader.loadDrawable(getContext(), logoView, ResourcesCompat.getDrawable(getResources(), R.drawable.shape_logo_name_background, null), new RequestOptions());
                    // A name of two or more characters keeps its last two: "abcd" gives
                    // substring(2) = "cd". A one-character name takes substring(0), the whole
                    // name. The emptiness check rules out length zero, where length() - 1 would be
                    // negative.
                    if (TextUtils.isEmpty(name)) {
                        logoTextView.setText("");
                    } else {
                        // 没有头像时显示名字的最后两个字
                        logoTextView.setText(name.substring(name.length() > 1 ? name.length() - 2 : name.length() - 1));
                    }
                } else {
                    // With an avatar, the placeholder text is cleared so initials from the row
                    // this holder showed before do not remain.
                    ImageLoader.loadUrl(getContext(), logoView, item.getAvatar(), new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
                    logoTextView.setText("");
                }

                // The name view reads getStaffName() again instead of using the local copy taken
                // for the initials.
                nameView.setText(item.getStaffName());
            }
        }
    }
}
