/*
 * Fills the notice details screen from a successful NoticeDetailsApi response. It writes the
 * title, release time and author into the activity's text views, loads the wrapped HTML body into
 * the web view, and shows or hides the attachment section. It reaches the activity's private views
 * only through the static accessors on NoticeDetailsActivity, so it must run after initView has
 * bound them. The attachment adapter is created on the first non-empty result and reused
 * afterwards.
 */
package com.telvinex.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.telvinex.R;
import com.telvinex.http.api.NoticeDetailsApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.NoticeDetailsAdapter;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

public class DetailsCallback extends HttpCallback<HttpData<NoticeDetailsApi.Bean>> {

    /**
     * Activity whose views are filled; ItemClickListener also reads it to find the adapter.
     */
    public final NoticeDetailsActivity activity;

    public DetailsCallback(NoticeDetailsActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<NoticeDetailsApi.Bean> result) {
        NoticeDetailsApi.Bean data = result.getData();
        // A response without a body leaves the screen unchanged.
        if (data == null) {
            return;
        }
        NoticeDetailsActivity.getTitleView(activity).setText(TextUtils.isEmpty(data.getAnnouncementTitle()) ? "" : data.getAnnouncementTitle());
        NoticeDetailsActivity.getTimeView(activity).setText(TextUtils.isEmpty(data.getReleaseTimeStr()) ? "" : data.getReleaseTimeStr());
        NoticeDetailsActivity.getAuthorView(activity).setText(TextUtils.isEmpty(data.getAuthorName()) ? "" : data.getAuthorName());
        NoticeDetailsActivity.getWebView(activity).loadData(NoticeDetailsActivity.buildHtml(activity, data.getContent()), "text/html;charset=UTF-8", null);

        List<NoticeDetailsApi.ResourceBean> items = data.getAnnouncementResources();
        // With no attachments the whole section is hidden but any existing adapter is kept, so a
        // later response with items only makes the section visible again and replaces the items.
        if (items == null || items.size() == 0) {
            NoticeDetailsActivity.getEnclosureLayout(activity).setVisibility(View.GONE);
            return;
        }
        NoticeDetailsActivity.getEnclosureLayout(activity).setVisibility(View.VISIBLE);
        if (NoticeDetailsActivity.getAdapter(activity) == null) {
            NoticeDetailsActivity.setAdapter(activity, new NoticeDetailsAdapter(activity.getContext()));
            NoticeDetailsActivity.getAdapter(activity).setItems(items);
            // The click listener and the list binding are set only here, once, when the adapter is
            // first created.
            NoticeDetailsActivity.getAdapter(activity).setOnChildClickListener(R.id.tv_notice_details_item_down, new ItemClickListener(this));
            NoticeDetailsActivity.getEnclosureList(activity).setAdapter(NoticeDetailsActivity.getAdapter(activity));
        } else {
            NoticeDetailsActivity.getAdapter(activity).setItems(items);
        }
    }
}
