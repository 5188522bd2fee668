/*
 * Handles a tap on a staff list row: it looks up the tapped item in the activity's staff adapter,
 * reached through the StaffListCallback that created this listener, and if the item exists opens
 * the contact details screen for its staff id.
 */
package com.telvinex.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.api.ContactsStaffNoOfficeApi;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;

public class StaffItemClickListener implements BaseAdapter.OnItemClickListener {

    public final StaffListCallback callback;

    public StaffItemClickListener(StaffListCallback callback) {
        this.callback = callback;
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        ContactsStaffNoOfficeApi.Bean bean = ContactsListActivity.getStaffAdapter(callback.contactsActivity).getItem(position);
        if (bean != null) {
            ContactsDetailsActivity.start(callback.contactsActivity.getContext(), bean.getStaffId());
        }
    }
}
