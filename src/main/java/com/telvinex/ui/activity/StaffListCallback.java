/*
 * Fills a ContactsListActivity's staff RecyclerView from the staff list response. On the first
 * non-null list it creates a ContactsStaffAdapter, gives it a StaffItemClickListener built from
 * this callback, and attaches it to the view. Later responses only replace the adapter's items.
 */
package com.telvinex.ui.activity;

import com.telvinex.http.api.ContactsStaffNoOfficeApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.ContactsStaffAdapter;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

public class StaffListCallback extends HttpCallback<HttpData<List<ContactsStaffNoOfficeApi.Bean>>> {

    public final ContactsListActivity contactsActivity;

    public StaffListCallback(ContactsListActivity contactsActivity, OnHttpListener listener) {
        super(listener);
        this.contactsActivity = contactsActivity;
    }

    @Override
    public void onSucceed(HttpData<List<ContactsStaffNoOfficeApi.Bean>> result) {
        // A null payload leaves the current list as it is, while an empty list replaces it.
        if (result.getData() != null) {
            if (ContactsListActivity.getStaffAdapter(contactsActivity) == null) {
                // The new adapter is stored on the activity first, because the lines after it read
                // it back through getStaffAdapter.
                ContactsListActivity.setStaffAdapter(contactsActivity, new ContactsStaffAdapter(contactsActivity.getContext()));
                ContactsListActivity.getStaffAdapter(contactsActivity).setItems(result.getData());
                ContactsListActivity.getStaffAdapter(contactsActivity).setOnItemClickListener(new StaffItemClickListener(StaffListCallback.this));
                ContactsListActivity.getStaffRecyclerView(contactsActivity).setAdapter(ContactsListActivity.getStaffAdapter(contactsActivity));
            } else {
                ContactsListActivity.getStaffAdapter(contactsActivity).setItems(result.getData());
            }
        }
    }
}
