/*
 * Receives the contact list response and shows it in the owning ContactsListActivity. The first
 * non-null result creates a ContactsListAdapter, fills it, gives it a ContactItemClickListener
 * tied to this callback and sets it on the contacts RecyclerView; later results only replace the
 * items. A null payload leaves the list as it was.
 */
package com.telvinex.ui.activity;

import com.telvinex.http.api.ContactApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.ContactsListAdapter;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

public class ContactListCallback extends HttpCallback<HttpData<List<ContactApi.ContactChildBean>>> {

    public final ContactsListActivity contactsActivity;

    public ContactListCallback(ContactsListActivity contactsActivity, OnHttpListener listener) {
        super(listener);
        this.contactsActivity = contactsActivity;
    }

    @Override
    public void onSucceed(HttpData<List<ContactApi.ContactChildBean>> result) {
        if (result.getData() != null) {
            if (ContactsListActivity.getContactsAdapter(contactsActivity) == null) {
                // Stored on the activity first because the next lines and the click listener read
                // it back through getContactsAdapter.
                ContactsListActivity.setContactsAdapter(contactsActivity, new ContactsListAdapter(contactsActivity.getContext()));
                ContactsListActivity.getContactsAdapter(contactsActivity).setItems(result.getData());
                ContactsListActivity.getContactsAdapter(contactsActivity).setOnItemClickListener(new ContactItemClickListener(ContactListCallback.this));
                ContactsListActivity.getContactsRecyclerView(contactsActivity).setAdapter(ContactsListActivity.getContactsAdapter(contactsActivity));
            } else {
                ContactsListActivity.getContactsAdapter(contactsActivity).setItems(result.getData());
            }
        }
    }
}
