/*
 * An item click listener for the no-office staff list. It reads the tapped staff member from the
 * activity held by the given ContactsStaffLoadCallback and opens ContactsDetailsActivity with the
 * staff id.
 */
package com.telvinex.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.api.ContactsStaffNoOfficeApi;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;

/**
 * Opens the details screen for a staff member tapped in the no-office staff list.
 */
public class ParentStaffItemClickListener implements BaseAdapter.OnItemClickListener {

    /**
     * Only its activity field is used, to find the staff adapter and the context to start from.
     */
    public final ContactsStaffLoadCallback loadCallback;

    public ParentStaffItemClickListener(ContactsStaffLoadCallback callback) {
        this.loadCallback = callback;
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The item comes from the activity's current staff adapter. A null item does nothing.
        ContactsStaffNoOfficeApi.Bean bean = ContactsParentActivity.getStaffAdapter(loadCallback.activity).getItem(position);
        if (bean != null) {
            ContactsDetailsActivity.start(loadCallback.activity.getContext(), bean.getStaffId());
        }
    }
}
