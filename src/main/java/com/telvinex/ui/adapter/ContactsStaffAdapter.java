/*
 * Lists staff who have no office in a vertical list, each row showing the staff name and either
 * the avatar image or a text placeholder built from the name. It follows the same
 * avatar-or-initials rule as the office staff list but has no role view. The name is read once
 * into a local that is used for both the placeholder text and the name view.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ContactsStaffNoOfficeApi;

import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class ContactsStaffAdapter extends AppAdapter<ContactsStaffNoOfficeApi.Bean> {

    public ContactsStaffAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public ContactsStaffHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactsStaffHolder();
    }

    public final class ContactsStaffHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView logoView;
        private final TextView logoTextView;
        private final TextView nameView;

        private ContactsStaffHolder() {
            super(R.layout.contacts_staff_item);
            logoView = findViewById(R.id.iv_contacts_staff_item_logo);
            logoTextView = findViewById(R.id.tv_contacts_staff_item_logo);
            nameView = findViewById(R.id.tv_contacts_staff_item_name);
        }

        @Override
        public void onBindView(int position) {

            ContactsStaffNoOfficeApi.Bean item = getItem(position);

            // A null item skips binding, leaving the recycled row unchanged.
            if (item != null) {

                String name = item.getStaffName();

                // Without an avatar URL, the placeholder shape is loaded with plain options and no
                // rounded corners.
                if (TextUtils.isEmpty(item.getAvatar())) {
                    ImageLoader.loadDrawable(getContext(), logoView, ResourcesCompat.getDrawable(getResources(), R.drawable.shape_logo_name_background, null), new RequestOptions());
                    // Null or empty names clear the text. Otherwise "xyz" yields substring(1) =
                    // "yz", and a one-character name yields substring(0), the name itself.
                    if (TextUtils.isEmpty(name)) {
                        logoTextView.setText("");
                    } else {
                        // 没有头像时显示名字的最后两个字
                        logoTextView.setText(name.substring(name.length() > 1 ? name.length() - 2 : name.length() - 1));
                    }
                } else {
                    // The avatar URL is loaded with corners rounded by the dp_8 dimension in
                    // pixels, and the placeholder text is cleared so a recycled row keeps no
                    // earlier initials.
                    ImageLoader.loadUrl(getContext(), logoView, item.getAvatar(), new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
                    logoTextView.setText("");
                }

                nameView.setText(name);
            }
        }
    }
}
