/*
 * Handles a tap on a contact list row: it takes the item at that position from the activity's
 * contacts adapter, reached through the owning callback, and if found opens the office screen with
 * its office id, company id and office name.
 */
package com.telvinex.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.api.ContactApi;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;
import com.telvinex.json.JsonUtil;

public class ContactItemClickListener implements BaseAdapter.OnItemClickListener {

    public final ContactListCallback callback;

    public ContactItemClickListener(ContactListCallback callback) {
        this.callback = callback;
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        ContactApi.ContactChildBean bean = ContactsListActivity.getContactsAdapter(callback.contactsActivity).getItem(position);
        if (bean != null) {
            // Hierarchy names are serialized at tap time, so the office screen gets the list as it
            // stands then.
            ContactsOfficeActivity.start(callback.contactsActivity.getContext(),
                    bean.getOfficeId(),
                    bean.getCompanyId(),
                    bean.getOfficeName(),
                    JsonUtil.toJson(ContactsListActivity.getHierarchyNames(callback.contactsActivity)),
                    false);
        }
    }
}
