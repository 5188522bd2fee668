/*
 * Handles the company-list response. The payload is written to the company cache and to user prefs
 * as JSON, then shown in the activity's list. The activity's adapter field is shared state: the
 * first successful response creates and wires the adapter, and later responses only replace its
 * items.
 */
package com.telvinex.ui.activity;

import com.telvinex.R;
import com.telvinex.http.bean.CompanyListBean;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.PersonalAdapter;

import app.push.CompanyCache;
import app.prefs.UserPrefs;
import com.telvinex.json.JsonUtil;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

public class CompanyListCallback extends HttpCallback<HttpData<List<CompanyListBean>>> {
    public final PersonalActivity activity;

    public CompanyListCallback(final PersonalActivity activity, final OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(final HttpData<List<CompanyListBean>> result) {
        List<CompanyListBean> resultData = result.getData();
        // A null payload becomes an empty list, so the cache, the JSON string and the adapter all
        // receive a non-null list.
        if (null == resultData) {
            resultData = new ArrayList<>();
        }

        // 更新缓存列表
        CompanyCache.save(activity.getContext(), resultData);
        // 缓存用户当前所拥有公司
        UserPrefs.getInstance().setCompanyListUser(JsonUtil.toJson(resultData));

        final PersonalAdapter adapter = activity.getAdapter();
        // The adapter does not exist until the first response arrives; the click listener gets
        // this callback so it can reach the activity and its adapter later.
        if (null == adapter) {
            activity.setAdapter(new PersonalAdapter(activity.getContext()));
            activity.getAdapter().setItems(resultData);
            activity.getAdapter().setOnChildClickListener(R.id.tv_personal_item_make,
                    new CompanyItemClickListener(this));
            activity.getRecyclerView().setAdapter(activity.getAdapter());
        } else {
            adapter.setItems(resultData);
        }
    }
}
