/*
 * Shows one level of a company contact hierarchy. It has a breadcrumb of office names, a list of
 * child entries you can drill into, and an office list whose entries open a staff detail screen.
 * initData rebuilds the breadcrumb from the launch extras, then sends two independent POST
 * requests, and their callbacks fill adapters created on the first successful response. Tapping a
 * child entry starts another instance of this same activity, passing the current breadcrumb as
 * JSON, so each tap goes one level deeper.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.api.ContactApi;
import com.telvinex.http.api.ContactOfficeApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.ContactsHierarchyAdapter;
import com.telvinex.ui.adapter.ContactsListAdapter;
import com.telvinex.ui.adapter.ContactsOfficeAdapter;
import com.telvinex.json.JsonUtil;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ContactsOfficeActivity extends AppBaseActivity {

    private static final String INTENT_KEY_ID = "id";
    private static final String INTENT_KEY_COMPANY_ID = "companyId";
    private static final String INTENT_KEY_TITLE = "title";
    private static final String INTENT_KEY_FULL_PATH = "fullPath";
    private static final String INTENT_KEY_IS_FROM_SEARCH = "isFromSearch";

    /**
     * fullPath must be a JSON string array when isFromSearch is false, and a comma-separated
     * string when it is true, because initData parses the two cases differently.
     */
    public static void start(Context context, String id, String companyId, String title, String fullPath, boolean isFromSearch) {
        Intent intent = new Intent(context, ContactsOfficeActivity.class);
        intent.putExtra(INTENT_KEY_ID, id);
        intent.putExtra(INTENT_KEY_COMPANY_ID, companyId);
        intent.putExtra(INTENT_KEY_TITLE, title);
        intent.putExtra(INTENT_KEY_FULL_PATH, fullPath);
        intent.putExtra(INTENT_KEY_IS_FROM_SEARCH, isFromSearch);
        context.startActivity(intent);
    }

    private RecyclerView hierarchyView;
    private LinearLayout contactListLayout;
    private RecyclerView contactListView;
    /**
     * Breadcrumb names in display order. The hierarchy adapter shows this list, and the same list
     * is serialized for the next level, so it must stay complete once initData finishes.
     */
    private final List<String> pathList = new ArrayList<>();
    private ContactsListAdapter contactListAdapter;
    private RecyclerView officeListView;
    private ContactsOfficeAdapter officeAdapter;
    private LinearLayout addLayout;

    /**
     * 布局 id
     */
    @Override
    public int getLayoutId() {
        return R.layout.contacts_office_activity;
    }

    /**
     * 初始化
     */
    @Override
    public void initData() {
        // initData reads hierarchyView and contactListView, so initView must already have run when
        // this executes.
        String title = getString(INTENT_KEY_TITLE);
        setTitle(title);
        String companyId = getString(INTENT_KEY_COMPANY_ID);
        String fullPath = getString(INTENT_KEY_FULL_PATH);
        boolean isFromSearch = getBoolean(INTENT_KEY_IS_FROM_SEARCH);
        // A null or empty fullPath skips parsing, so the breadcrumb holds at most the title. For
        // example, JSON ["A","B"] with title "C" gives A, B, C.
        if(!TextUtils.isEmpty(fullPath)) {
            if(!isFromSearch) {
                List<String> pathData = JsonUtil.fromJsonList(fullPath, String.class);
                pathList.addAll(pathData);
            }else {
                // On the search path, "A,B,C" becomes three entries and the title is not appended
                // afterwards, so the breadcrumb is exactly the split pieces.
                String[] pathArray = fullPath.split(",");
                pathList.addAll(Arrays.asList(pathArray));
            }
        }
        // On the normal path the current title is appended last, which is why a child launched
        // from here receives a path that already ends with this level's name.
        if(!isFromSearch) {
            pathList.add(title);
        }
        ContactsHierarchyAdapter adapter = new ContactsHierarchyAdapter(getContext());
        adapter.setItems(pathList);
        hierarchyView.setAdapter(adapter);

        DividerItemDecoration listDividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        listDividerItemDecoration.setDrawable(new ColorDrawable(Color.parseColor("#F3F3F3")));
        contactListView.addItemDecoration(listDividerItemDecoration);
        String id = getString(INTENT_KEY_ID);

        // 获取联系人列表
        getContactList(companyId, id);
        // 获取联系人办公室
        getOfficeList(companyId, id);

    }

    /**
     * 获取联系人列表
     */
    private void getContactList(String companyId, String id) {
        EasyHttp.post(this)
                .api(new ContactApi()
                        .setCompanyId(companyId)
                        .setOfficeId(id))
                .request(new ContactListCallback(this, companyId));
    }
    /**
     * 获取联系人办公室
     */
    private void getOfficeList(String companyId, String id) {
        EasyHttp.post(this)
                .api(new ContactOfficeApi().setCompanyId(companyId).setOfficeId(id).setActiveState(0))
                .request(new OfficeListCallback(this));
    }
    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        hierarchyView = findViewById(R.id.rv_contacts_office_hierarchy);
        contactListLayout = findViewById(R.id.ll_contacts_office_list);
        contactListView = findViewById(R.id.rv_contacts_office_list);
        officeListView = findViewById(R.id.rv_contacts_office);
        addLayout = findViewById(R.id.ll_contacts_office_add);
        // addLayout is the only view registered for clicks here, which is why onClick checks just
        // that view.
        setOnClickListener(addLayout);
    }

    /**
     * 单击事件
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if(view == addLayout) {
            startActivity(CompanyInviteActivity.class);
        }
    }

    // 联系人列表
    private final class ContactListCallback extends HttpCallback<HttpData<List<ContactApi.ContactChildBean>>> {

        private final String companyId;

        ContactListCallback(OnHttpListener onHttpListener, final String companyId) {
            super(onHttpListener);
            this.companyId = companyId;
        }

        @Override
        public void onSucceed(HttpData<List<ContactApi.ContactChildBean>> result) {
            // A null or empty result hides the whole contact section rather than showing an empty
            // list.
            if(result.getData() != null && result.getData().size() > 0) {
                contactListLayout.setVisibility(View.VISIBLE);
                // The adapter and click listener are created only once, and later responses just
                // replace the items.
                if(contactListAdapter == null) {
                    contactListAdapter = new ContactsListAdapter(ContactsOfficeActivity.this.getContext());
                    contactListAdapter.setItems(result.getData());
                    contactListAdapter.setOnItemClickListener(new ContactItemClickListener());
                    contactListView.setAdapter(contactListAdapter);
                }else {
                    contactListAdapter.setItems(result.getData());
                }

            }else {
                contactListLayout.setVisibility(View.GONE);
            }
        }

        // 打开下一级部门
        private final class ContactItemClickListener implements BaseAdapter.OnItemClickListener {

            @SingleClick
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                ContactApi.ContactChildBean data = contactListAdapter.getItem(position);
                if(data != null) {
                    // The child gets this entry's office id and name, and pathList is serialized
                    // as JSON with isFromSearch false, so the child parses it as JSON and appends
                    // its own name. For example, A, B, C here leads to A, B, C, D there.
                    ContactsOfficeActivity.start(ContactsOfficeActivity.this.getContext(), data.getOfficeId(), companyId, data.getOfficeName(), JsonUtil.toJson(pathList), false);
                }
            }
        }
    }

    // 办公室
    private final class OfficeListCallback extends HttpCallback<HttpData<List<ContactOfficeApi.Bean>>> {

        OfficeListCallback(OnHttpListener onHttpListener) {
            super(onHttpListener);
        }

        @Override
        public void onSucceed(HttpData<List<ContactOfficeApi.Bean>> result) {
            // Null data leaves any existing list untouched. An empty list still creates or updates
            // the adapter, so the section stays visible with no rows.
            if(result.getData() != null) {
                if(officeAdapter == null) {
                    officeAdapter = new ContactsOfficeAdapter(ContactsOfficeActivity.this.getContext());
                    officeAdapter.setItems(result.getData());
                    officeAdapter.setOnItemClickListener(new OfficeItemClickListener());
                    officeListView.setAdapter(officeAdapter);
                }else {
                    officeAdapter.setItems(result.getData());
                }
            }
        }

        // 打开联系人详情
        private final class OfficeItemClickListener implements BaseAdapter.OnItemClickListener {

            @SingleClick
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The item at the tapped position is read from the adapter's current items, and a
                // null result is ignored.
                ContactOfficeApi.Bean bean = officeAdapter.getItem(position);
                if(bean != null) {
                    // Only the staff id is passed on, and the detail screen loads everything else
                    // itself.
                    ContactsDetailsActivity.start(ContactsOfficeActivity.this.getContext(), bean.getStaffId());
                }
            }
        }
    }

}
