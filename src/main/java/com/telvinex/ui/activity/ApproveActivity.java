/*
 * Screen that lists approval groups. initView binds the list's adapter; initData then requests the
 * main company's groups and hands the answer's data to that adapter. Because the callback is built
 * with this activity, the request's start, failure and end go to the activity's own handling.
 */
package com.telvinex.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.api.ApproveApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.ApproveAdapter;

import java.util.List;

import app.prefs.UserPrefs;

/**
 * 发起审批: the main company's approval groups, each with its approval forms; a form opens in the
 * browser.
 */
public final class ApproveActivity extends AppBaseActivity {

    private ApproveAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.approve_activity;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_approve);
        // The adapter must exist before initData's answer arrives, because onSucceed writes into
        // it.
        adapter = new ApproveAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ApproveApi(UserPrefs.getInstance().getMainCompanyId()))
                .request(new HttpCallback<HttpData<List<ApproveApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<ApproveApi.Bean>> result) {
                        // The data list is passed as sent and may be null if the server omits it.
                        adapter.setItems(result.getData());
                    }
                });
    }
}
