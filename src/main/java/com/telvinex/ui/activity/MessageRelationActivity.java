/*
 * Lists relation invitations of notify type 6 through MessageListActivity and adds two row buttons
 * that agree to or refuse one. An answer posts CompanyRelationAgreeApi or CompanyRelationRefuseApi
 * with the row's applyId. On success it refreshes the whole list, so the row shows its new state.
 * Page loads use this class's LoadCallback, which after a failure installs a retry listener
 * holding that callback.
 */
package com.telvinex.ui.activity;

import android.content.Context;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.CompanyRelationAgreeApi;
import com.telvinex.http.api.CompanyRelationRefuseApi;
import com.telvinex.http.api.MessageListApi;
import com.telvinex.http.model.HttpData;

import app.ui.adapter.MessageRelationAdapter;
import app.ui.listener.MessageRelationRetryListener;

/**
 * Other companies' invitations to a relation with the company: a pending one is agreed to or
 * refused from its row.
 */
public final class MessageRelationActivity extends MessageListActivity {

    public static void start(Context context, String notifyIconUrl, String keyword) {
        start(context, MessageRelationActivity.class, notifyIconUrl, keyword);
    }

    /**
     * Refreshes the list through the base class; answer calls it after a successful request.
     */
    public static void reload(MessageRelationActivity activity) {
        activity.refresh();
    }

    @Override
    protected int getNotifyType() {
        return 6;
    }

    @Override
    protected AppAdapter<MessageListApi.RecordsBean> createAdapter(String keyword) {
        MessageRelationAdapter adapter = new MessageRelationAdapter(this, keyword);
        adapter.setOnChildClickListener(R.id.tv_message_relation_item_agree, (recyclerView, child, position) ->
                answer(position, true));
        adapter.setOnChildClickListener(R.id.tv_message_relation_item_refuse, (recyclerView, child, position) ->
                answer(position, false));
        return adapter;
    }

    /** Only a pending invitation (showType and activeState "1") is answered */
    private void answer(int position, boolean agree) {
        MessageListApi.ExtraInfoMapBean extra = extraAt(position);
        // Returns quietly for a row without extra info, or one whose showType or activeState is
        // anything but "1", so no request is sent for those rows.
        if (extra == null || !"1".equals(extra.getShowType()) || !"1".equals(extra.getActiveState())) {
            return;
        }
        // Both requests take the same applyId; only the API class differs with the button.
        IRequestApi api = agree ? new CompanyRelationAgreeApi(extra.getApplyId()) : new CompanyRelationRefuseApi(extra.getApplyId());
        EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
                reload(MessageRelationActivity.this);
            }
        });
    }

    /**
     * Replaces the base list's page callback, so failures go through LoadCallback below.
     */
    @Override
    protected ListCallback createLoadCallback(int page) {
        return new LoadCallback(this, page);
    }

    /** A page load whose failure offers a retry that loads the list again */
    public static final class LoadCallback extends ListCallback {

        public final MessageRelationActivity activity;

        LoadCallback(MessageRelationActivity activity, int page) {
            super(activity, page);
            this.activity = activity;
        }

        @Override
        public void onFail(Exception e) {
            // The base handling of the failure runs first; the retry listener then gets this
            // callback, whose public activity field lets it reach the screen again.
            super.onFail(e);
            activity.setRetryListener(new MessageRelationRetryListener(this));
        }
    }
}
