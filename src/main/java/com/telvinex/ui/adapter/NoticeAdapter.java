/*
 * Binds NoticeListBean entries to a vertical list of notice_item rows, each showing the
 * announcement title and its read count. Each holder looks up its two text views once, when it is
 * constructed. onBindView refills both views from getItem(position) on every bind, so a recycled
 * row never keeps the previous notice's text.
 */
package com.telvinex.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.bean.NoticeListBean;

public final class NoticeAdapter extends AppAdapter<NoticeListBean> {

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public NoticeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoticeItemHolder();
    }

    public final class NoticeItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleView;
        private final TextView numberView;

        private NoticeItemHolder() {
            super(R.layout.notice_item);
            titleView = findViewById(R.id.tv_notice_item_title);
            numberView = findViewById(R.id.tv_notice_item_number);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            NoticeListBean listBean = NoticeAdapter.this.getItem(position);
            titleView.setText(listBean.getAnnouncementTitle());
            // The read count is concatenated directly after the fixed prefix, so a count of 5
            // displays as the prefix followed by 5. SetTextI18n is suppressed for this
            // concatenation.
            numberView.setText("已读：" + listBean.getReadNum());
        }
    }
}
