/*
 * Handles the application center list response. The first non-empty list builds the adapter, wires
 * an AppItemClickListener to it and attaches it to the recycler view; later non-empty lists only
 * replace the adapter's items.
 */
package com.telvinex.ui.activity;

import com.telvinex.http.api.ApplicationCenterApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.ApplicationCenterAdapter;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

public class AppListCallback extends HttpCallback<HttpData<List<ApplicationCenterApi.Bean>>> {
    public final ApplicationCenterActivity activity;

    public AppListCallback(final ApplicationCenterActivity activity, final OnHttpListener listener) {
        // The listener given to HttpCallback is the activity itself when created by
        // ApplicationCenterActivity.
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(final HttpData<List<ApplicationCenterApi.Bean>> data) {
        final List<ApplicationCenterApi.Bean> list = data.getData();

        // A null or empty list changes nothing, so any items already shown stay visible.
        if (list != null && list.size() > 0) {
            if (ApplicationCenterActivity.getAdapter(this.activity) == null) {
                ApplicationCenterActivity.setAdapter(this.activity, new ApplicationCenterAdapter(this.activity.getContext()));
                ApplicationCenterActivity.getAdapter(this.activity).setItems(list);

                // The click listener receives this callback and reaches the activity through its
                // activity field.
                ApplicationCenterActivity.getAdapter(this.activity).setOnItemClickListener(new AppItemClickListener(this));

                ApplicationCenterActivity.getRecyclerView(this.activity).setAdapter(ApplicationCenterActivity.getAdapter(this.activity));
            } else {
                ApplicationCenterActivity.getAdapter(this.activity).setItems(list);
            }
        }
    }
}
