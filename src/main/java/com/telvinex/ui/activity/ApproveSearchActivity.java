/*
 * Approval record search screen. The launch type picks the tabs, and each tab's tag holds the
 * record type sent to the server. reload builds a request from the selected tab, the search word
 * and the filter state, and shows the answer through LoadCallback. The filter choices load on
 * their own in initData; until both lists arrive, reload sends no type and any status, and the
 * filter popup refuses to open. Tapping a record offers the actions its tab and status allow, and
 * each successful action reloads the list.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.api.ApproveActionApi;
import com.telvinex.http.api.ApproveDeleteApi;
import com.telvinex.http.api.ApproveFilterApi;
import com.telvinex.http.api.ApproveRecordApi;
import com.telvinex.http.api.ApproveStatusApi;
import com.telvinex.http.bean.ApproveRecordsBean;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.InputDialog;
import com.telvinex.ui.dialog.MenuDialog;
import com.telvinex.ui.dialog.MessageDialog;
import com.telvinex.ui.popup.ApproveFilterPopup;
import com.telvinex.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import app.prefs.UserPrefs;
import app.ui.adapter.ApproveRecordsAdapter;
import app.ui.listener.ApproveSearchRetryListener;

/**
 * Approval records of the main company by tab: the approver's (waiting for me, done by me, copied
 * to me) or the user's own (sent, drafts), narrowed by a search word and the filter popup (approval
 * type and status). A record offers what its tab and status allow: details, agree, refuse,
 * withdraw, delete.
 */
