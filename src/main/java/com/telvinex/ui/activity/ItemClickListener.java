/*
 * Handles taps on an attachment's download child view by looking up the tapped item in the
 * activity's adapter and asking the activity to open it.
 */
package com.telvinex.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.api.NoticeDetailsApi;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;

public class ItemClickListener implements BaseAdapter.OnChildClickListener {

    public final DetailsCallback callback;

    public ItemClickListener(DetailsCallback callback) {
        this.callback = callback;
    }

    @SingleClick
    @Override
    public void onChildClick(RecyclerView recyclerView, View itemView, int position) {
        NoticeDetailsApi.ResourceBean item = NoticeDetailsActivity.getAdapter(callback.activity).getItem(position);
        // Nothing is opened for a missing item or an item without a URL.
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }

        NoticeDetailsActivity.openResourceOf(callback.activity, item);
    }
}
