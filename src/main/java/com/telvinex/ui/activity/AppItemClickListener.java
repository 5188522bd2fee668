/*
 * Routes a tap on an application center item to a screen chosen by the item's mobile type and, for
 * type 0, by its appUrl. The item is looked up by position in the activity's adapter at click
 * time, so it reflects the latest list set by AppListCallback.
 */
package com.telvinex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.api.ApplicationCenterApi;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;

public class AppItemClickListener
        implements BaseAdapter.OnItemClickListener
{
    public final AppListCallback callback;

    public AppItemClickListener(final AppListCallback callback) {
        super();
        this.callback = callback;
    }

    @SingleClick
    @Override
    public void onItemClick(final RecyclerView recyclerView, final View itemView, final int position) {
        final ApplicationCenterApi.Bean item = ApplicationCenterActivity.getAdapter(this.callback.activity).getItem(position);

        if (null == item) {
            return;
        }

        // An item without appUrl does nothing, except types 2 to 5, whose branches never use the
        // URL.
        if (TextUtils.isEmpty(item.getAppUrl()) && (item.getMobileType() < 2 || item.getMobileType() > 5)) {
            // Example: type 1 with an empty appUrl returns here; type 3 with an empty appUrl
            // passes and opens ApproveSearchActivity with 6.
            return;
        }

        // 按应用类型打开对应页面，类型 0 按链接地址区分
        if (item.getMobileType() == 0) {

            if (item.getAppUrl().endsWith("/daily")) {
                BrowserX5Activity.start(this.callback.activity.getContext(), item.getAppUrl(), item.getApplicationName(),
                        2);
            } else if (item.getAppUrl().endsWith("modelId=ca63d812f71fc7814d385ad8688de30c")) {
                this.callback.activity.startActivity(ApproveActivity.class);
            } else if ("1".equals(item.getAppUrl())) {
                ApproveSearchActivity.start(this.callback.activity.getContext(), 1);
            } else if ("2".equals(item.getAppUrl())) {
                ApproveSearchActivity.start(this.callback.activity.getContext(), 2);
            } else if ("3".equals(item.getAppUrl())) {
                this.callback.activity.getContext().startActivity(new Intent(this.callback.activity.getContext(), NoticeActivity.class));
            } else if (item.getAppUrl().contains("http")) {
                BrowserX5Activity.start(this.callback.activity.getContext(), item.getAppUrl(), item.getApplicationName(),
                        1);
            }
        } else if (7 == item.getMobileType()) {
            BrowserX5Activity.start(this.callback.activity.getContext(), item.getAppUrl(), item.getApplicationName(),
                    1);
        } else if (6 == item.getMobileType()) {
            BrowserX5Activity.start(this.callback.activity.getContext(), item.getAppUrl(), item.getApplicationName(),
                    2);
        } else if (5 == item.getMobileType()) {
            this.callback.activity.getContext().startActivity(new Intent(this.callback.activity.getContext(), NoticeActivity.class));
        } else if (4 == item.getMobileType()) {
            ApproveSearchActivity.start(this.callback.activity.getContext(), 7);
        } else if (3 == item.getMobileType()) {
            ApproveSearchActivity.start(this.callback.activity.getContext(), 6);
        } else if (2 == item.getMobileType()) {
            this.callback.activity.getContext().startActivity(new Intent(this.callback.activity.getContext(), ApproveActivity.class));
        } else if (1 == item.getMobileType()) {
            BrowserX5Activity.start(this.callback.activity.getContext(), item.getAppUrl(), item.getApplicationName(),
                    0);
        } else {
            // Reached for negative types and types above 7, and only when appUrl is non-empty,
            // because an empty one returned earlier.
            this.callback.activity.toast("您的应用暂不支持该模块，请升级到最新版本后重试");
        }

    }
}
