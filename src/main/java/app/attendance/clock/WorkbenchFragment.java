/*
 * Loads and shows the current company's workbench: the app entries with unread approval marks,
 * today's clock-in status and the user's company list, and lets the user switch the active
 * company. loadWorkbench fires four independent POST requests, and their callbacks update the
 * views and the shared fields. approveList and adapter are shared by the approval and app loaders,
 * so whichever response arrives second still combines both. Every request reads the company id
 * from UserPrefs when it is built, which is why a switch writes the new company there before
 * reloading.
 */
package app.attendance.clock;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.ApproveUnReadApi;
import com.telvinex.http.api.AttendanceClockTodayApi;
import com.telvinex.http.api.CompanyApi;
import com.telvinex.http.api.CompanySwitchApi;
import com.telvinex.http.api.WorkbenchApi;
import com.telvinex.http.bean.CompanyListBean;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.activity.ApplicationCenterActivity;
import com.telvinex.ui.activity.AttendanceActivity;
import com.telvinex.ui.activity.HomeActivity;
import com.telvinex.ui.activity.NoticeActivity;
import com.telvinex.ui.adapter.WorkbenchAdapter;
import com.telvinex.ui.popup.CompanyChangePopup;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.telvinex.aop.SingleClick;
import com.telvinex.base.AppBaseFragment;
import app.push.CompanyCache;
import app.prefs.UserPrefs;
import com.telvinex.util.DateUtils;
import com.telvinex.json.JsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Hosted by HomeActivity; AppBaseFragment calls the overridden layout, view, data and resume
 * hooks, and onClick receives the clicks registered in initView.
 */
public final class WorkbenchFragment extends AppBaseFragment<HomeActivity> {

    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    private TextView companyNameView;
    private ImageView companyArrowsView;
    private ImageView settingsView;
    private TextView timeView;
    private TextView clockInView;
    private TextView clockTipsView;
    private LinearLayout noticeLayout;
    private LinearLayout wallLayout;
    private LinearLayout findLayout;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;

    /**
     * Created by the first successful app-list response and attached to the RecyclerView once, so
     * it is null until then and loadApprovals has to check it before use.
     */
    private WorkbenchAdapter adapter;

    /**
     * Last unread approval list received, or null before any response and after a failed request;
     * the app loader reapplies it whenever it sets new items.
     */
    private List<ApproveUnReadApi.Bean> approveList;

    @Override
    public int getLayoutId() {
        return R.layout.workbench_fragment;
    }


    /**
     * companies, companyNames and companyIds are parallel lists filled together by
     * storeCompanyList, so an index into companyNames, such as the popup's selection, also picks
     * the matching id and bean.
     */
    private final List<CompanyListBean> companies = new ArrayList<>();
    private final List<String> companyNames = new ArrayList<>();
    private final List<String> companyIds = new ArrayList<>();

    /**
     * Only a non-empty response is cached and stored; a null or empty list leaves the previous
     * companies, names and ids in place, so the picker keeps its old entries.
     */
    private void loadCompanies(boolean showLoading) {

        // 获取用户公司列表
        EasyHttp.post(this)
                .api(new CompanyApi())
                .request(new HttpCallback<HttpData<List<CompanyListBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CompanyListBean>> result) {
                        List<CompanyListBean> companyList = result.getData();
                        if (companyList != null && companyList.size() > 0) {
                            // The same list is kept twice, once through CompanyCache and once as
                            // JSON text in UserPrefs.
                            CompanyCache.save(getAttachActivity(), result.getData());
                            UserPrefs.getInstance().setCompanyListUser(JsonUtil.toJson(companyList));
                            storeCompanyList(companyList);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The base start and end handling runs only when showLoading is true, so
                        // background refreshes stay silent; start and end test the same flag, so
                        // they always stay paired.
                        if(showLoading) {
                            super.onEnd(call);
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        if(showLoading) {
                            super.onStart(call);
                        }
                    }

                });
    }

