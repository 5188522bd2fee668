/*
 * Drives an attendance statistics screen with a team tab and a personal tab, a week and a month
 * calendar, a summary strip, a pie chart, an office breadcrumb and two lists. initView binds the
 * views and listeners and registers with EventBus; initData then sets the titles, seeds the
 * breadcrumb with the company root and starts every load. The loads share mainCompanyId,
 * selectedDate, officePath and ruleType. A date picked in the month view resets selectedDate and
 * reloads everything except the approval list. The package's callbacks and click listeners reach
 * private state through the static accessors here. View clicks pass a repeat-tap check before
 * handleClick routes them by identity.
 */
package app.attendance.clock;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.aop.SingleClickAspect;
import com.telvinex.http.api.ApproveAttendanceApi;
import com.telvinex.http.api.StatisticsCalenderApi;
import com.telvinex.http.api.StatisticsClockApi;
import com.telvinex.http.api.StatisticsRuleApi;
import com.telvinex.http.api.StatisticsSummaryApi;
import com.telvinex.http.api.StatisticsTeamDetailsApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.activity.AttendanceActivity;
import com.telvinex.ui.activity.BrowserX5Activity;
import com.telvinex.ui.activity.StatisticsCategoryActivity;
import com.telvinex.ui.activity.StatisticsMyselfActivity;
import com.telvinex.ui.activity.StatisticsTeamActivity;
import com.telvinex.ui.adapter.StatisticsClockAdapter;
import com.telvinex.ui.adapter.StatisticsHierarchyAdapter;
import com.telvinex.ui.adapter.StatisticsTeamOfficeAdapter;
import com.telvinex.ui.dialog.MenuDialog;
import com.telvinex.widget.FixedMonthView;
import com.telvinex.widget.FixedWeekView;
import com.telvinex.widget.SchedulingMonthView;
import com.telvinex.widget.SchedulingWeekView;
import com.telvinex.widget.SimpleMonthView;
import com.telvinex.widget.SimpleWeekView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.telvinex.aop.SingleClick;
import com.telvinex.base.AppBaseFragment;
import com.telvinex.event.MessageEvent;
import app.prefs.UserPrefs;
import com.telvinex.util.DateUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import timber.log.Timber;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.action.AnimAction;

/**
 *  考勤统计页面
 */
