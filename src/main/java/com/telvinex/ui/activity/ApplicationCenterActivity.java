/*
 * Shows the application center list: initView finds the recycler view, and initData posts
 * ApplicationCenterApi with an AppListCallback that builds or refills the adapter.
 */
package com.telvinex.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.ApplicationCenterApi;
import com.telvinex.ui.adapter.ApplicationCenterAdapter;

import com.telvinex.app.AppBaseActivity;
import com.hjq.http.EasyHttp;

public final class ApplicationCenterActivity extends AppBaseActivity {
    private RecyclerView recyclerView;
    private ApplicationCenterAdapter adapter;

    /**
     * Static accessors let AppListCallback and AppItemClickListener reach the private adapter and
     * recycler view; adapter stays null until the first non-empty response.
     */
    public static ApplicationCenterAdapter getAdapter(ApplicationCenterActivity activity) {
        return activity.adapter;
    }

    public static ApplicationCenterAdapter setAdapter(ApplicationCenterActivity activity, ApplicationCenterAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static RecyclerView getRecyclerView(ApplicationCenterActivity activity) {
        return activity.recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.application_center_activity;
    }

    @Override
    public void initData() {
        // The activity is passed twice: as the owner the callback reads views and adapter from,
        // and as its OnHttpListener.
        EasyHttp.post(this)
                .api(new ApplicationCenterApi())
                .request(new AppListCallback(this, this));
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_application_center);

    }
}
