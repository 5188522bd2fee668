/*
 * Handles a tap on one cell of an approval group's nested grid. It reads the flow at the tapped
 * position from the child adapter it was built with. When that flow has a non-empty URL, it opens
 * BrowserX5Activity with the URL, the flow's model name and the fixed value 1. ApproveAdapter
 * creates one instance per bound parent row.
 */
package com.telvinex.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.bean.ApproveFlowBean;
import com.telvinex.ui.activity.BrowserX5Activity;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;

/**
 * 审批申请列表中的item项点击
 */
public class ChildItemClickListener implements BaseAdapter.OnItemClickListener {

    /**
     * 当前item项父布局的viewHolder
     */
    public final ApproveAdapter.ApproveItemHolder holder;

    /**
     * 当前item所在的Adapter
     */
    public final ApproveChildAdapter childAdapter;

    /**
     * The adapter passed here must be the one this listener is attached to, since tapped positions
     * are looked up in its items.
     */
    public ChildItemClickListener(ApproveAdapter.ApproveItemHolder holder,
                                  ApproveChildAdapter adapter) {
        this.holder = holder;
        this.childAdapter = adapter;
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        ApproveFlowBean flowBean = this.childAdapter.getItem(position);
        // A missing flow or an empty URL is ignored, so tapping a cell with no link does nothing.
        if (null != flowBean) {
            String url = flowBean.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // the child adapter was created with the parent adapter's context
                BrowserX5Activity.start(this.childAdapter.getContext(),
                        url,
                        flowBean.getModelName(),
                        1);
            }
        }
    }
}
