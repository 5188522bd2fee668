package com.telvinex.ui.activity;

import android.content.Context;

import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.MessageListApi;

import app.ui.adapter.MessageApproveAdapter;

/**
 * Approvals sent to the user and their state.
 */
public final class MessageApproveActivity extends MessageListActivity {

    public static void start(Context context, String notifyIconUrl, String keyword) {
        start(context, MessageApproveActivity.class, notifyIconUrl, keyword);
    }

    @Override
    protected int getNotifyType() {
        return 3;
    }

    @Override
    protected AppAdapter<MessageListApi.RecordsBean> createAdapter(String keyword) {
        return new MessageApproveAdapter(this, keyword);
    }
}
