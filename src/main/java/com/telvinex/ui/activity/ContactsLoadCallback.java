/*
 * Handles the root-company contacts response. On the first success with a list, it creates the
 * activity's contacts adapter, fills it, attaches a click handler and binds it to the parent list.
 * Later successes only replace the items. Request lifecycle events go to the listener handed to
 * the base class.
 */
package com.telvinex.ui.activity;

import com.telvinex.http.api.ContactApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.ContactsAdapter;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

public class ContactsLoadCallback extends HttpCallback<HttpData<List<ContactApi.ContactChildBean>>> {

    public final ContactsParentActivity activity;

    public ContactsLoadCallback(ContactsParentActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<List<ContactApi.ContactChildBean>> data) {
        // A response without a list returns early and leaves whatever the adapter already shows
        // untouched.
        if (data.getData() == null) return;
        // The adapter is built only once, so a repeated load swaps items without rebinding the
        // RecyclerView or adding a second click handler.
        if (ContactsParentActivity.getContactsAdapter(activity) == null) {
            ContactsParentActivity.setContactsAdapter(activity, new ContactsAdapter(activity.getContext()));
            ContactsParentActivity.getContactsAdapter(activity).setItems(data.getData());
            // The click handler gets this callback, which carries the activity in its public
            // field.
            ContactsParentActivity.getContactsAdapter(activity).setOnItemClickListener(new ContactsParentItemClickListener(ContactsLoadCallback.this));
            ContactsParentActivity.getParentRecyclerView(activity).setAdapter(ContactsParentActivity.getContactsAdapter(activity));
        } else {
            ContactsParentActivity.getContactsAdapter(activity).setItems(data.getData());
        }
    }
}