public final class StatisticsFragment extends AppBaseFragment<AttendanceActivity>
        implements CalendarView.OnCalendarSelectListener {

    private TextView titleView;
    private ImageView cancelView;

    private TabLayout tabLayout;
    /**
     * Shown by addOfficePath and hidden by OfficePathClickListener when only the root entry
     * remains.
     */
    private LinearLayout hierarchyLayout;
    private RecyclerView hierarchyRecycler;
    /**
     * Created in initData with officePath as its items and OfficePathClickListener as its click
     * handler.
     */
    private StatisticsHierarchyAdapter hierarchyAdapter;

    private TextView summaryTitleView;
    /**
     * A tap on this opens the personal or the team statistics screen, depending on the selected
     * tab.
     */
    private LinearLayout summaryLayout;
    private TextView summaryNormalView;
    private TextView summaryLateView;
    private TextView summaryLeaveView;
    private TextView monthTitleView;

    /**
     * Toggled against monthCalendar by the arrow row: exactly one of the two is set visible on
     * each toggle.
     */
    private CalendarLayout calendarLayout;
    private CalendarView weekCalendar;
    private CalendarView monthCalendar;
    private LinearLayout arrowsLayout;
    /**
     * Shows arrows_bottom_ic while calendarLayout is visible and arrows_top_ic while the month
     * view is visible.
     */
    private ImageView arrowsImage;

    /**
     * Visible on the team tab only; applyMineTab swaps it with mineLayout.
     */
    private RelativeLayout chartLayout;
    private PieChart pieChart;
    /**
     * Shows clocked-in over total, or "/" after a failed team-details request.
     */
    private TextView chartNumberView;
    private TextView chartNormalView;
    private TextView chartLateView;
    private TextView chartOutsideView;
    private TextView chartNotView;
    private TextView chartLeaveView;

    private RecyclerView teamOfficeRecycler;
    /**
     * Created lazily by TeamDetailsCallback on the first non-null office list; it stays null until
     * then.
     */
    private StatisticsTeamOfficeAdapter teamOfficeAdapter;

    /**
     * Visible on the team tab only; a tap opens the category statistics screen.
     */
    private LinearLayout classificationLayout;

    private LinearLayout mineLayout;
    private TextView ruleView;
    /**
     * Set only by loadRuleData from the rule's isFixed value and 0 until then. 1 selects the
     * Scheduling calendar views and shift-name marks; any other value selects the Fixed views.
     */
    private int ruleType;
    private RecyclerView mineRecycler;
    /**
     * Created lazily by ClockCallback on the first non-null clock list; it stays null until then.
     */
    private StatisticsClockAdapter clockAdapter;

    // 缓存数据
    private String selectedDate;
    /**
     * Set in initData together with selectedDate. Every load except the approval list sends both,
     * so they must be set before the first request.
     */
    private String mainCompanyId;
    /**
     * Breadcrumb of offices drilled into. Entry 0 is the company root that initData adds with an empty
     * office id, and loadTeamDetailsData sends the id of the last entry.
     */
    private List<StatisticsTeamDetailsApi.OfficeStatisticsListBean> officePath = new ArrayList<>(); // 层级目录数据
    /**
     * Null until the approval request succeeds. Each success replaces it with the payload, which
     * may itself be null.
     */
    private List<ApproveAttendanceApi.Bean> approveList;

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    // 供同包回调与点击监听访问的方法

    public static StatisticsTeamOfficeAdapter getTeamOfficeAdapter(StatisticsFragment fragment) {
        // Read by TeamDetailsCallback and TeamOfficeItemClickListener, and may be null before the
        // first office list arrives.
        return fragment.teamOfficeAdapter;
    }

    public static StatisticsTeamOfficeAdapter setTeamOfficeAdapter(StatisticsFragment fragment, StatisticsTeamOfficeAdapter adapter) {
        fragment.teamOfficeAdapter = adapter;
        return adapter;
    }

    /**
     * Called by TeamOfficeItemClickListener with the tapped office. It appends the office to the
     * breadcrumb, shows the row and reloads team details.
     */
    public static void onOfficeSelected(StatisticsFragment fragment, StatisticsTeamDetailsApi.OfficeStatisticsListBean bean) {
        fragment.addOfficePath(bean);
    }

    public static RecyclerView getTeamOfficeRecycler(StatisticsFragment fragment) {
        return fragment.teamOfficeRecycler;
    }

    /**
     * May be null until ClockCallback has received a non-null list.
     */
    public static StatisticsClockAdapter getClockAdapter(StatisticsFragment fragment) {
        return fragment.clockAdapter;
    }

    public static StatisticsClockAdapter setClockAdapter(StatisticsFragment fragment, StatisticsClockAdapter adapter) {
        fragment.clockAdapter = adapter;
        return adapter;
    }

    /**
     * Returns the live field, so callers see null or empty until the approval response arrives.
     */
    public static List<ApproveAttendanceApi.Bean> getApproveList(StatisticsFragment fragment) {
        return fragment.approveList;
    }

    /**
     * Used by the handle button when no approvals are loaded yet; this tap only starts the
     * request.
     */
    public static void loadApproveListFromMenu(StatisticsFragment fragment) {
        fragment.loadApproveList();
    }

    /**
     * Callers must first check that approveList is non-null, because showApproveMenu iterates it
     * directly.
     */
    public static void showApproveMenuFromClick(StatisticsFragment fragment) {
        fragment.showApproveMenu();
    }

    public static RecyclerView getMineRecycler(StatisticsFragment fragment) {
        return fragment.mineRecycler;
    }

    public static List<StatisticsTeamDetailsApi.OfficeStatisticsListBean> getOfficePath(StatisticsFragment fragment) {
        return fragment.officePath;
    }

    /**
     * Replaces the reference only. OfficePathClickListener follows this with setItems on the
     * hierarchy adapter so the breadcrumb shows the new list.
     */
    public static List<StatisticsTeamDetailsApi.OfficeStatisticsListBean> setOfficePath(StatisticsFragment fragment,
            List<StatisticsTeamDetailsApi.OfficeStatisticsListBean> list) {
        fragment.officePath = list;
        return list;
    }

    public static StatisticsHierarchyAdapter getHierarchyAdapter(StatisticsFragment fragment) {
        return fragment.hierarchyAdapter;
    }

    public static LinearLayout getHierarchyLayout(StatisticsFragment fragment) {
        return fragment.hierarchyLayout;
    }

    /**
     * The office id sent is taken from officePath at call time, so the path must be updated before
     * this is called.
     */
    public static void loadTeamDetails(StatisticsFragment fragment) {
        fragment.loadTeamDetailsData();
    }

    public static TextView getChartNumberView(StatisticsFragment fragment) {
        return fragment.chartNumberView;
    }

    public static TextView getChartNormalView(StatisticsFragment fragment) {
        return fragment.chartNormalView;
    }

    public static TextView getChartLateView(StatisticsFragment fragment) {
        return fragment.chartLateView;
    }

    public static TextView getChartOutsideView(StatisticsFragment fragment) {
        return fragment.chartOutsideView;
    }

    public static TextView getChartNotView(StatisticsFragment fragment) {
        return fragment.chartNotView;
    }

    public static TextView getChartLeaveView(StatisticsFragment fragment) {
        return fragment.chartLeaveView;
    }

    /**
     * The argument order sets slice order, and each slice takes the color at the same index in
     * drawPieChart.
     */
    public static void updateChart(StatisticsFragment fragment, int normal, int late, int outside, int not, int leave) {
        fragment.drawPieChart(normal, late, outside, not, leave);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class answer. initData separately sizes the title bar
        // to the status bar height.
        return !super.isStatusBarEnabled();
    }

    @Override
    public int getLayoutId() {
        return R.layout.statistics_fragment;
    }

    /**
     * Fills in the initial state. It reads views bound in initView and expects officePath to be empty,
     * so it has to run after initView. A second call would add a second root entry.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {

        // The title bar is emptied and given the status bar height, so it only reserves that space
        // at the top.
        TitleBar statisticsTitleBar = getTitleBar();
        if (statisticsTitleBar != null) {
            statisticsTitleBar.removeAllViews();
            ViewGroup.LayoutParams layoutParams = statisticsTitleBar.getLayoutParams();
            layoutParams.height = ImmersionBar.getStatusBarHeight(this);
            statisticsTitleBar.setLayoutParams(layoutParams);
        }

        // The titles start from the current month; onCalendarSelect rewrites them when another date is picked
        // in the month view.
        titleView.setText(UserPrefs.getInstance().getMainCompany());
        // The team tab is the first tab, so the page starts with the chart, the classification row
        // and the Simple calendar views.
        applyMineTab(false);
        summaryTitleView.setText(DateUtils.formatYearMonth(new Date()) + "汇总");
        monthTitleView.setText("（" + DateUtils.getMonth(new Date()) + "月）");

        // These two values must be set before the loads below, which all read them.
        mainCompanyId = UserPrefs.getInstance().getMainCompanyId();
        selectedDate = DateUtils.formatDate(new Date());

        // This must run before loadTeamDetailsData below, which reads the last entry and so sends
        // the root's empty id.
        officePath.add(new StatisticsTeamDetailsApi.OfficeStatisticsListBean("", UserPrefs.getInstance().getMainCompany()));

        // The adapter is given the same list object that addOfficePath appends to.
        hierarchyAdapter = new StatisticsHierarchyAdapter(getAttachActivity());
        hierarchyAdapter.setItems(officePath);
        hierarchyAdapter.setOnItemClickListener(new OfficePathClickListener(this));
        hierarchyRecycler.setAdapter(hierarchyAdapter);

        // Both views are cleared before the calendar request, so a failed or empty response leaves
        // no marks.
        weekCalendar.clearSchemeDate();
        monthCalendar.clearSchemeDate();

        loadSummaryData();
        // Draws five zero-valued slices until the team-details response redraws the chart.
        drawPieChart(0, 0, 0, 0, 0);

        // These requests start without waiting for each other. loadRuleData reloads the calendar
        // when the rule type it receives differs from the one the marks were built with.
        loadTeamDetailsData();
        loadCalendarData();
        loadRuleData();
        loadClockData();
        loadApproveList();
    }

    /**
     * Binds views and listeners. initData reads the views found here.
     */
    @Override
    public void initView() {

        titleView = findViewById(R.id.tv_statistics_title);
        cancelView = findViewById(R.id.iv_statistics_cancel);

        tabLayout = findViewById(R.id.tl_statistics);
        // The order fixes the indices: index 1 is the personal tab tested by loadCalendarData,
        // handleClick and switchToMineTab, and loadSummaryData sends the selected index.
        tabLayout.addTab(tabLayout.newTab().setText("团队信息"));
        tabLayout.addTab(tabLayout.newTab().setText("我的统计"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab change swaps the views and reloads only the summary; calendar marks and
                // lists are not requested again here.
                applyMineTab(tab.getPosition() == 1);
                loadSummaryData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

        });

        hierarchyLayout = findViewById(R.id.ll_statistics_hierarchy);
        hierarchyRecycler = findViewById(R.id.rv_statistics_hierarchy);

        summaryTitleView = findViewById(R.id.tv_statistics_summary_title);
        summaryLayout = findViewById(R.id.ll_statistics_summary);
        summaryNormalView = findViewById(R.id.tv_statistics_summary_mine_normal);
        summaryLateView = findViewById(R.id.tv_statistics_summary_mine_late);
        summaryLeaveView = findViewById(R.id.tv_statistics_summary_mine_leave);
        monthTitleView = findViewById(R.id.tv_statistics_every_month);

        calendarLayout = findViewById(R.id.cl_statistics);
        weekCalendar = findViewById(R.id.calendarView_week);
        monthCalendar = findViewById(R.id.calendarView);
        arrowsLayout = findViewById(R.id.ll_calender_arrows);
        arrowsImage = findViewById(R.id.iv_calender_arrows);

        chartLayout = findViewById(R.id.rl_statistics_chart);
        pieChart = findViewById(R.id.pie_chart_statistics);
        setupPieChart();
        chartNumberView = findViewById(R.id.tv_statistics_chart_numer);
        chartNormalView = findViewById(R.id.tv_statistics_chart_normal);
        chartLateView = findViewById(R.id.tv_statistics_chart_late);
        chartOutsideView = findViewById(R.id.tv_statistics_chart_outside);
        chartNotView = findViewById(R.id.tv_statistics_chart_not);
        chartLeaveView = findViewById(R.id.tv_statistics_chart_leave);

        teamOfficeRecycler = findViewById(R.id.rv_statistics_team_office);

        classificationLayout = findViewById(R.id.ll_statistics_classification);

        mineLayout = findViewById(R.id.ll_statistics_mine);
        ruleView = findViewById(R.id.tv_statistics_rule);
        mineRecycler = findViewById(R.id.rv_statistics_mine);

        // A week-view pick is mirrored onto the month view. onCalendarSelect does the reverse for
        // the month view.
        weekCalendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                Timber.e("月视图也滚动到指定位置 " + calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                // The month view follows each week-view pick; its own listener is this fragment,
                // so the pick then goes through onCalendarSelect.
                monthCalendar.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay(), false, true);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {}

        });
        // Month picks reach onCalendarSelect, which moves the week view and reloads data for the
        // picked date.
        monthCalendar.setOnCalendarSelectListener(this);

        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber is registered
        // again without an unregister in between.
        EventBus.getDefault().register(this);

        // All four views route to onClick, and handleClick tells them apart by reference equality.
        setOnClickListener(cancelView, summaryLayout, arrowsLayout, classificationLayout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        Timber.e("周视图也滚动到指定位置 " + calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
        // This is the reverse of the week listener, with a different last flag.
        weekCalendar.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay(), false, false);
        // The titles are built from the picked year and month, for example Y and M give "Y年M月汇总"
        // and "（M月）".
        summaryTitleView.setText(calendar.getYear() + "年" + calendar.getMonth() + "月汇总");
        monthTitleView.setText("（" + calendar.getMonth() + "月）");
        // selectedDate is updated before the loads so that each of them sends the picked date.
        selectedDate = DateUtils.formatDate(new Date(calendar.getTimeInMillis()));
        // The approval list is left alone because its request does not depend on the date.
        loadSummaryData();
        loadTeamDetailsData();
        loadRuleData();
        loadCalendarData();
        loadClockData();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {}

    // 收到切换到我的统计的通知时选中对应标签
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusMessage(MessageEvent message) {
        // Only this action switches tabs; any other event is ignored.
        if ("to_StatisticsMyself".equals(message.getAction())) {
            switchToMineTab();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in initView, so the fragment receives no more bus events after
        // this.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing if called before initView binds tabLayout, or if there is no second tab.
     */
    public void switchToMineTab() {
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * Fetches the day marks for mainCompanyId and selectedDate; the tab and ruleType at response
     * time decide which view classes draw them.
     */
    private void loadCalendarData() {
        EasyHttp.post(this)
                .api(new StatisticsCalenderApi()
                        .setCompanyId(mainCompanyId)
                        .setWorkDate(selectedDate))
                .request(new HttpCallback<HttpData<List<StatisticsCalenderApi.Bean>>>(this) {

                    @Override
                    public void onFail(Exception exception) {
                        super.onFail(exception);
                        // Given an exception, both calendars get clearSchemeDate(), as in initData.
                        weekCalendar.clearSchemeDate();
                        // Both views are cleared on failure, so no marks from an earlier date or
                        // office stay on screen.
                        monthCalendar.clearSchemeDate();
                    }

                    @Override
                    public void onSucceed(HttpData<List<StatisticsCalenderApi.Bean>> result) {
                        List<StatisticsCalenderApi.Bean> beanList = result.getData();
                        // A null or empty list changes nothing, so the previous marks and view
                        // classes stay.
                        if (beanList != null && beanList.size() > 0) {
                            HashMap<String, Calendar> beanMap = new HashMap<>();
                            for (int i = 0; i < beanList.size(); i++) {
                                // Each bean is converted twice: one item's toString is the key and
                                // the other, equal in fields, is the value. Two beans that print
                                // as the same day collapse to the later one.
                                beanMap.put(buildCalendarItem(beanList.get(i)).toString(), buildCalendarItem(beanList.get(i)));
                            }

                            // The view choice matches applyMineTab, because the tab or the rule
                            // type may have changed since the views were last set.
                            if (tabLayout.getSelectedTabPosition() == 1) {
                                // 我的统计页面
                                if (1 == ruleType) {
                                    // Under rule type 1 the Scheduling views are used, and
                                    // buildCalendarItem puts shift names in the schemes they draw.
                                    weekCalendar.setWeekView(SchedulingWeekView.class);
                                    monthCalendar.setMonthView(SchedulingMonthView.class);
                                    monthCalendar.setWeekView(SchedulingWeekView.class);
                                } else {
                                    weekCalendar.setWeekView(FixedWeekView.class);
                                    monthCalendar.setMonthView(FixedMonthView.class);
                                    monthCalendar.setWeekView(FixedWeekView.class);
                                }
                            } else {
                                // 团队信息页面
                                weekCalendar.setWeekView(SimpleWeekView.class);
                                monthCalendar.setMonthView(SimpleMonthView.class);
                                monthCalendar.setWeekView(SimpleWeekView.class);
                            }

                            // Both calendars get the same map, so week and month show the same
                            // marks.
                            weekCalendar.setSchemeDate(beanMap);
                            monthCalendar.setSchemeDate(beanMap);
                        }
                    }

                });
    }

    /**
     * Clock records for mainCompanyId and selectedDate; ClockCallback fills mineRecycler with them.
     */
    private void loadClockData() {
        // The fragment is passed twice: as the fragment whose list ClockCallback fills, and as its
        // HTTP listener.
        EasyHttp.post(this)
                .api(new StatisticsClockApi()
                        .setCompanyId(mainCompanyId)
                        .setWorkDate(selectedDate))
                .request(new ClockCallback(this, this));
    }

    // 加载审批列表
    private void loadApproveList() {
        // Not tied to selectedDate, so onCalendarSelect does not reload it.
        String companyId = UserPrefs.getInstance().getMainCompanyId();
        // Sent as the type field unchanged; the request uses the company id from preferences, not
        // mainCompanyId.
        String employeeRole = "0";

        EasyHttp.post(this)
                .api(new ApproveAttendanceApi()
                        .setCompanyId(companyId)
                        .setType(employeeRole))
                .request(new HttpCallback<HttpData<List<ApproveAttendanceApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<ApproveAttendanceApi.Bean>> result) {
                        // No check is made on the payload, so a null payload puts approveList back
                        // to null and the next handle tap loads again.
                        approveList = result.getData();
                    }

                });
    }

    private void loadRuleData() {
        EasyHttp.post(this)
                .api(new StatisticsRuleApi()
                        .setCompanyId(mainCompanyId)
                        .setWorkDate(selectedDate))
                .request(new HttpCallback<HttpData<StatisticsRuleApi.Bean>>(this) {

                    @Override
                    public void onFail(Exception exception) {
                        super.onFail(exception);
                        // Only the text is cleared on failure; ruleType keeps its last value, so
                        // the calendar views stay as they were.
                        ruleView.setText("");
                    }

                    @Override
                    public void onSucceed(HttpData<StatisticsRuleApi.Bean> result) {
                        if (result.getData() != null) {
                            StringBuilder builder = new StringBuilder("规则：");
                            // The old value is kept so a change of rule type can be detected
                            // below.
                            int lastRuleType = ruleType;
                            ruleType = result.getData().getIsFixed();
                            // Day marks that arrived first were built under the old rule type:
                            // a changed type loads them again, so shift names follow it.
                            if (lastRuleType != ruleType) {
                                // The calendar request may have finished before this one, with
                                // marks built under the old type, so they are fetched and built
                                // again.
                                loadCalendarData();
                            }
                            if (ruleType == 1) {
                                builder.append("排班，");
                            } else {
                                builder.append("固定上下班，");
                            }
                            // The shift name is appended directly after the comma and is followed
                            // by the first clock time with no separator.
                            if (!TextUtils.isEmpty(result.getData().getShiftName())) {
                                builder.append(result.getData().getShiftName());
                            }
                            List<String> clockTimeList = result.getData().getClockInTime();
                            if (clockTimeList != null && clockTimeList.size() > 0) {
                                for (int i = 0; i < clockTimeList.size(); i++) {
                                    builder.append(clockTimeList.get(i));
                                    if (i != clockTimeList.size() - 1) {
                                        builder.append("，");
                                    }
                                }
                            }
                            // Example: type 1, shift S, times 09:00 and 18:00, 2 clocks and 8
                            // hours give "规则：排班，S09:00，18:00" followed by "共2次卡，工时8小时" on a second
                            // line.
                            builder.append("\n共").append(result.getData().getClockInNum()).append("次卡，工时")
                                    .append(result.getData().getWorkHours()).append("小时");
                            ruleView.setText(builder.toString());
                        }
                    }

                });
    }

    private Calendar buildCalendarItem(StatisticsCalenderApi.Bean bean) {
        // workDate is read as epoch milliseconds and split into fields in the device's default
        // time zone.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(bean.getWorkDate());
        Calendar calendarItem = new Calendar();
        calendarItem.setYear(calendar.get(java.util.Calendar.YEAR));
        // java.util.Calendar counts months from 0, so the stored month runs from 1 to 12 and
        // matches the calendar view's months.
        calendarItem.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
        calendarItem.setDay(calendar.get(java.util.Calendar.DATE));
        // Shift names appear only under rule type 1 and only when they are non-empty; every other
        // case leaves a null scheme.
        if (1 == ruleType) {
            if (TextUtils.isEmpty(bean.getShiftName())) {
                calendarItem.setScheme(null);
            } else {
                calendarItem.setScheme(bean.getShiftName());
            }
        } else {
            calendarItem.setScheme(null);
        }
        // 按显示类型设置标记颜色
        if (2 == bean.getShowType()) {
            // Each of show types 0, 1 and 2 gets its own color. Any other value leaves the item's
            // color unset.
            calendarItem.setSchemeColor(0xFFF4510C);
        } else if (1 == bean.getShowType()) {
            calendarItem.setSchemeColor(0xFFFFBA19);
        } else  if (bean.getShowType() == 0) {
            calendarItem.setSchemeColor(0xFF1584FF);
        }
        return calendarItem;
    }

    private void loadSummaryData() {
        // The index defaults to 0 when tabLayout is not bound yet, so a summary requested before
        // initView asks for team data.
        int tabIndex = 0;
        if (tabLayout != null) {
            tabIndex = tabLayout.getSelectedTabPosition();
        }
        EasyHttp.post(this)
                .api(new StatisticsSummaryApi()
                        .setCompanyId(mainCompanyId)
                        .setIsTeamStatistics(tabIndex)
                        .setWorkDate(selectedDate))
                .request(new HttpCallback<HttpData<StatisticsSummaryApi.Bean>>(this) {

                    @Override
                    public void onFail(Exception exception) {
                        super.onFail(exception);
                        // Failure and a null payload both blank the three fields, so old numbers
                        // never remain under a new title.
                        summaryNormalView.setText("");
                        summaryLateView.setText("");
                        summaryLeaveView.setText("");
                    }

                    @Override
                    public void onSucceed(HttpData<StatisticsSummaryApi.Bean> result) {
                        StatisticsSummaryApi.Bean bean = result.getData();
                        if (bean != null) {
                            // The values are printed with String.valueOf, with no unit or rounding
                            // added.
                            summaryNormalView.setText(String.valueOf(bean.getAvgWorkHour()));
                            summaryLateView.setText(String.valueOf(bean.getLate()));
                            summaryLeaveView.setText(String.valueOf(bean.getLeaveEarly()));
                        } else {
                            summaryNormalView.setText("");
                            summaryLateView.setText("");
                            summaryLeaveView.setText("");
                        }
                    }

                });
    }

    // 加载团队/个人数据，部门ID取层级目录最后一级
    private void loadTeamDetailsData() {
        // TeamDetailsCallback fills the chart texts, the pie chart and the office list from the
        // response.
        EasyHttp.post(this)
                .api(new StatisticsTeamDetailsApi()
                        .setCompanyId(mainCompanyId)
                        .setOfficeId(officePath.size() == 0 ? "" : officePath.get(officePath.size() - 1).getOfficeId())
                        .setWorkDate(selectedDate)
                        .setIsWeek(1))
                .request(new TeamDetailsCallback(this, this));
    }

    private void setupPieChart() {
        // Raw counts are drawn rather than percentages, and all labels, values, the legend and tap
        // highlighting are turned off.
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setBackgroundColor(Color.WHITE);
        pieChart.setExtraOffsets(0f, 0f, 0f, 0f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        // The Y animation is set once here, when the first data is not yet set.
        pieChart.animateY(500, Easing.EaseInOutQuad);
        pieChart.setDrawEntryLabels(false);

        pieChart.setDrawHoleEnabled(true);
        // The hole and the transparent circle use the same 60 percent of the radius, so the chart
        // shows as a solid ring made of the outer 40 percent.
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(60f);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setDrawCenterText(false);

        pieChart.getLegend().setEnabled(false);
    }

    private void openApproveUrl(BaseDialog dialog, int position, String text) {
        // position indexes the menu list, which showApproveMenu built from approveList in the same
        // order, so it selects the matching bean.
        ApproveAttendanceApi.Bean bean = approveList.get(position);
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            // A bean with an empty url is ignored, so that menu entry does nothing.
            BrowserX5Activity.start(getAttachActivity(), bean.getUrl(), bean.getKitName(), 1);
        }
    }

    /**-------单击防抖切面模块--------*/

    private static JoinPoint.StaticPart staticPart;

    static {
        initJoinPoints();
    }

    /**
     * 定义、创建切入点
     */
    private static void initJoinPoints() {
        // The static part describes onClick(View); its declaring type and name become the start of
        // the tag.
        Factory factory = new Factory("StatisticsFragment.java", StatisticsFragment.class);
        // 设置要切入的方法，参数字符串符合ajc的规则
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick", "app.attendance.clock.StatisticsFragment", "android.view.View", "view", "", "void"), 324);
    }

    // 缓存 SingleClick 注解实例
    private static Annotation annotation;

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // The only argument is the clicked view, so the tag differs for each of the four
            // views.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            // 获取切面实例
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();

            ProceedingJoinPoint pointCut = (ProceedingJoinPoint) joinPoint;
            if (annotation == null) {
                // Looked up once and kept in a static field shared by every fragment instance.
                annotation = StatisticsFragment.class.getDeclaredMethod("onClick", View.class).
                        getAnnotation(SingleClick.class);
            }
            // The check and the dispatch are done in handleSingleClick, which receives the
            // annotation already cast.
            handleSingleClick(this, view, joinPoint, aspectOf, pointCut, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void handleClick(StatisticsFragment statisticsFragment, View view, JoinPoint joinPoint) {
        if (view == statisticsFragment.cancelView) {
            // Hands control back to the host activity by asking it to switch to fragment index 0.
            statisticsFragment.getAttachActivity().switchFragment(0);
        } else if (view == statisticsFragment.summaryLayout) {
            // 汇总的点击
            if (statisticsFragment.tabLayout.getSelectedTabPosition() == 1) {
                // On the personal tab the summary opens the personal statistics screen; on any
                // other tab it opens the team screen.
                StatisticsMyselfActivity.start(statisticsFragment.getAttachActivity());
            } else {
                statisticsFragment.startActivity(StatisticsTeamActivity.class);
            }
        } else if (view == statisticsFragment.arrowsLayout) {
            // 日历展开与收起
            if (statisticsFragment.calendarLayout.getVisibility() == View.GONE) {
                statisticsFragment.arrowsImage.setImageDrawable(ResourcesCompat.getDrawable(statisticsFragment.getResources() , R.drawable.arrows_bottom_ic, null));
                statisticsFragment.calendarLayout.setVisibility(View.VISIBLE);
                statisticsFragment.monthCalendar.setVisibility(View.GONE);
            } else {
                statisticsFragment.arrowsImage.setImageDrawable(ResourcesCompat.getDrawable(statisticsFragment.getResources() , R.drawable.arrows_top_ic, null));
                statisticsFragment.monthCalendar.setVisibility(View.VISIBLE);
                statisticsFragment.calendarLayout.setVisibility(View.GONE);
            }
        } else if (view == statisticsFragment.classificationLayout) {
            // Opens the category screen. The row that triggers this is visible only on the team
            // tab.
            statisticsFragment.startActivity(StatisticsCategoryActivity.class);
        }
    }

    /**
     * {@link SingleClickAspect}
     */
    private static final void handleSingleClick(StatisticsFragment statisticsFragment, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint pointCut, SingleClick singleClick) {
        // 获取被点击方法的方法名
        MethodSignature methodName = (MethodSignature) pointCut.getSignature();
        // 将类名和方法名做一个拼接用于标识不同按钮
        String funcName = methodName.getDeclaringType().getName() + "." + methodName.getName();
        // 将方法参数拼接到要标记的字符串上
        StringBuilder fastClickTag = new StringBuilder(funcName).append("(");
        // For a click on cancelView the tag is "app.attendance.clock.StatisticsFragment.onClick("
        // plus that view's toString and ")".
        final Object[] fastClickParams = pointCut.getArgs();
        for (int i = 0; i < fastClickParams.length; i ++) {
            if (i == 0) {
                fastClickTag.append(fastClickParams[i]);
            } else {
                fastClickTag.append(", ").append(fastClickParams[i]);
            }
        }
        fastClickTag.append(")");

        // The aspect stores a single tag, so a tap on another view in between replaces it and lets
        // the same view pass again within the interval.
        long time = System.currentTimeMillis();
        // 判断是否在指定的间隔时间之内被重复点击，判断的标记就是两次点击创建的方法名和参数字符串，一模一样的就拦截
        if (time - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value()
                && fastClickTag.toString().equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), fastClickTag.toString());
            return;
        }
        // The new time and tag are recorded before handleClick runs, so they apply even if the
        // action throws.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(singleClickAspect, time);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(singleClickAspect, fastClickTag.toString());
        handleClick(statisticsFragment, view, pointCut);
    }

    // 画图表模块
    private void drawPieChart(int normal, int late, int outside, int not, int leave) {
        Timber.e("饼图的数据 正常打卡" + normal + " 迟到" + late + " 外勤"
                + outside  + " 未打卡" + not + " 请假/调休" + leave);
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors are matched to entries by index: normal, late, outside, not clocked and leave
        // take the first to fifth color in that order.
        colors.add(Color.parseColor("#1584FF"));
        colors.add(Color.parseColor("#FF5215"));
        colors.add(Color.parseColor("#29EBB6"));
        colors.add(Color.parseColor("#F6D816"));
        colors.add(Color.parseColor("#8848E1"));

        entries.add(new PieEntry(normal, "正常打卡"));
        entries.add(new PieEntry(late, "迟到"));
        entries.add(new PieEntry(outside, "外勤"));
        entries.add(new PieEntry(not, "未打卡"));
        entries.add(new PieEntry(leave, "请假/调休"));

        // The empty label is never shown because setupPieChart turned the legend off.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        // 颜色列表
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Values are hidden on the slices; the counts are shown in the chart TextViews that
        // TeamDetailsCallback fills.
        data.setDrawValues(false);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // The chart is redrawn at once with the new data set.
        pieChart.invalidate();
    }

    /**
     * 更新层级结构
     */
    private void addOfficePath(StatisticsTeamDetailsApi.OfficeStatisticsListBean cacheItem) {
        // The office is appended to the same list the hierarchy adapter was given, and the list is
        // then passed to the adapter again.
        officePath.add(cacheItem);
        hierarchyAdapter.setItems(officePath);
        // After an append the list holds at least two entries, so the row is always shown here.
        if (officePath.size() >= 1) {
            hierarchyLayout.setVisibility(View.VISIBLE);
        }
        // The request now carries the appended office's id.
        loadTeamDetailsData();
    }

    /**
     * 切换tab标签数据
     */
    private void applyMineTab(boolean isMineTab) {
        // 重新刷新内部页面和周日历内容
        if (isMineTab) {
            // The personal tab shows mineLayout and hides the chart and the classification row.
            mineLayout.setVisibility(View.VISIBLE);
            chartLayout.setVisibility(View.GONE);

            // This uses the ruleType known at switch time. If the rule arrives later,
            // loadCalendarData chooses the views again when it sets the marks.
            if (1 == ruleType) {
                weekCalendar.setWeekView(SchedulingWeekView.class);
                monthCalendar.setMonthView(SchedulingMonthView.class);
                monthCalendar.setWeekView(SchedulingWeekView.class);
            } else {
                weekCalendar.setWeekView(FixedWeekView.class);
                monthCalendar.setMonthView(FixedMonthView.class);
                monthCalendar.setWeekView(FixedWeekView.class);
            }

            classificationLayout.setVisibility(View.GONE);
        } else {
            chartLayout.setVisibility(View.VISIBLE);
            mineLayout.setVisibility(View.GONE);

            // The team tab always uses the Simple views, whatever the rule type.
            weekCalendar.setWeekView(SimpleWeekView.class);
            monthCalendar.setMonthView(SimpleMonthView.class);
            monthCalendar.setWeekView(SimpleWeekView.class);

            classificationLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showApproveMenu() {
        List<String> dialogList = new ArrayList<>();
        // approveList must be non-null here; the handle listener checks this before calling.
        for (int i = 0; i < approveList.size(); i++) {
            dialogList.add(approveList.get(i).getKitName());
        }
        // With an empty list no dialog opens and the tap has no visible effect.
        if (dialogList.size() > 0) {
            // Picking an entry calls openApproveUrl with its index in this list.
            new MenuDialog.Builder(getAttachActivity())
                    .setList(dialogList)
                    .setListener((dialog, position, text) -> openApproveUrl(dialog, position, text))
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(AnimAction.ANIM_BOTTOM)
                    .show();
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast to T is erased, so the original Throwable is thrown and no wrapping
        // occurs.
        throw (T) throwable;
    }

}
