/*
 * Handles the company list response for CompanyOtherActivity. It stores the list twice and then
 * fills the screen's list, reaching the adapter and recycler view through CompanyOtherActivity's
 * static accessors. The adapter is built on the first non-null response and reused after that.
 * Request lifecycle events go to the OnHttpListener passed to the constructor.
 */
package com.telvinex.ui.activity;

import com.telvinex.R;
import com.telvinex.http.bean.CompanyListBean;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.CompanyOtherAdapter;

import app.push.CompanyCache;
import app.prefs.UserPrefs;
import com.telvinex.json.JsonUtil;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

/**
 * Handles the company list response for CompanyOtherActivity.
 */
public class CompanyListLoadCallback extends HttpCallback<HttpData<List<CompanyListBean>>> {

    /**
     * Package-visible; ChildClickListener is built with this callback.
     */
    final CompanyOtherActivity activity;

    public CompanyListLoadCallback(CompanyOtherActivity activity, OnHttpListener httpListener) {
        super(httpListener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<List<CompanyListBean>> data) {
        // Null data leaves the cache, the stored prefs and the list unchanged.
        if (data.getData() != null) {
            // The list is stored in CompanyCache and as JSON in UserPrefs before the UI is
            // updated.
            CompanyCache.save(activity.getContext(), data.getData());
            UserPrefs.getInstance().setCompanyListUser(JsonUtil.toJson(data.getData()));
            // The first response builds the adapter; later responses only replace its items.
            if (CompanyOtherActivity.getAdapter(activity) == null) {
                CompanyOtherActivity.setAdapter(activity, new CompanyOtherAdapter(activity.getContext()));
                CompanyOtherActivity.getAdapter(activity).setItems(data.getData());
                // The listener is attached only when the adapter is created, so later refreshes
                // keep a single listener.
                CompanyOtherActivity.getAdapter(activity).setOnChildClickListener(R.id.tv_company_other_item_make, new ChildClickListener(this));
                // The adapter is attached to the RecyclerView only after its items and its click
                // listener are in place.
                CompanyOtherActivity.getRecyclerView(activity).setAdapter(CompanyOtherActivity.getAdapter(activity));
            } else {
                CompanyOtherActivity.getAdapter(activity).setItems(data.getData());
            }
        }
    }
}
