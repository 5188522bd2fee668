/*
 * Renders one approval group's flows as a four-column grid of icon-and-name cells. ApproveAdapter
 * creates one per parent row and supplies both the flow list and the click listener, so this
 * adapter only draws cells. Each holder caches its logo and name views. On bind it loads the
 * flow's icon URL with rounded corners, falls back to the bundled default icon when the URL is
 * null or empty, and then shows the model name.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.bean.ApproveFlowBean;

import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class ApproveChildAdapter extends AppAdapter<ApproveFlowBean> {

    public ApproveChildAdapter (Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Four cells per row; for example, six flows lay out as one row of four and a second row
        // of two.
        return new GridLayoutManager(context, 4);
    }

    @NonNull
    @Override
    public ApproveChildItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApproveChildItemHolder();
    }

    public final class ApproveChildItemHolder extends AppAdapter<?>.ViewHolder {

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

            // An image is set in both branches so a recycled cell never keeps the icon of the flow
            // it showed before.
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                // The radius is the dp_8 dimension in whole pixels, passed to Glide's
                // RoundedCorners transform.
                ImageLoader.loadUrl(getContext(),
                        logoView,
                        item.getIconUrl(),
                        new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
            } else {
                ImageLoader.loadDrawable(getContext(),
                        logoView,
                        ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null),
                        null);
            }

            // This same model name is what ChildItemClickListener passes to BrowserX5Activity when
            // the cell is tapped.
            nameView.setText(item.getModelName());
        }
    }

}
