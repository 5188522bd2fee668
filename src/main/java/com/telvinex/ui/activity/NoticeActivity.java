/*
 * Shows the main company's notices in a list under a row of category tabs, loading page 1 of
 * NoticeCategoryListApi for the selected tab's tag. The "all" tab is added first, and the category
 * tabs are appended when NoticeCategoryApi answers; each tab's tag holds the category id sent on
 * reload. reload runs on start, on every tab selection and on each restart. It reports through
 * LoadCallback, which fills the adapter and switches StatusLayout between loading, empty, content
 * and error.
 */
package com.telvinex.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.api.NoticeCategoryApi;
import com.telvinex.http.api.NoticeCategoryListApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.NoticeAdapter;
import com.telvinex.widget.StatusLayout;

import java.util.List;

import app.prefs.UserPrefs;
import app.ui.listener.NoticeRetryListener;

/**
 * 公告: the main company's notices, all or of the category chosen in the tabs; a notice opens its
 * details, and coming back shows the read counts again.
 */
public final class NoticeActivity extends AppBaseActivity implements TabLayout.OnTabSelectedListener {

    /** The tab showing every category; NoticeCategoryListApi sends no category for it */
    private static final String ALL_CATEGORIES = "0";

    private TabLayout tabLayout;
    private StatusLayout statusLayout;
    private NoticeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.notice_activity;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tl_notice);
        statusLayout = findViewById(R.id.sl_notice);
        RecyclerView recyclerView = findViewById(R.id.rv_notice);
        adapter = new NoticeAdapter(this);
        // The item is looked up when tapped, so it is the one currently at that position; its
        // announcementId picks the notice.
        adapter.setOnItemClickListener((view, itemView, position) ->
                NoticeDetailsActivity.start(this, adapter.getItem(position).getAnnouncementId()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Added before the listener is attached, so this first tab becomes selected without
        // triggering onTabSelected; the reload below loads it instead.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.notice_all).setTag(ALL_CATEGORIES));
        tabLayout.addOnTabSelectedListener(this);
        reload(this);
        EasyHttp.post(this)
                .api(new NoticeCategoryApi(UserPrefs.getInstance().getMainCompanyId()))
                .request(new HttpCallback<HttpData<List<NoticeCategoryApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<NoticeCategoryApi.Bean>> result) {
                        // With no data only the all tab stays; each category tab carries its
                        // categoryId as the tag that reload sends.
                        if (result.getData() == null) {
                            return;
                        }
                        for (NoticeCategoryApi.Bean category : result.getData()) {
                            tabLayout.addTab(tabLayout.newTab().setText(category.getCategoryName())
                                    .setTag(category.getCategoryId()));
                        }
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        reload(this);
    }

    /** Loads the notices of the selected category */
    public static void reload(NoticeActivity activity) {
        // getSelectedTabPosition is -1 when no tab is selected, and getTabAt then gives null,
        // which falls back to the all tab's value.
        TabLayout.Tab tab = activity.tabLayout.getTabAt(activity.tabLayout.getSelectedTabPosition());
        activity.statusLayout.showLoading();
        // Only page 1 is ever requested here.
        EasyHttp.post(activity)
                .api(new NoticeCategoryListApi()
                        .setCompanyId(UserPrefs.getInstance().getMainCompanyId())
                        .setCategory(tab == null ? ALL_CATEGORIES : (String) tab.getTag())
                        .setCurrentPage(1))
                .request(new LoadCallback(activity));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A reselected tab does not reload; only a change of tab does.
        reload(this);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /** Shows the loaded notices; a failure shows the error state, whose tap loads again */
    public static final class LoadCallback extends HttpCallback<HttpData<NoticeCategoryListApi.Bean>> {

        public final NoticeActivity activity;

        public LoadCallback(NoticeActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<NoticeCategoryListApi.Bean> result) {
            // A null body passes null to the adapter. The empty state is then chosen by the
            // adapter's count; otherwise the status layout is hidden to uncover the list.
            NoticeCategoryListApi.Bean data = result.getData();
            activity.adapter.setItems(data == null ? null : data.getRecords());
            if (activity.adapter.countItems() == 0) {
                activity.statusLayout.showEmpty();
            } else {
                activity.statusLayout.hide();
            }
        }

        @Override
        public void onFail(Exception e) {
            // The base handling runs first; then the retry listener, holding this callback, is set
            // and the error state shown.
            super.onFail(e);
            activity.statusLayout.setRetryListener(new NoticeRetryListener(this));
            activity.statusLayout.showError();
        }
    }
}
