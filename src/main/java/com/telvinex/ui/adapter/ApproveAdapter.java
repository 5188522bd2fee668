/*
 * Lists approval groups vertically; each row holds a group title and a nested grid of that group's
 * approval flows. Binding a row builds a fresh ApproveChildAdapter from the group's flow list. It
 * then attaches a ChildItemClickListener that pairs this holder with that child adapter, so a
 * tapped flow can be read back from the same adapter. The parent only passes data down, and the
 * child adapter and listener draw the cells and handle navigation.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ApproveApi;
import com.telvinex.http.bean.ApproveFlowBean;

import java.util.ArrayList;
import java.util.List;

public final class ApproveAdapter extends AppAdapter<ApproveApi.Bean> {

    public ApproveAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public ApproveItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApproveItemHolder();
    }

    public final class ApproveItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleView;
        private final ImageView arrowView;
        private final RecyclerView childList;

        private ApproveItemHolder() {
            super(R.layout.approve_item);
            titleView = findViewById(R.id.tv_approve_item_title);
            arrowView = findViewById(R.id.iv_approve_item_arrows);
            childList = findViewById(R.id.rv_approve_item);
        }

        @Override
        public void onBindView(int position) {
            ApproveApi.Bean item = getItem(position);
            if (null == item) return;

            // A null or empty group name is shown as an empty string.
            titleView.setText(TextUtils.isEmpty(item.getGroupName()) ? "" : item.getGroupName());

            List<ApproveFlowBean> approveFlowList = item.getApprovalFlowList();
            // A null flow list is swapped for an empty one, so the child adapter always receives a
            // list and the nested grid just shows no cells.
            if (null == approveFlowList) approveFlowList = new ArrayList<>();
            // Creating a new child adapter on each bind means a recycled row never shows another
            // group's flows. The listener must get this same instance because it resolves tapped
            // positions against its items.
            ApproveChildAdapter childAdapter = new ApproveChildAdapter(getContext());
            childAdapter.setItems(approveFlowList);
            childAdapter.setOnItemClickListener(new ChildItemClickListener(this, childAdapter));
            childList.setAdapter(childAdapter);
        }
    }

}
