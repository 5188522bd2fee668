/*
 * Lists the notices of notify type 2 through MessageListActivity, relying on its shared start,
 * list loading and extraAt. It supplies only that type and an adapter whose taps open
 * NoticeDetailsActivity.
 */
package com.telvinex.ui.activity;

import android.content.Context;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.MessageListApi;

import app.ui.adapter.NoticeMessageAdapter;

/**
 * Published notices: a row, or its details item, opens the notice.
 */
public final class MessageNoticeActivity extends MessageListActivity {

    public static void start(Context context, String notifyIconUrl, String keyword) {
        start(context, MessageNoticeActivity.class, notifyIconUrl, keyword);
    }

    @Override
    protected int getNotifyType() {
        return 2;
    }

    @Override
    protected AppAdapter<MessageListApi.RecordsBean> createAdapter(String keyword) {
        NoticeMessageAdapter adapter = new NoticeMessageAdapter(this, keyword);
        // A tap on the row and a tap on its details text both go through openNotice, so the two
        // behave the same.
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> openNotice(position));
        adapter.setOnChildClickListener(R.id.tv_message_notice_item_details, (recyclerView, child, position) ->
                openNotice(position));
        return adapter;
    }

    private void openNotice(int position) {
        MessageListApi.ExtraInfoMapBean extra = extraAt(position);
        // A row with no extra info opens nothing; otherwise its notifyDetailId picks the notice to
        // show.
        if (extra != null) {
            NoticeDetailsActivity.start(this, extra.getNotifyDetailId());
        }
    }
}