public final class ApproveSearchActivity extends AppBaseActivity implements TabLayout.OnTabSelectedListener,
        TextView.OnEditorActionListener, ApproveFilterPopup.ApproveFilterListener, BaseAdapter.OnItemClickListener {

    /**
     * Intent extra key holding the launch type given to start.
     */
    private static final String EXTRA_TYPE = "type";

    /** Record types (ApproveRecordApi's type) of the tabs */
    private static final int TAB_TO_ME = 1, TAB_DONE = 2, TAB_COPY = 3, TAB_MINE = 4, TAB_DRAFT = 5;

    /** type 1 and 6 show the approver's records, any other (2, 7) the user's own applications */
    public static void start(Context context, int type) {
        // Example: start(context, 6) opens 审批 with three tabs; start(context, 2) opens 我的申请 with
        // two tabs.
        Intent intent = new Intent(context, ApproveSearchActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    private EditText searchView;
    private TabLayout tabLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    /**
     * It is replaced whenever the selected tab changes, so it always matches adapterTab.
     */
    private ApproveRecordsAdapter adapter;
    /** The tab whose records the adapter shows (its row layout depends on it) */
    private int adapterTab;

    /** The filter's choices, loaded once; the chosen positions (status -1: none chosen, any status) */
    private List<ApproveFilterApi.Bean> types;
    private List<ApproveStatusApi.Bean> statuses;
    /**
     * Starts at 0, the first type entry, and is used only once types has loaded.
     */
    private int typeIndex;
    private int statusIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.approve_search_activity;
    }

    @Override
    protected void initView() {
        searchView = findViewById(R.id.et_approve_search);
        tabLayout = findViewById(R.id.tl_approve_search);
        statusLayout = findViewById(R.id.sl_approve_search);
        recyclerView = findViewById(R.id.rv_approve_search);
        searchView.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        int type = getInt(EXTRA_TYPE);
        // Only 1 and 6 choose the approver's tabs; every other value, including a missing extra
        // read as 0, gives the user's own tabs.
        if (type == 1 || type == 6) {
            setTitle("审批");
            addTab("待我审批", TAB_TO_ME);
            addTab("我已审批", TAB_DONE);
            addTab("抄送我的", TAB_COPY);
        } else {
            setTitle("我的申请");
            addTab("我发起的", TAB_MINE);
            addTab("草稿", TAB_DRAFT);
        }
        // The right title opens the filter; see onRightClick.
        setRightTitle("筛选");
        // Added after the tabs, so adding them does not trigger onTabSelected; the first tab is
        // already selected, and the first load is started explicitly on the next line.
        tabLayout.addOnTabSelectedListener(this);
        // This runs before the filter lists arrive, so the first load carries no model id and
        // status -1.
        reload(this);

        String companyId = UserPrefs.getInstance().getMainCompanyId();
        // Both filter lists load in parallel with the records. Each list is stored once and never
        // refreshed.
        EasyHttp.post(this)
                .api(new ApproveFilterApi().setCompanyId(companyId))
                .request(new HttpCallback<HttpData<List<ApproveFilterApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<ApproveFilterApi.Bean>> result) {
                        types = result.getData();
                    }
                });
        EasyHttp.post(this)
                .api(new ApproveStatusApi())
                .request(new HttpCallback<HttpData<List<ApproveStatusApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<ApproveStatusApi.Bean>> result) {
                        statuses = result.getData();
                    }
                });
    }

    private void addTab(String text, int recordType) {
        // The tag holds the record type, which selectedTab reads back.
        tabLayout.addTab(tabLayout.newTab().setText(text).setTag(recordType));
    }

    private int selectedTab() {
        // This assumes a tab is selected, which holds once initData has added the tabs.
        return (int) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag();
    }

    /** Loads the selected tab's records with the search word and the filter */
    public static void reload(ApproveSearchActivity activity) {
        // Static so the callbacks can call it with their activity. It reads every input fresh, so
        // a tab change, a search or a filter confirm all go through here.
        int tab = activity.selectedTab();
        // A new adapter is made only when the tab differs, because the row layout depends on the
        // tab. Reloading the same tab keeps the current adapter.
        if (activity.adapter == null || activity.adapterTab != tab) {
            activity.adapter = new ApproveRecordsAdapter(activity, tab);
            activity.adapterTab = tab;
            activity.adapter.setOnItemClickListener(activity);
            activity.recyclerView.setAdapter(activity.adapter);
        }
        // Example: status chosen at index 2 with value "3" sends status 3; with nothing chosen, or
        // statuses not loaded, -1 is sent. The request always asks for page 1.
        ApproveRecordApi api = new ApproveRecordApi()
                .setCompanyId(UserPrefs.getInstance().getMainCompanyId())
                .setType(tab)
                .setSearchWord(activity.searchView.getText().toString().trim())
                .setStatus(activity.statusIndex < 0 || activity.statuses == null ? -1
                        : Integer.parseInt(activity.statuses.get(activity.statusIndex).getValue()))
                .setCurrentPage(1);
        // Without loaded types, no model id is set at all.
        if (activity.types != null) {
            api.setModelId(activity.types.get(activity.typeIndex).getModelId());
        }
        // The loading state shows until LoadCallback replaces it with the list, the empty state or
        // the error state.
        activity.statusLayout.showLoading();
        EasyHttp.post(activity).api(api).request(new LoadCallback(activity));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab change reloads at once with the same search word and filter.
        reload(this);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the keyboard's search action reloads. Returning false for other actions leaves them
        // to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        hideKeyboard(view);
        reload(this);
        return true;
    }

    /** 筛选 */
    @Override
    public void onRightClick(View view) {
        // The popup needs both lists; tapping earlier only shows a waiting message.
        if (types == null || statuses == null) {
            toast("筛选条件加载中，请稍后");
            return;
        }
        // The current choices are passed so the popup opens with them highlighted.
        new ApproveFilterPopup.Builder(this)
                .setTypes(types)
                .selectType(typeIndex)
                .setStatuses(statuses, statusIndex)
                .setListener(this)
                .show(view);
    }

    @Override
    public void onConfirm(int typeIndex, int statusIndex) {
        this.typeIndex = typeIndex;
        // -1: no status was tapped this time, so the one chosen before (highlighted again) stays
        if (statusIndex != -1) {
            this.statusIndex = statusIndex;
        }
        reload(this);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The adapter and adapterTab always belong to the same tab, so the menu matches the rows
        // on screen.
        ApproveRecordsBean record = adapter.getItem(position);
        int tab = adapterTab;
        List<String> actions = new ArrayList<>();
        actions.add("查看详情");
        // TAB_TO_ME offers agree and refuse. TAB_MINE offers withdraw while the approval status is
        // 0 and delete otherwise. TAB_DRAFT offers delete. TAB_DONE and TAB_COPY add nothing.
        if (tab == TAB_TO_ME) {
            actions.add("同意");
            actions.add("拒绝");
        } else if (tab == TAB_MINE && record.getApprovalStatus() == 0) {
            actions.add("撤销");
        } else if (tab == TAB_MINE || tab == TAB_DRAFT) {
            actions.add("删除");
        }
        // With only 查看详情 there is nothing to choose, so the details open without a menu, for
        // example on TAB_DONE and TAB_COPY.
        if (actions.size() == 1) {
            BrowserX5Activity.start(this, record.getUrl(), record.getTitle(), 1);
            return;
        }
        new MenuDialog.Builder(this)
                .setList(actions)
                .setListener((dialog, index, action) -> onAction(record, action))
                .show();
    }

    private void onAction(ApproveRecordsBean record, String action) {
        // The cases match the labels added in onItemClick, so a label changed in one place must
        // change in the other. 查看详情 falls to the default case.
        switch (action) {
            case "同意":
                act(record, "1", null);
                break;
            case "拒绝":
                // The reason is optional: an empty text is still sent as a refusal.
                new InputDialog.Builder(this)
                        .setTitle("拒绝理由")
                        .setHint("选填")
                        .setListener(new InputDialog.InputDialogListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog, String content) {
                                act(record, "2", content);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
            case "撤销":
                act(record, "3", null);
                break;
            case "删除":
                // Deleting asks for confirmation first; cancelling the dialog sends nothing.
                new MessageDialog.Builder(this)
                        .setMessage("确定删除该申请吗？")
                        .setListener(dialog -> EasyHttp.post(this)
                                .api(new ApproveDeleteApi().setCompanyId(record.getCompanyId())
                                        .setInstanceId(record.getInstanceId()))
                                .request(new ActionCallback(this, "已删除")))
                        .show();
                break;
            default:
                BrowserX5Activity.start(this, record.getUrl(), record.getTitle(), 1);
                break;
        }
    }

    /** Sends an action on the record: "1" agree, "2" refuse (with the reason), "3" withdraw */
    private void act(ApproveRecordsBean record, String action, String content) {
        // The staff id is the user's own in the main company, while the company and instance ids
        // come from the record.
        EasyHttp.post(this)
                .api(new ApproveActionApi()
                        .setCompanyId(record.getCompanyId())
                        .setInstanceId(record.getInstanceId())
                        .setStaffId(UserPrefs.getInstance().getMainStaffId())
                        .setApprovalAction(action)
                        .setContent(content))
                .request(new ActionCallback(this, "操作成功"));
    }

    /** After an action succeeds: says so and loads the records again */
    private static final class ActionCallback extends HttpCallback<HttpData<Void>> {

        private final ApproveSearchActivity activity;
        private final String done;

        ActionCallback(ApproveSearchActivity activity, String done) {
            super(activity);
            this.activity = activity;
            this.done = done;
        }

        @Override
        public void onSucceed(HttpData<Void> result) {
            // The toast and the reload happen only on success; a failure goes through
            // HttpCallback's handling.
            activity.toast(done);
            // The reload uses the current tab and filter, so a record that left this tab
            // disappears.
            reload(activity);
        }
    }

    /** Shows the loaded records; a failure shows the error state, whose tap loads again */
    public static final class LoadCallback extends HttpCallback<HttpData<ApproveRecordApi.Bean>> {

        public final ApproveSearchActivity activity;

        public LoadCallback(ApproveSearchActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<ApproveRecordApi.Bean> result) {
            ApproveRecordApi.Bean data = result.getData();
            // Missing data is passed as null, and countItems then decides between the empty state
            // and the list.
            activity.adapter.setItems(data == null ? null : data.getRecords());
            if (activity.adapter.countItems() == 0) {
                activity.statusLayout.showEmpty();
            } else {
                activity.statusLayout.hide();
            }
        }

        @Override
        public void onFail(Exception e) {
            // super.onFail runs first so the activity's usual failure handling still happens.
            super.onFail(e);
            // The retry listener receives this callback, which keeps the activity reachable for
            // loading again.
            activity.statusLayout.setRetryListener(new ApproveSearchRetryListener(this));
            activity.statusLayout.showError();
        }
    }
}