    /**
     * A null list is replaced by an empty one, so the adapter is cleared rather than left with the
     * old company's apps.
     */
    private void loadWorkbenchApps(boolean showLoading) {
        EasyHttp.post(this)
                .api(new WorkbenchApi(UserPrefs.getInstance().getMainCompanyId()))
                .request(new HttpCallback<HttpData<List<WorkbenchApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<WorkbenchApi.Bean>> result) {
                        List<WorkbenchApi.Bean> list = result.getData();
                        if(list == null) {
                            list = new ArrayList<>();
                        }
                        if(adapter == null) {
                            adapter = new WorkbenchAdapter(getAttachActivity());
                            // Unread marks are applied before the items here, passing false,
                            // whereas loadApprovals passes true when it updates an adapter that
                            // already exists.
                            if (approveList != null) {
                                adapter.setUnReadList(approveList, false);
                            }
                            adapter.setItems(list);
                            recyclerView.setAdapter(adapter);
                        } else {
                            if (approveList != null) {
                                adapter.setUnReadList(approveList, false);
                            }
                            adapter.setItems(list);
                        }
                    }
                    @Override
                    public void onEnd(Call call) {
                        if(showLoading) {
                            super.onEnd(call);
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        if(showLoading) {
                            super.onStart(call);
                        }
                    }
                });
    }

    /**
     * A failure sets approveList to null, so a later app-list response applies no marks, but the
     * marks already in the adapter are left as they are.
     */
    private void loadApprovals(boolean showLoading) {
        EasyHttp.post(this).api(new ApproveUnReadApi(UserPrefs.getInstance().getMainCompanyId()))
                .request(new HttpCallback<HttpData<List<ApproveUnReadApi.Bean>>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        // super.onFail runs first, so the base failure handling is kept before the
                        // field is cleared.
                        super.onFail(e);
                        approveList = null;
                    }
                    @Override
                    public void onEnd(Call call) {
                        if(showLoading) {
                            super.onEnd(call);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<List<ApproveUnReadApi.Bean>> result) {
                        List<ApproveUnReadApi.Bean> list = result.getData();
                        // An empty or missing result clears the previous marks. If the adapter
                        // does not exist yet, loadWorkbenchApps applies the list when it creates it.
                        approveList = list;
                        if(adapter != null) {
                            adapter.setUnReadList(list, true);
                        }
                    }
                    @Override
                    public void onStart(Call call) {
                        if(showLoading) {
                            super.onStart(call);
                        }
                    }
                });
    }

    /**
     * Needs a non-empty list, because the fallback reads index 0. Each entry with isMainCompany
     * equal to 0 is saved as the main company, so the last such entry wins. For example, flags [1,
     * 0, 0] save the third entry, and flags [1, 1] fall back to the first.
     */
    private void storeCompanyList(List<CompanyListBean> companyList) {
        companyNames.clear();
        companyIds.clear();
        companies.clear();
        boolean found = false;
        CompanyListBean defaultComp;
        // The three lists are cleared above and refilled in the same order here, which keeps their
        // indexes aligned.
        for(int i = 0; i < companyList.size(); i++) {
            CompanyListBean company = companyList.get(i);

            companyNames.add(company.getCompanyName());
            companyIds.add(company.getCompanyId());
            companies.add(company);

            if(company.getIsMainCompany() == 0) {
                found = true;
                UserPrefs.getInstance().saveMainCompany(company.getCompanyName(), company.getCompanyId(), company.getStaffId(), company.getStaffName(), company.getPicLogo());
                UserPrefs.getInstance().saveRootCompany(company.getRootCompanyId(), company.getRootCompanyName(), company.getRootCompanyPicLogo(),
                        company.getIsGroupCompany(), company.getIsRootCompany());
            }
        }
        // The fallback runs only when no entry carried the 0 flag, so UserPrefs always ends up
        // holding some main company after a non-empty response.
        if(false == found) {
            defaultComp = companyList.get(0);
            UserPrefs.getInstance().saveMainCompany(defaultComp.getCompanyName(), defaultComp.getCompanyId(), defaultComp.getStaffId(), defaultComp.getStaffName(), defaultComp.getPicLogo());
            UserPrefs.getInstance().saveRootCompany(defaultComp.getRootCompanyId(), defaultComp.getRootCompanyName(), defaultComp.getRootCompanyPicLogo(),
                    defaultComp.getIsGroupCompany(), defaultComp.getIsRootCompany());
        }
    }

    /**
     * Seven views share one click listener, and onClick tells them apart by identity.
     */
    @Override
    public void initView() {
        companyNameView = findViewById(R.id.tv_workbench_company_name);
        companyArrowsView = findViewById(R.id.iv_workbench_company_arrows);
        settingsView = findViewById(R.id.iv_workbench_settings);
        timeView = findViewById(R.id.tv_workbench_time);
        clockInView = findViewById(R.id.tv_workbench_clock_in);
        clockTipsView = findViewById(R.id.tv_workbench_clock_tips);
        noticeLayout = findViewById(R.id.ll_workbench_notice);
        wallLayout = findViewById(R.id.ll_workbench_wall);
        findLayout = findViewById(R.id.ll_workbench_find);
        tabLayout = findViewById(R.id.tl_workbench);
        recyclerView = findViewById(R.id.rv_workbench);

        setOnClickListener(companyNameView, companyArrowsView, settingsView, clockInView, noticeLayout, wallLayout, findLayout);
    }

    @Override
    public void initData() {
        // Only tab 0 ever stays selected; tab 1 acts as a button that opens
        // ApplicationCenterActivity.
        tabLayout.addTab(tabLayout.newTab().setText("我的应用"));
        tabLayout.addTab(tabLayout.newTab().setText("应用市场"));
        timeView.setText("");
        clockTipsView.setText("");

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting tab 0 first means the fragment shows tab 0 again when the user
                // returns. That select call fires this listener once more with position 0, which
                // does nothing.
                if (tab.getPosition() != 0) {
                    // 选中的不是第一个Tab时切回第一个Tab
                    TabLayout.Tab firstTab = tabLayout.getTabAt(0);
                    if (firstTab != null) {
                        firstTab.select();
                    }

                    if (1 == tab.getPosition()) {
                        startActivity(ApplicationCenterActivity.class);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Shows the company name saved in UserPrefs at once, before any request returns.
        companyNameView.setText(UserPrefs.getInstance().getMainCompany());
    }

    @Override
    public void onActivityResume() {
        // Coming back to the screen refreshes without the loading behaviour. Only the first
        // visibility change passes true.
        loadWorkbench(false);
    }

    /**
     * Only the first visibility change passes true, so only that load uses the loading behaviour.
     */
    @Override
    public void onFragmentResume(boolean first) {
        loadWorkbench(first);
    }

    /**
     * 加载审批、应用、公司列表和打卡状态
     */
    private void loadWorkbench(boolean showLoading) {
        loadApprovals(showLoading);
        loadWorkbenchApps(showLoading);
        loadCompanies(showLoading);

        EasyHttp.post(this)
                .api(new AttendanceClockTodayApi(UserPrefs.getInstance().getMainCompanyId()))
                .request(new HttpCallback<HttpData<List<AttendanceClockTodayApi.Bean>>>(this) {
                    // Unlike loadApprovals, this does not call super.onFail; it only shows the
                    // same not-clocked texts as an empty result.
                    @Override
                    public void onFail(Exception e) {
                        timeView.setText("未打卡");
                        clockTipsView.setText("不要忘记打卡哦");
                    }

                    @Override
                    public void onEnd(Call call) {
                        if(showLoading) {
                            super.onEnd(call);
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<List<AttendanceClockTodayApi.Bean>> data) {
                        List<AttendanceClockTodayApi.Bean> list = data.getData();
                        // A null or empty list gets the same generic texts as a failure.
                        if (list != null && list.size() > 0) {
                            String timeStr = "";
                            String pendingClock = "";
                            // The shown time comes from the last clocked-in entry, and a
                            // clocked-in entry with time 0 clears any earlier time. The pending
                            // label comes from the first entry not yet clocked, with type 1 giving
                            // "下班" and anything else "上班". For example, entries [clocked in at t,
                            // not clocked with type 1] show formatTime(t) and "不要忘记打下班卡哦".
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isClockIn()) {
                                    // 已打卡
                                    if(0L != list.get(i).getClockInResultTime()) {
                                        timeStr = DateUtils.formatTime(new Date(list.get(i).getClockInResultTime()));
                                    } else {
                                        timeStr  = "";
                                    }
                                } else {
                                    // 未打卡
                                    if(TextUtils.isEmpty(pendingClock)) {
                                        if(1 == list.get(i).getClockInType()) {
                                            pendingClock = "下班";
                                        } else {
                                            pendingClock = "上班";
                                        }
                                    }
                                }
                            }

                            if(TextUtils.isEmpty(timeStr)) {
                                timeView.setText("未打卡");
                            } else {
                                timeView.setText(timeStr);
                            }

                            if(TextUtils.isEmpty(pendingClock)) {
                                clockTipsView.setText("不要忘记打卡哦");
                            } else {
                                clockTipsView.setText("不要忘记打" + pendingClock + "卡哦");
                            }

                        } else {
                            timeView.setText("未打卡");
                            clockTipsView.setText("不要忘记打卡哦");
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        if(showLoading) {
                            super.onStart(call);
                        }
                    }

                });
    }

    /**
     * An index of -1 is ignored and sends no request; any other index has to fall inside the
     * parallel company lists.
     */
    private void switchCompany(final int index) {
        if(index == -1) {
            return;
        }

        EasyHttp.post(this).api(new CompanySwitchApi(companyIds.get(index)))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // The bean, name and id all come from the same index, so the prefs get one
                        // consistent company.
                        CompanyListBean company = companies.get(index);
                        // Prefs are updated before loadWorkbench because every loader reads the
                        // company id from UserPrefs.
                        UserPrefs.getInstance().saveMainCompany(companyNames.get(index), companyIds.get(index), company.getStaffId(), company.getStaffName(), company.getPicLogo());
                        UserPrefs.getInstance().saveRootCompany(company.getRootCompanyId(), company.getRootCompanyName(), company.getRootCompanyPicLogo(),
                                company.getIsGroupCompany(), company.getIsRootCompany());

                        // Passing true shows the loading behaviour for the reload after a switch.
                        loadWorkbench(true);

                        // The header reads the name back from UserPrefs, so it shows the value
                        // just saved.
                        companyNameView.setText(UserPrefs.getInstance().getMainCompany());
                    }
                });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Before the first company response has filled the list, tapping the name or arrow does
        // nothing.
        if(view == companyNameView || view == companyArrowsView) {
            if(companyNames.size() == 0) {
                return;
            }

            // The selection comes from matching the shown name against the list; indexOf gives -1
            // when no entry matches, and the first match when two companies share a name.
            int selectedIndex = companyNames.indexOf(companyNameView.getText().toString());

            new CompanyChangePopup.Builder(getAttachActivity())
                    .setData(companyNames)
                    .selectIndex(selectedIndex)
                    .setListener(new CompanyChangePopup.CompanyChangeListener() {

                        // Both the outer click and this selection carry @SingleClick, so repeated
                        // taps do not start several switches.
                        @SingleClick
                        @Override
                        public void onSelected(int index) {
                            switchCompany(index);
                        }
                    })
                    .show(getView());
        } else if(view == settingsView) {

        } else if(view == clockInView) {
            // Opens the attendance screen, passing false to its launch helper.
            AttendanceActivity.launch(getAttachActivity(), false);
        } else if(view == noticeLayout) {
            startActivity(NoticeActivity.class);
        } else if(view == wallLayout) {

        } else if(view == findLayout) {

        }
    }
}
