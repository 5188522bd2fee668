/*
 * Searches contacts and offices by keyword, lists the matches and opens the right screen for a
 * tapped record. The commit button and the keyboard's search action both call search. search trims
 * and checks the keyword, posts it through EasyHttp and, on success, gives the keyword and records
 * to the adapter. It then sets the status layout to empty or content. open picks the destination
 * from each record's type.
 */
package com.telvinex.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.telvinex.R;
import com.telvinex.action.StatusView;
import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.api.ContactsSearchApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.widget.StatusLayout;

import java.util.List;

import app.ui.adapter.ContactsSearchAdapter;

/**
 * 通讯录搜索: finds people and offices of the main company by name; a person opens their details,
 * an office its staff.
 */
public final class ContactsSearchActivity extends AppBaseActivity
        implements StatusView, TextView.OnEditorActionListener {

    private EditText keywordView;
    private View commitView;
    private StatusLayout statusLayout;
    private ContactsSearchAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.contacts_search_activity;
    }

    @Override
    protected void initView() {
        keywordView = findViewById(R.id.et_contacts_search_keyword);
        commitView = findViewById(R.id.tv_contacts_search_commit);
        statusLayout = findViewById(R.id.hl_contacts_search_hint);
        RecyclerView listView = findViewById(R.id.rv_contacts_search_list);
        // The list starts with no items and is filled only after a search succeeds.
        adapter = new ContactsSearchAdapter(this, null);
        // The record is looked up by position at tap time, so it comes from the latest results.
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> open(adapter.getItem(position)));
        listView.setAdapter(adapter);
        keywordView.setOnEditorActionListener(this);
        setOnClickListener(commitView);
    }

    @Override
    protected void initData() {
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == commitView) {
            search();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. Other actions return false, so the editor's default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    private void search() {
        String keyword = keywordView.getText().toString().trim();
        // An empty or all-space keyword shows a prompt and sends no request.
        if (keyword.isEmpty()) {
            toast("请输入搜索内容");
            return;
        }
        // The keyboard is hidden before the request, so the results are not covered.
        hideKeyboard(keywordView);
        EasyHttp.post(this)
                .api(new ContactsSearchApi().setSearchKey(keyword))
                .request(new HttpCallback<HttpData<ContactsSearchApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ContactsSearchApi.Bean> result) {
                        // A null data body is treated the same as having no records.
                        List<ContactsSearchApi.RecordsBean> records = result.getData() == null
                                ? null : result.getData().getRecords();
                        // keyword is the value captured when this request was sent, so editing the
                        // field later does not change what the adapter receives.
                        adapter.setKeywords(keyword);
                        adapter.setItems(records);
                        // Both null and empty records lead to the empty state; any record shows
                        // the content.
                        if (records == null || records.isEmpty()) {
                            showEmpty();
                        } else {
                            showContent();
                        }
                    }
                });
    }

    /** Type 2 is a person, type 1 an office (its full path, comma separated, is the breadcrumb) */
    private void open(ContactsSearchApi.RecordsBean bean) {
        if (bean == null) {
            return;
        }
        // Records of any type other than 1 or 2 do nothing.
        if (bean.getType() == 2) {
            ContactsDetailsActivity.start(this, bean.getId());
        } else if (bean.getType() == 1) {
            ContactsOfficeActivity.start(this, bean.getId(), bean.getCompanyId(), bean.getName(),
                    bean.getFullPath(), true);
        }
    }
}
