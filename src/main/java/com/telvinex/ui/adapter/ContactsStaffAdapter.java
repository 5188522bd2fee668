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

import e.c.m.c_2;
import e.e.a.s.r.d.e0;
import e.e.a.w.i_2;

/**
 * Rows for staff without an office show an avatar, or the name's last characters when there is no
 * avatar, and the staff name.
 */
public final class ContactsStaffAdapter extends AppAdapter<ContactsStaffNoOfficeApi.Bean> {

    public ContactsStaffAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager onCreateLayoutManager(Context context) {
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
        public void onBindViewHolder(int position) {

            ContactsStaffNoOfficeApi.Bean item = getItem(position);

            if (item != null) {

                String name = item.getStaffName();

                if (TextUtils.isEmpty(item.getAvatar())) {
                    c_2.b(getContext(), logoView, ResourcesCompat.getDrawable(getResources(), R.drawable.shape_logo_name_background, null), new i_2());
                    // A null or empty name would fail at substring, so it gets empty text instead.
                    if (TextUtils.isEmpty(name)) {
                        logoTextView.setText("");
                    } else {
                        // 没有头像时显示名字的最后两个字
                        logoTextView.setText(name.substring(name.length() > 1 ? name.length() - 2 : name.length() - 1));
                    }
                } else {
                    c_2.f(getContext(), logoView, item.getAvatar(), new i_2().J0(new e0(getResources().getDimensionPixelSize(R.dimen.dp_8))));
                    // The initials are cleared when an avatar is present, or a reused row would
                    // show the old initials over the image.
                    logoTextView.setText("");
                }

                nameView.setText(name);
            }
        }
    }
}
