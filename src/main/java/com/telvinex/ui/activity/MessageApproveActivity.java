/*
 * Message list of notify type 3 built on MessageListActivity, with agree and refuse buttons on
 * each row. Both buttons call answer. answer posts an ApproveActionApi for a pending row and
 * reloads the first page on success.
 */
package com.telvinex.ui.activity;

import android.content.Context;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ApproveActionApi;
import com.telvinex.http.api.MessageListApi;
import com.telvinex.http.model.HttpData;

import app.ui.adapter.MessageApproveAdapter;

/**
 * Approvals sent to the user and their state: a pending one ("2") is agreed to or refused from its
 * row.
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
        MessageApproveAdapter adapter = new MessageApproveAdapter(this, keyword);
        // Both buttons go through answer, which ignores rows that are not pending.
        adapter.setOnChildClickListener(R.id.tv_message_approve_item_agree, (recyclerView, child, position) ->
                answer(position, "1"));
        adapter.setOnChildClickListener(R.id.tv_message_approve_item_refuse, (recyclerView, child, position) ->
                answer(position, "2"));
        return adapter;
    }

    /** approvalAction "1" agrees, "2" refuses */
    private void answer(int position, String action) {
        MessageListApi.ExtraInfoMapBean extra = extraAt(position);
        // Only status "2" is answered. Rows without extra info, or in any other state, make no
        // request, so the row's new state after the reload stops a second answer.
        if (extra == null || !"2".equals(extra.getStatus())) {
            return;
        }
        // Posts the approval's instance id and company id with the chosen action. A success
        // reloads page 1 so the row shows its new state; a failure leaves the list as it is.
        EasyHttp.post(this)
                .api(new ApproveActionApi()
                        .setInstanceId(extra.getInstanceId())
                        .setCompanyId(extra.getCompanyId())
                        .setApprovalAction(action))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        refresh();
                    }
                });
    }
}
