/*
 * Opens the leave screen for a company row when a child view inside that row is tapped. The row's
 * bean is looked up by position in the activity's adapter, reached through the callback that
 * created this listener, and its company id is passed on.
 */
package com.telvinex.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.bean.CompanyListBean;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;

public class CompanyItemClickListener implements BaseAdapter.OnChildClickListener {
    public final CompanyListCallback callback;

    public CompanyItemClickListener(final CompanyListCallback companyListCallback) {
        callback = companyListCallback;
    }

    @SingleClick
    @Override
    public void onChildClick(RecyclerView recyclerView, final View view,
                             final int position) {
        final CompanyListBean item = callback.activity.getAdapter().getItem(position);
        // getItem can yield null for a position with no bean, so no screen is opened then.
        if (item != null) {
            CompanyLeaveActivity.start(callback.activity.getContext(), item.getCompanyId());
        }
    }
}
