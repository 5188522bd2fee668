/*
 * Shows a notice's resource attachments as a vertical list, one notice_details_item row per
 * ResourceBean, with the resource name and a formatted size. Each holder caches both text views
 * when it is constructed. onBindView reads the bean for the position and writes the name and size
 * only when that bean is non-null.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.NoticeDetailsApi;

import com.telvinex.util.FileSizeFormatter;

public final class NoticeDetailsAdapter extends AppAdapter<NoticeDetailsApi.ResourceBean> {

    public NoticeDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public NoticeDetailsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoticeDetailsItemHolder();
    }

    public final class NoticeDetailsItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView nameView;
        private final TextView sizeView;

        private NoticeDetailsItemHolder() {
            super(R.layout.notice_details_item);
            nameView = findViewById(R.id.tv_notice_details_item_name);
            sizeView = findViewById(R.id.tv_notice_details_item_size);
        }

        @Override
        public void onBindView(int position) {

            NoticeDetailsApi.ResourceBean resourceBean = NoticeDetailsAdapter.this.getItem(position);
            if (resourceBean != null) {
                // A null or empty name is written as an empty string instead of being passed
                // through unchanged.
                nameView.setText(TextUtils.isEmpty(resourceBean.getName()) ? "" : resourceBean.getName());
                // The raw size value is passed through FileSizeFormatter.formatSize, which decides
                // how the size text and its unit are formatted.
                sizeView.setText(FileSizeFormatter.formatSize(resourceBean.getSize()));
            }
        }
    }
}
