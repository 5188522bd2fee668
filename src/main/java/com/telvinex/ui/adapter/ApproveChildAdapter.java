package com.telvinex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.k0;
import c.i.d.j.g_2;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.bean.ApproveFlowBean;
import com.hjq.base.BaseAdapter;

import shared.core.util.ImageLoader;
import e.e.a.s.r.d.e0;
import e.e.a.w.i_2;

/**
 * Grid of the approval flows inside one approval group, each cell an icon and the model name.
 */
public final class ApproveChildAdapter extends AppAdapter<ApproveFlowBean> {

    public ApproveChildAdapter (Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager onCreateLayoutManager(Context context) {
        // Four cells per row; five flows take two rows, the second holding one.
        return new GridLayoutManager(context, 4);
    }

    @k0
    @Override
    public ApproveChildItemHolder onCreateViewHolder(@k0 ViewGroup parent, int viewType) {
        return new ApproveChildItemHolder();
    }

    public final class ApproveChildItemHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView logoView;
        private final TextView nameView;

        private ApproveChildItemHolder() {
            super(R.layout.approve_item_child);
            logoView = findViewById(R.id.iv_approve_item_child_logo);
            nameView = findViewById(R.id.tv_approve_item_child_name);
        }

        @Override
        public void onBindView(int position) {
            ApproveFlowBean item = getItem(position);
            if (null == item) return;

            // A null or empty icon URL uses default_icon, so a recycled cell drops the previous
            // flow's icon.
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                // Only network icons get the dp_8 pixel size in their options; the default
                // drawable is loaded with null options.
                ImageLoader.loadUrl(getContext(),
                        logoView,
                        item.getIconUrl(),
                        new i_2().J0(new e0(getResources().getDimensionPixelSize(R.dimen.dp_8))));
            } else {
                ImageLoader.loadDrawable(getContext(),
                        logoView,
                        g_2.d(getResources(), R.drawable.default_icon, null),
                        null);
            }

            nameView.setText(item.getModelName());
        }
    }

}
