/*
 * Message list of notify type 1 built on MessageListActivity, which does the loading and paging. A
 * row click opens MessageApplyDetailsActivity for pending rows, and the agree button opens
 * CompanyAddActivity; both take their ids from the row and its extra info. The screen reloads page
 * 1 on restart. It uses its own LoadCallback so that a failed load also sets a retry listener.
 */
package com.telvinex.ui.activity;

import android.content.Context;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.MessageListApi;

import app.ui.adapter.MessageApplyAdapter;
import app.ui.listener.MessageApplyRetryListener;

/**
 * Applications to join the company: a pending one opens its details; its agree button leads
 * straight to the hiring form. The list loads again when the screen comes back.
 */
public final class MessageApplyActivity extends MessageListActivity {

    public static void start(Context context, String notifyIconUrl, String keyword) {
        start(context, MessageApplyActivity.class, notifyIconUrl, keyword);
    }

    /**
     * Static entry that reloads the first page of the given screen through its refresh.
     */
    public static void reload(MessageApplyActivity activity) {
        activity.refresh();
    }

    @Override
    protected int getNotifyType() {
        return 1;
    }

    @Override
    protected AppAdapter<MessageListApi.RecordsBean> createAdapter(String keyword) {
        MessageApplyAdapter adapter = new MessageApplyAdapter(this, keyword);
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            MessageListApi.ExtraInfoMapBean extra = extraAt(position);
            // Only a pending row (status "0") opens the details; a click on any other row does
            // nothing.
            if (extra != null && "0".equals(extra.getStatus())) {
                MessageApplyDetailsActivity.start(this, extra.getApplyId(), adapter.getItem(position).getNotifyId(),
                        adapter.getItem(position).getSenderAvatar(), extra.getPhone(), extra.getCompanyName(),
                        extra.getCompanyId(), extra.getStaffName());
            }
        });
        // The agree button opens the hiring form whenever the row has extra info, whatever its
        // status.
        adapter.setOnChildClickListener(R.id.btn_message_apply_item_agree, (recyclerView, child, position) -> {
            MessageListApi.ExtraInfoMapBean extra = extraAt(position);
            if (extra != null) {
                CompanyAddActivity.start(this, extra.getApplyId(), adapter.getItem(position).getNotifyId(),
                        extra.getPhone(), extra.getStaffName(), extra.getCompanyId());
            }
        });
        return adapter;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped screen comes back into view, for example after the
        // details screen or the hiring form closes.
        reload(this);
    }

    @Override
    protected ListCallback createLoadCallback(int page) {
        return new LoadCallback(this, page);
    }

    /** A page load whose failure offers a retry that loads the list again */
    public static final class LoadCallback extends ListCallback {

        /**
         * The screen whose retry listener is set when a load fails.
         */
        public final MessageApplyActivity activity;

        LoadCallback(MessageApplyActivity activity, int page) {
            super(activity, page);
            this.activity = activity;
        }

        @Override
        public void onFail(Exception e) {
            // Keeps the base failure handling, which shows the error view only on an empty list,
            // then sets a MessageApplyRetryListener built from this callback.
            super.onFail(e);
            activity.setRetryListener(new MessageApplyRetryListener(this));
        }
    }
}
