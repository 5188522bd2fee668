/*
 * Handles taps on child views in a CompanyOtherActivity's company list: it looks up the tapped
 * row's CompanyListBean through that activity's adapter and opens CompanyLeaveActivity with the
 * row's company id.
 */
package com.telvinex.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.bean.CompanyListBean;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;

public class ChildClickListener implements BaseAdapter.OnChildClickListener {

    final CompanyListLoadCallback owner;

    public ChildClickListener(CompanyListLoadCallback callback) {
        owner = callback;
    }

    @SingleClick
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        CompanyListBean listBean = CompanyOtherActivity.getAdapter(owner.activity).getItem(position);
        // A null item at the position leaves the tap without effect.
        if (listBean != null) {
            CompanyLeaveActivity.start(owner.activity.getContext(), listBean.getCompanyId());
        }
    }
}
