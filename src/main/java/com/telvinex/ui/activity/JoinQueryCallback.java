/*
 * Receives the reply to the invitation query for CompanyJoinActivity and builds the list from it.
 * On the first non-empty reply, onSucceed shows the list and creates the adapter, its agree and
 * refuse row listeners and the RecyclerView hookup; later replies only replace the items. onEnd
 * then falls back to the join options whenever the adapter is missing or empty.
 */
package com.telvinex.ui.activity;

import com.telvinex.R;
import com.telvinex.http.api.CompanyJoinQueryApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.CompanyJoinProcessAdapter;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

import okhttp3.Call;

/**
 * 查询邀请回调类 : 进行邀请列表的构建
 */
public class JoinQueryCallback extends HttpCallback<HttpData<List<CompanyJoinQueryApi.Bean>>> {

    public final CompanyJoinActivity activity;

    /**
     * listener goes to the HttpCallback base. activity is kept for the static accessors and for
     * the row listeners, which reach it through this field.
     */
    public JoinQueryCallback(final CompanyJoinActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onEnd(Call call) {
        super.onEnd(call);
        // The check runs after super.onEnd. A request that left no rows, whether it never built
        // the adapter or emptied it, puts the join options back on screen.
        if (CompanyJoinActivity.getProcessAdapter(activity) == null || CompanyJoinActivity.getProcessAdapter(activity).countItems() == 0) {
            CompanyJoinActivity.setProcessVisible(activity, false);
        }
    }

    @Override
    public void onSucceed(HttpData<List<CompanyJoinQueryApi.Bean>> data) {
        List<CompanyJoinQueryApi.Bean> lists = data.getData();
        // A null or empty result empties the list shown before (e.g. after refusing the last
        // invitation), so that onEnd shows the join options.
        if (lists != null && lists.size() > 0) {
            CompanyJoinActivity.setProcessVisible(activity, true);
            // Only the first non-empty reply builds the adapter, so each row listener is
            // registered once, and both share this callback and its activity.
            if (CompanyJoinActivity.getProcessAdapter(activity) == null) {
                CompanyJoinActivity.setProcessAdapter(activity, new CompanyJoinProcessAdapter(activity.getContext()));
                CompanyJoinActivity.getProcessAdapter(activity).setItems(lists);
                CompanyJoinActivity.getProcessAdapter(activity).setOnChildClickListener(R.id.tv_company_join_item_agree, new AgreeClickListener(JoinQueryCallback.this));
                CompanyJoinActivity.getProcessAdapter(activity).setOnChildClickListener(R.id.tv_company_join_item_refuse, new RefuseClickListener(JoinQueryCallback.this));
                CompanyJoinActivity.getProcessList(activity).setAdapter(CompanyJoinActivity.getProcessAdapter(activity));
            } else {
                CompanyJoinActivity.getProcessAdapter(activity).setItems(lists);
            }
        } else if (CompanyJoinActivity.getProcessAdapter(activity) != null) {
            CompanyJoinActivity.getProcessAdapter(activity).clearItems();
        }
    }
}
