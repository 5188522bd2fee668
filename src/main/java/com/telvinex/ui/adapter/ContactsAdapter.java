/*
 * Binds contact entries to a vertical list in which each ContactChildBean is drawn in one of two
 * styles, picked by its office type. Type 1 rows show a logo, the office name in the name view and
 * a fixed identity label. Every other type shows only the office name, in a separate office view
 * with a divider line. Because rows are recycled, each branch sets the visibility of all six
 * views, so no state from the other style is left behind.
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
import com.telvinex.http.api.ContactApi;

import com.telvinex.image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;

public final class ContactsAdapter extends AppAdapter<ContactApi.ContactChildBean> {

    public ContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public ContactsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactsHolder();
    }

    public final class ContactsHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView logoView;
        private final TextView nameView;
        private final TextView officeView;
        private final TextView identityView;
        private final View lineView;
        private final View paddingView;

        /**
         * All six views come from contacts_item and are looked up once; both styles share this one
         * layout and differ only in visibility.
         */
        private ContactsHolder() {
            super(R.layout.contacts_item);
            logoView = findViewById(R.id.iv_contacts_item_logo);
            nameView = findViewById(R.id.tv_contacts_item_name);
            officeView = findViewById(R.id.tv_contacts_item_office);
            identityView = findViewById(R.id.tv_contacts_item_identity);
            lineView = findViewById(R.id.view_contacts_item_line);
            paddingView = findViewById(R.id.view_contacts_item_padding);
        }

        @Override
        public void onBindView(int position) {

            ContactApi.ContactChildBean item = getItem(position);

            if (item != null) {
                // type 1 显示标志和身份，其他只显示名称
                if (1 == item.getOfficeType()) {
                    logoView.setVisibility(View.VISIBLE);
                    nameView.setVisibility(View.VISIBLE);
                    identityView.setVisibility(View.VISIBLE);
                    officeView.setVisibility(View.GONE);
                    // This style shows the padding view and hides the divider, the reverse of the
                    // other style.
                    paddingView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.GONE);

                    nameView.setText(item.getOfficeName());

                    // A missing logo URL loads the bundled default icon. Otherwise the URL is
                    // loaded with plain request options, so unlike the company lists no rounded
                    // corners are applied.
                    if (TextUtils.isEmpty(item.getOfficeLogo())) {
                        ImageLoader.loadDrawable(getContext(), logoView, ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null), new RequestOptions());
                    } else {
                        ImageLoader.loadUrl(getContext(), logoView, item.getOfficeLogo(), new RequestOptions());
                    }

                    // The identity label is a fixed string, not a value taken from the item.
                    identityView.setText("子公司");
                } else {
                    // INVISIBLE keeps the logo's space in the layout, whereas the name and
                    // identity views are GONE and take up no room.
                    logoView.setVisibility(View.INVISIBLE);
                    nameView.setVisibility(View.GONE);
                    identityView.setVisibility(View.GONE);
                    officeView.setVisibility(View.VISIBLE);
                    paddingView.setVisibility(View.GONE);
                    lineView.setVisibility(View.VISIBLE);

                    officeView.setText(item.getOfficeName());
                }
            }
        }
    }
}
