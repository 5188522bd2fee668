/*
 * Message list of notify type 5 built on MessageListActivity, with agree and refuse buttons on
 * each row. Both go through answer. answer skips rows already answered, posts UserAgreeInviteApi
 * or UserRefuseInviteApi with the company and notify ids, and reloads page 1 on success.
 */
package com.telvinex.ui.activity;

import android.content.Context;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.MessageListApi;
import com.telvinex.http.api.UserAgreeInviteApi;
import com.telvinex.http.api.UserRefuseInviteApi;
import com.telvinex.http.model.HttpData;

import app.ui.adapter.InviteMessageAdapter;

/**
 * Invitations to join a company: a pending one is agreed to (the user becomes a member) or refused
 * from its row.
 */
public final class MessageInviteActivity extends MessageListActivity {

    public static void start(Context context, String notifyIconUrl, String keyword) {
        start(context, MessageInviteActivity.class, notifyIconUrl, keyword);
    }

    @Override
    protected int getNotifyType() {
        return 5;
    }

    @Override
    protected AppAdapter<MessageListApi.RecordsBean> createAdapter(String keyword) {
        InviteMessageAdapter adapter = new InviteMessageAdapter(this, keyword);
        // Agree and refuse differ only in the flag, which picks the API that answer posts.
        adapter.setOnChildClickListener(R.id.tv_message_invite_item_agree, (recyclerView, child, position) ->
                answer(position, true));
        adapter.setOnChildClickListener(R.id.tv_message_invite_item_refuse, (recyclerView, child, position) ->
                answer(position, false));
        return adapter;
    }

    /** An invitation already agreed to ("0") or refused ("2") is not answered again */
    private void answer(int position, boolean agree) {
        MessageListApi.ExtraInfoMapBean extra = extraAt(position);
        if (extra == null || "0".equals(extra.getActiveState()) || "2".equals(extra.getActiveState())) {
            return;
        }
        // The notify id comes from the row itself and the company id from its extra info; both
        // APIs get the same pair.
        String notifyId = getAdapter().getItem(position).getNotifyId();
        // One IRequestApi reference holds either request, so a single post and callback serve both
        // answers.
        IRequestApi api = agree
                ? new UserAgreeInviteApi().setCompanyId(extra.getCompanyId()).setNotifyId(notifyId)
                : new UserRefuseInviteApi().setCompanyId(extra.getCompanyId()).setNotifyId(notifyId);
        EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
                // A success reloads the first page so the answered row shows its new state and
                // can't be answered again.
                refresh();
            }
        });
    }
}
