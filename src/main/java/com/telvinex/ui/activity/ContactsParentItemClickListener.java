/*
 * Handles taps in ContactsParentActivity's office list. It reaches the activity and its adapter
 * through the ContactsLoadCallback it was built with. Depending on the tapped office's type, it
 * opens either that office's staff list or its next office level. The ids come from the item, and
 * the root company comes from UserPrefs.
 */
package com.telvinex.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.api.ContactApi;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;
import app.prefs.UserPrefs;
import com.telvinex.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the next level for an office tapped in the root company's office list.
 */
public class ContactsParentItemClickListener implements BaseAdapter.OnItemClickListener {

    /**
     * Only its activity field is used here, for both the adapter and the Context.
     */
    public final ContactsLoadCallback loadCallback;

    public ContactsParentItemClickListener(ContactsLoadCallback callback) {
        this.loadCallback = callback;
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The item is read through the activity's current adapter, so it matches the latest
        // setItems call. A null item does nothing.
        ContactApi.ContactChildBean bean = ContactsParentActivity.getContactsAdapter(loadCallback.activity).getItem(position);
        if (bean != null) {
            // An officeType of 1 opens ContactsListActivity. Any other value opens
            // ContactsOfficeActivity with a navigation trail that holds only the root company
            // name, passed as JSON.
            if (1 == bean.getOfficeType()) {
                ContactsListActivity.start(loadCallback.activity.getContext(), bean.getOfficeName(), bean.getOfficeId());
            } else {
                List<String> nav = new ArrayList<>();
                nav.add(UserPrefs.getInstance().getRootCompanyName());
                // The final false and the one-name trail differ from ContactsSearchActivity, which
                // passes the record's full path and true.
                ContactsOfficeActivity.start(loadCallback.activity.getContext(), bean.getOfficeId(), UserPrefs.getInstance().getRootCompanyId(), bean.getOfficeName(), JsonUtil.toJson(nav), false);
            }
        }
    }
}
