/*
 * Lets the user search companies by name and open an application for one of the results. A click
 * on the commit view posts the trimmed text through CompanySearchApi. SearchResultCallback then
 * fills a CompanySearchAdapter, creating and attaching it on the first non-null result and
 * replacing its items afterwards. When each request ends, the callback shows either the list or
 * the empty layout. JoinClickListener turns a tap on an item's join view into a start of
 * CompanyApplyActivity with that company's id and name.
 */
package com.telvinex.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.api.CompanySearchApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.CompanySearchAdapter;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class CompanySearchActivity extends AppBaseActivity
{
    private EditText searchEdit;
    private TextView commitView;
    private LinearLayout emptyLayout;
    private RecyclerView listView;

    /**
     * Stays null until the first result with data arrives. onEnd and JoinClickListener both read
     * it, and a null adapter counts as no results.
     */
    private CompanySearchAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.company_search_activity;
    }

    @Override
    public void initView()
    {
        searchEdit = findViewById(R.id.et_company_search_edit);
        commitView = findViewById(R.id.tv_company_search_commit);
        emptyLayout = findViewById(R.id.ll_company_search_empty);
        listView = findViewById(R.id.rv_company_search_list);

        // Only the commit view is registered here, which is the one view onClick reacts to.
        setOnClickListener(commitView);
    }

    @Override
    public void initData() {


    }

    @SingleClick
    @Override
    public void onClick(View view)
    {
        if(view == commitView)
        {
            // Blank input such as three spaces is rejected with a toast and sends no request; text
            // like "  Acme " passes and is sent as "Acme".
            if(searchEdit.getText() == null || searchEdit.getText().toString().trim().length() == 0)
            {
                toast("请输入公司名再搜索");
                return;
            }
            String name = searchEdit.getText().toString().trim();
            EasyHttp.post(this).api(new CompanySearchApi().setCompanyName(name)).request(new SearchResultCallback(this));
        }
    }

    /**
     * Static, so it reaches the activity only through its own field, which the join listener also
     * reaches through.
     */
    private static final class SearchResultCallback extends HttpCallback<HttpData<List<CompanySearchApi.Bean>>>
    {
        private final CompanySearchActivity activity;

        public SearchResultCallback(CompanySearchActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onEnd(Call call)
        {
            super.onEnd(call);

            // Visibility is decided when a request ends, from the items it left shown. Before
            // the first result, or after an empty one, the empty layout is shown.
            if(activity.adapter == null || activity.adapter.countItems() == 0)
            {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
            else
            {
                activity.emptyLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onSucceed(HttpData<List<CompanySearchApi.Bean>> result)
        {
            // A null data list leaves a missing adapter missing and empties an existing one, so
            // onEnd then shows the empty layout in both cases.
            if(result.getData() != null)
            {
                if(activity.adapter == null)
                {
                    activity.adapter = new CompanySearchAdapter(activity.getContext());
                    activity.adapter.setItems(result.getData());
                    // The join listener is attached once, together with the adapter, and looks
                    // items up by position at click time, so later setItems calls need no new
                    // listener.
                    activity.adapter.setOnChildClickListener(R.id.tv_company_search_item_join, new JoinClickListener(this));
                    activity.listView.setAdapter(activity.adapter);
                }
                else
                {
                    activity.adapter.setItems(result.getData());
                }
            }
            else if(activity.adapter != null)
            {
                activity.adapter.setItems(new ArrayList<>());
            }
        }

        private static final class JoinClickListener implements BaseAdapter.OnChildClickListener
        {
            private final SearchResultCallback callback;

            public JoinClickListener(SearchResultCallback callback) {
                this.callback = callback;
            }

            @SingleClick
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position)
            {
                // Position is resolved against the adapter's current items; a null item starts
                // nothing.
                CompanySearchApi.Bean bean = callback.activity.adapter.getItem(position);
                if(bean != null)
                {
                    CompanyApplyActivity.start(callback.activity.getActivity(), bean.getCompanyId(), bean.getCompanyName());
                }
            }
        }
    }
}
