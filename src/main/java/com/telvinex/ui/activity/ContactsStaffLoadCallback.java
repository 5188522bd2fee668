/*
 * Handles the response listing staff without an office. On the first success with a list, it
 * creates the activity's staff adapter, fills it, attaches a click handler and binds it to the
 * staff list. Later successes only replace the items.
 */
package com.telvinex.ui.activity;

import com.telvinex.http.api.ContactsStaffNoOfficeApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.ContactsStaffAdapter;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

public class ContactsStaffLoadCallback extends HttpCallback<HttpData<List<ContactsStaffNoOfficeApi.Bean>>> {

    public final ContactsParentActivity activity;

    public ContactsStaffLoadCallback(ContactsParentActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<List<ContactsStaffNoOfficeApi.Bean>> data) {
        // A missing list returns early, so the staff list keeps its earlier items.
        if (data.getData() == null) return;
        // A null adapter marks the first success. Only then are the adapter, its click handler and
        // the RecyclerView binding set up.
        if (ContactsParentActivity.getStaffAdapter(activity) == null) {
            ContactsParentActivity.setStaffAdapter(activity, new ContactsStaffAdapter(activity.getContext()));
            ContactsParentActivity.getStaffAdapter(activity).setItems(data.getData());
            // The click handler receives this callback, which exposes the activity through its
            // public field.
            ContactsParentActivity.getStaffAdapter(activity).setOnItemClickListener(new ParentStaffItemClickListener(ContactsStaffLoadCallback.this));
            ContactsParentActivity.getStaffRecyclerView(activity).setAdapter(ContactsParentActivity.getStaffAdapter(activity));
        } else {
            ContactsParentActivity.getStaffAdapter(activity).setItems(data.getData());
        }
    }
}
