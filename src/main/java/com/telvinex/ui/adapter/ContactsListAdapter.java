/*
 * Presents ContactChildBean entries as a plain vertical list that shows only each entry's office
 * name. Unlike the contacts adapter built on the same bean, it has no per-type styling. Each
 * holder looks up its single text view once, and onBindView writes the name for its position.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ContactApi;

public final class ContactsListAdapter extends AppAdapter<ContactApi.ContactChildBean> {

    public ContactsListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public ContactsListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactsListHolder();
    }

    public final class ContactsListHolder extends AppAdapter<?>.ViewHolder {

        private final TextView officeView;

        private ContactsListHolder() {
            super(R.layout.contacts_list_item);
            // The only view in contacts_list_item that this holder touches.
            officeView = findViewById(R.id.tv_contacts_list_item_office);
        }

        @Override
        public void onBindView(int position) {

            ContactApi.ContactChildBean item = getItem(position);

            // A null item leaves the recycled row's previous office name in place.
            if (item != null) {

                officeView.setText(item.getOfficeName());
            }
        }
    }
}
