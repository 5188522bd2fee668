/*
 * Shows one staff member's attendance statistics for a week or a month, fetched from the server
 * and split into ten collapsible sections, each with a summary value and a detail list. The
 * dateText view carries the range state: its tag holds an anchor date string and its text the
 * range shown, and together with rangeType and userId it forms every statistics request. Radio
 * changes reset the anchor to today, the arrows shift it by seven days or one month, and each
 * change refetches through AttendanceStatisticsCallback, which clears all sections on start and
 * refills them on success. Handle buttons in four of the detail lists open a menu of approval kits
 * held in approveBeans, which is loaded by a separate request, and picking a kit opens its URL in
 * a browser activity.
 */
package com.telvinex.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.ApproveAttendanceApi;
import com.telvinex.http.api.AttendanceStatisticsApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.StatisticsMyselfAvgWorkHourAdapter;
import com.telvinex.ui.adapter.StatisticsMyselfClockDayAdapter;
import com.telvinex.ui.adapter.StatisticsMyselfClockShiftAdapter;
import com.telvinex.ui.adapter.StatisticsMyselfOutsideClockAdapter;
import com.telvinex.ui.adapter.StatisticsMyselfRestDayAdapter;
import com.telvinex.ui.adapter.StatisticsMyselfWorkOvertimeAdapter;
import com.telvinex.ui.dialog.MenuDialog;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.event.MessageEvent;
import com.telvinex.manager.ActivityManager;
import app.prefs.UserPrefs;
import app.ui.adapter.AttendanceNotClockAdapter;
import app.ui.adapter.MyselfLateAdapter;
import app.ui.adapter.MyselfLeaveEarlyAdapter;
import app.ui.adapter.MyselfNotClockAdapter;
import com.telvinex.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.base.action.AnimAction;
import org.greenrobot.eventbus.EventBus;

import app.ui.listener.StatisticsMenuListener;

/**
 * 我的考勤统计
 */
public final class StatisticsMyselfActivity extends AppBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Extra keys read back in initData: KEY_ID selects whose statistics are requested, and
     * KEY_NAME supplies the name shown when another staff member is viewed.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";

    /**
     * Puts no extras, so initData finds userId empty, treats the viewer as the subject and takes
     * the name from UserPrefs.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StatisticsMyselfActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for the given staff id and name; if the id equals the logged-in main staff
     * id, initData still treats the view as self and shows the calendar entry.
     */
    public static void startForUser(Context context, String id, String name) {
        Intent intent = new Intent(context, StatisticsMyselfActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        context.startActivity(intent);
    }

    /**
     * Sent to the server through setIsWeek: 0 after the week radio is chosen, 1 for month. It
     * starts at 1 because initData formats the first range as a month, and the arrows test it to
     * choose between a seven-day step and a one-month step.
     */
    private int rangeType = 1;

    /**
     * True when viewing one's own statistics; it decides whether calendarLayout is visible and is
     * handed to the late, leave-early, not-clock and absenteeism adapters when they are built.
     */
    private boolean isSelf;

    /**
     * Staff id sent as setStaffId; it stays empty when no id was read in initData and is passed to
     * the request as it is.
     */
    private String userId;

    /**
     * The radios are matched by id in onCheckedChanged rather than by view identity.
     */
    private RadioButton weekRadio;
    private RadioButton monthRadio;
    private ImageView prevButton;
    private ImageView nextButton;
    /**
     * The tag of this view is the anchor date string (DateUtils.formatDate) that every request and
     * every arrow step reads, while its text only shows the range; any path that calls
     * fetchAttendanceStatistics needs the tag set first, because toString is called on it.
     */
    private TextView dateText;
    private TextView logoText;
    private TextView nameText;
    private TextView companyText;
    private TextView ruleText;
    private LinearLayout calendarLayout;

    /**
     * Every section uses the same five members: a clickable header layout, a summary TextView, an
     * arrow icon, the RecyclerView that the header collapses or expands, and an adapter that stays
     * null until AttendanceStatisticsCallback first receives a non-null list for that section.
     */
    private LinearLayout avgWorkHourLayout;
    private TextView avgWorkHourValue;
    private ImageView avgWorkHourArrows;
    private RecyclerView avgWorkHourList;
    private StatisticsMyselfAvgWorkHourAdapter avgWorkHourAdapter;

    private LinearLayout clockDayLayout;
    private TextView clockDayValue;
    private ImageView clockDayArrows;
    private RecyclerView clockDayList;
    private StatisticsMyselfClockDayAdapter clockDayAdapter;

    private LinearLayout clockShiftLayout;
    private TextView clockShiftValue;
    private ImageView clockShiftArrows;
    private RecyclerView clockShiftList;
    private StatisticsMyselfClockShiftAdapter clockShiftAdapter;

    private LinearLayout restDayLayout;
    private TextView restDayValue;
    private ImageView restDayArrows;
    private RecyclerView restDayList;
    private StatisticsMyselfRestDayAdapter restDayAdapter;

    private LinearLayout lateLayout;
    private TextView lateValue;
    private ImageView lateArrows;
    private RecyclerView lateList;
    private MyselfLateAdapter lateAdapter;

    private LinearLayout leaveEarlyLayout;
    private TextView leaveEarlyValue;
    private ImageView leaveEarlyArrows;
    private RecyclerView leaveEarlyList;
    private MyselfLeaveEarlyAdapter leaveEarlyAdapter;

    private LinearLayout notClockLayout;
    private TextView notClockValue;
    private ImageView notClockArrows;
    private RecyclerView notClockList;
    private AttendanceNotClockAdapter notClockAdapter;

    private LinearLayout absenteeismLayout;
    private TextView absenteeismValue;
    private ImageView absenteeismArrows;
    private RecyclerView absenteeismList;
    private MyselfNotClockAdapter absenteeismAdapter;

    private LinearLayout outsideClockLayout;
    private TextView outsideClockValue;
    private ImageView outsideClockArrows;
    private RecyclerView outsideClockList;
    private StatisticsMyselfOutsideClockAdapter outsideClockAdapter;

    private LinearLayout workOvertimeLayout;
    private TextView workOvertimeValue;
    private ImageView workOvertimeArrows;
    private RecyclerView workOvertimeList;
    private StatisticsMyselfWorkOvertimeAdapter workOvertimeAdapter;

    /**
     * Approval kits loaded by fetchApproveBeans; it stays null until that request succeeds, and
     * menu positions in showApproveMenu are indexes into it.
     */
    private List<ApproveAttendanceApi.Bean> approveBeans;


    @Override
    public int getLayoutId() {
        return R.layout.statistics_myself_activity;
    }

    /**
     * Looks up every view once; onClick routes clicks by comparing the clicked view with these
     * fields by identity, so each must be assigned here before any click arrives.
     */
    @Override
    public void initView() {

        RadioGroup radioGroup = findViewById(R.id.rg_statistics_myself);
        radioGroup.setOnCheckedChangeListener(this);
        weekRadio = findViewById(R.id.rb_statistics_myself_week);
        monthRadio = findViewById(R.id.rb_statistics_myself_month);
        prevButton = findViewById(R.id.iv_statistics_myself_left);
        nextButton = findViewById(R.id.iv_statistics_myself_right);
        dateText = findViewById(R.id.tv_statistics_myself_time);
        logoText = findViewById(R.id.tv_statistics_myself_logo);
        nameText = findViewById(R.id.tv_statistics_myself_name);
        companyText = findViewById(R.id.tv_statistics_myself_company);
        ruleText = findViewById(R.id.tv_statistics_myself_rule);
        calendarLayout = findViewById(R.id.ll_statistics_myself_calendar);

        avgWorkHourLayout = findViewById(R.id.ll_statistics_myself_avg_work_hour);
        avgWorkHourValue = findViewById(R.id.tv_statistics_myself_avg_work_hour_value);
        avgWorkHourArrows = findViewById(R.id.iv_statistics_myself_avg_work_hour_arrows);
        avgWorkHourList = findViewById(R.id.rv_statistics_myself_avg_work_hour);

        clockDayLayout = findViewById(R.id.ll_statistics_myself_clock_day);
        clockDayValue = findViewById(R.id.tv_statistics_myself_clock_day_value);
        clockDayArrows = findViewById(R.id.iv_statistics_myself_clock_day_arrows);
        clockDayList = findViewById(R.id.rv_statistics_myself_clock_day);

        clockShiftLayout = findViewById(R.id.ll_statistics_myself_clock_shift);
        clockShiftValue = findViewById(R.id.tv_statistics_myself_clock_shift_value);
        clockShiftArrows = findViewById(R.id.iv_statistics_myself_clock_shift_arrows);
        clockShiftList = findViewById(R.id.rv_statistics_myself_clock_shift);

        restDayLayout = findViewById(R.id.ll_statistics_myself_rest_day);
        restDayValue = findViewById(R.id.tv_statistics_myself_rest_day_value);
        restDayArrows = findViewById(R.id.iv_statistics_myself_rest_day_arrows);
        restDayList = findViewById(R.id.rv_statistics_myself_rest_day);

        lateLayout = findViewById(R.id.ll_statistics_myself_late);
        lateValue = findViewById(R.id.tv_statistics_myself_late_value);
        lateArrows = findViewById(R.id.iv_statistics_myself_late_arrows);
        lateList = findViewById(R.id.rv_statistics_myself_late);

        leaveEarlyLayout = findViewById(R.id.ll_statistics_myself_leave_early);
        leaveEarlyValue = findViewById(R.id.tv_statistics_myself_leave_early_value);
        leaveEarlyArrows = findViewById(R.id.iv_statistics_myself_leave_early_arrows);
        leaveEarlyList = findViewById(R.id.rv_statistics_myself_leave_early);

        notClockLayout = findViewById(R.id.ll_statistics_myself_not_clock);
        notClockValue = findViewById(R.id.tv_statistics_myself_not_clock_value);
        notClockArrows = findViewById(R.id.iv_statistics_myself_not_clock_arrows);
        notClockList = findViewById(R.id.rv_statistics_myself_not_clock);

        absenteeismLayout = findViewById(R.id.ll_statistics_myself_absenteeism);
        absenteeismValue = findViewById(R.id.tv_statistics_myself_absenteeism_value);
        absenteeismArrows = findViewById(R.id.iv_statistics_myself_absenteeism_arrows);
        absenteeismList = findViewById(R.id.rv_statistics_myself_absenteeism);

        outsideClockLayout = findViewById(R.id.ll_statistics_myself_outside_clock);
        outsideClockValue = findViewById(R.id.tv_statistics_myself_outside_clock_value);
        outsideClockArrows = findViewById(R.id.iv_statistics_myself_outside_clock_arrows);
        outsideClockList = findViewById(R.id.rv_statistics_myself_outside_clock);

        workOvertimeLayout = findViewById(R.id.ll_statistics_myself_work_overtime);
        workOvertimeValue = findViewById(R.id.tv_statistics_myself_work_overtime_value);
        workOvertimeArrows = findViewById(R.id.iv_statistics_myself_work_overtime_arrows);
        workOvertimeList = findViewById(R.id.rv_statistics_myself_work_overtime);

        // Only the navigation views, the rule text, the calendar entry and the section headers get
        // clicks; each list is shown or hidden from its header, not clicked itself.
        setOnClickListener(prevButton, nextButton, ruleText, calendarLayout, avgWorkHourLayout, clockDayLayout, clockShiftLayout, restDayLayout, lateLayout, leaveEarlyLayout, notClockLayout, absenteeismLayout, outsideClockLayout, workOvertimeLayout);
    }


    /**
     * Sets the anchor to today and shows the month, matching rangeType 1, then decides whose data
     * is shown and fires the statistics and approval requests. Both run asynchronously, so
     * approveBeans may still be null when the user first taps a handle button.
     */
    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // The tag is set before fetchAttendanceStatistics runs at the end of this method, which
        // reads it.
        dateText.setTag(DateUtils.formatDate(calendar.getTime()));
        dateText.setText(DateUtils.formatMonth(calendar.getTime()));
        userId = getString(KEY_ID);
        if (TextUtils.isEmpty(userId)) {
            isSelf = true;
            String name = UserPrefs.getInstance().getMainStaffName();
            // For self, the logo keeps the last two characters of the name, or the whole name if
            // it has one character: a three-character name gives substring(1), its last two
            // characters, and a one-character name gives substring(0).
            logoText.setText(name.substring(name.length() > 1 ? name.length() - 2 : name.length() - 1));
            nameText.setText(name);
        } else {
            // When viewing another staff member, the passed name fills both the logo and the name
            // in full.
            String name = getString(KEY_NAME);
            logoText.setText(name);
            nameText.setText(name);
            // Opening oneself through startForUser still counts as self, so the calendar entry and
            // the adapters' self mode match the start() path.
            if (userId.equals(UserPrefs.getInstance().getMainStaffId())) {
                isSelf = true;
            } else {
                isSelf = false;
            }
        }
        companyText.setText(UserPrefs.getInstance().getMainCompany());
        // The calendar entry is only offered when viewing one's own statistics.
        if (isSelf) {
            calendarLayout.setVisibility(View.VISIBLE);
        } else {
            calendarLayout.setVisibility(View.GONE);
        }
        fetchAttendanceStatistics();
        fetchApproveBeans();
    }

    /**
     * Switching range always resets the anchor to today, discarding any arrow navigation, and then
     * refetches.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == weekRadio.getId()) {
            rangeType = 0;
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // The tag keeps today's date, not Monday, because it is stored before the calendar is
            // moved; later seven-day steps shift from that weekday and still land in the
            // neighbouring week.
            dateText.setTag(DateUtils.formatDate(calendar.getTime()));
            // With Monday set as the first day of the week, setting DAY_OF_WEEK to MONDAY and then
            // to SUNDAY stays within the current Monday-to-Sunday week: for a Wednesday on day 10
            // this yields day 8 and day 14. In a locale whose week starts on Sunday, leaving out
            // setFirstDayOfWeek would resolve SUNDAY to the day before that Monday. Calendar.MONTH
            // is zero-based, hence the +1, and a week that spans two months shows each end with
            // its own month.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String dayFirst = (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            String dayLast = (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE);
            dateText.setText(dayFirst + "~" + dayLast);
        } else if (checkedId == monthRadio.getId()) {
            rangeType = 1;
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            dateText.setTag(DateUtils.formatDate(calendar.getTime()));
            dateText.setText(DateUtils.formatMonth(calendar.getTime()));
        }
        fetchAttendanceStatistics();
    }

    /**
     * Routes each registered view by identity: the two arrows move the anchor and refetch, the
     * rule text opens the rule screen, the calendar entry closes this flow, and each section
     * header toggles its list.
     */
    @SingleClick
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        if (view == prevButton) {
            // Parses the anchor back from the tag; if parsing returns null, nothing changes and no
            // request is sent.
            Date date = DateUtils.parseDate(dateText.getTag().toString());
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // setFirstDayOfWeek only has to come before the DAY_OF_WEEK sets below; placing it
                // after setTime is enough.
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                if (rangeType == 0) {
                    // The anchor moves a full seven days and is stored before the calendar is
                    // pulled to Monday, so the tag keeps the same weekday one week earlier.
                    calendar.add(Calendar.DAY_OF_MONTH, -7);
                    dateText.setTag(DateUtils.formatDate(calendar.getTime()));
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    String dayFirst = (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE);
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    String dayLast = (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE);
                    dateText.setText(dayFirst + "~" + dayLast);
                } else {
                    // Calendar.add clamps the day to the length of the target month, so an anchor
                    // on day 31 becomes day 30 in a 30-day month and stays on day 30 in later
                    // steps.
                    calendar.add(Calendar.MONTH, -1);
                    dateText.setTag(DateUtils.formatDate(calendar.getTime()));
                    dateText.setText(DateUtils.formatMonth(calendar.getTime()));
                }
                fetchAttendanceStatistics();
            }
        } else if (view == nextButton) {
            // Mirrors the previous-arrow branch, stepping forward by seven days or one month with
            // the same tag-before-Monday order and the same day clamping.
            Date date = DateUtils.parseDate(dateText.getTag().toString());
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                if (rangeType == 0) {
                    calendar.add(Calendar.DAY_OF_MONTH, 7);
                    dateText.setTag(DateUtils.formatDate(calendar.getTime()));
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    String dayFirst = (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE);
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    String dayLast = (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE);
                    dateText.setText(dayFirst + "~" + dayLast);
                } else {
                    calendar.add(Calendar.MONTH, 1);
                    dateText.setTag(DateUtils.formatDate(calendar.getTime()));
                    dateText.setText(DateUtils.formatMonth(calendar.getTime()));
                }
                fetchAttendanceStatistics();
            }
        } else if (view == ruleText) {
            // The rule screen is opened on top of this one; this screen stays open.
            startActivity(AttendanceRuleActivity.class);
        } else if (view == calendarLayout) {
            // The "to_StatisticsMyself" event is posted before any screen is closed; then the two
            // team-statistics screens and the apply screen are closed through ActivityManager, and
            // finally this one.
            EventBus.getDefault().post(new MessageEvent("to_StatisticsMyself", ""));
            ActivityManager.getInstance().finishActivity(StatisticsTeamTypeActivity.class);
            ActivityManager.getInstance().finishActivity(StatisticsTeamActivity.class);
            ActivityManager.getInstance().finishActivity(AttendanceApplyActivity.class);
            finish();
        } else if (view == avgWorkHourLayout) {
            // A header click switches its list between VISIBLE and GONE and swaps the arrow to
            // match: bottom arrow when collapsed, top arrow when expanded. Every section below
            // repeats this pattern, and passing null as the theme loads the drawables without
            // theme attributes.
            if (avgWorkHourList.getVisibility() == View.VISIBLE) {
                avgWorkHourList.setVisibility(View.GONE);
                avgWorkHourArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_bottom_ic, null));
            } else {
                avgWorkHourList.setVisibility(View.VISIBLE);
                avgWorkHourArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_top_ic, null));
            }
        } else if (view == clockDayLayout) {
            if (clockDayList.getVisibility() == View.VISIBLE) {
                clockDayList.setVisibility(View.GONE);
                clockDayArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_bottom_ic, null));
            } else {
                clockDayList.setVisibility(View.VISIBLE);
                clockDayArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_top_ic, null));
            }
        } else if (view == clockShiftLayout) {
            if (clockShiftList.getVisibility() == View.VISIBLE) {
                clockShiftList.setVisibility(View.GONE);
                clockShiftArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_bottom_ic, null));
            } else {
                clockShiftList.setVisibility(View.VISIBLE);
                clockShiftArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_top_ic, null));
            }
        } else if (view == restDayLayout) {
            if (restDayList.getVisibility() == View.VISIBLE) {
                restDayList.setVisibility(View.GONE);
                restDayArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_bottom_ic, null));
            } else {
                restDayList.setVisibility(View.VISIBLE);
                restDayArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_top_ic, null));
            }
        } else if (view == lateLayout) {
            if (lateList.getVisibility() == View.VISIBLE) {
                lateList.setVisibility(View.GONE);
                lateArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_bottom_ic, null));
            } else {
                lateList.setVisibility(View.VISIBLE);
                lateArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_top_ic, null));
            }
        } else if (view == leaveEarlyLayout) {
            if (leaveEarlyList.getVisibility() == View.VISIBLE) {
                leaveEarlyList.setVisibility(View.GONE);
                leaveEarlyArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_bottom_ic, null));
            } else {
                leaveEarlyList.setVisibility(View.VISIBLE);
                leaveEarlyArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_top_ic, null));
            }
        } else if (view == notClockLayout) {
            if (notClockList.getVisibility() == View.VISIBLE) {
                notClockList.setVisibility(View.GONE);
                notClockArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_bottom_ic, null));
            } else {
                notClockList.setVisibility(View.VISIBLE);
                notClockArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_top_ic, null));
            }
        } else if (view == absenteeismLayout) {
            if (absenteeismList.getVisibility() == View.VISIBLE) {
                absenteeismList.setVisibility(View.GONE);
                absenteeismArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_bottom_ic, null));
            } else {
                absenteeismList.setVisibility(View.VISIBLE);
                absenteeismArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_top_ic, null));
            }
        } else if (view == outsideClockLayout) {
            if (outsideClockList.getVisibility() == View.VISIBLE) {
                outsideClockList.setVisibility(View.GONE);
                outsideClockArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_bottom_ic, null));
            } else {
                outsideClockList.setVisibility(View.VISIBLE);
                outsideClockArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_top_ic, null));
            }
        } else if (view == workOvertimeLayout) {
            if (workOvertimeList.getVisibility() == View.VISIBLE) {
                workOvertimeList.setVisibility(View.GONE);
                workOvertimeArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_bottom_ic, null));
            } else {
                workOvertimeList.setVisibility(View.VISIBLE);
                workOvertimeArrows.setImageDrawable(getResources().getDrawable(R.drawable.arrows_top_ic, null));
            }
        }
    }


    /**
     * Builds a request from the main company id, userId, the anchor tag and rangeType, and makes a
     * new callback for each call, passing this activity both as the owner of the fields it fills
     * and as the HTTP listener. Overlapping requests, such as fast arrow taps, each clear and
     * refill the same views, so the response that arrives last decides what is shown.
     */
    private void fetchAttendanceStatistics() {
        EasyHttp.post(this)
                .api((new AttendanceStatisticsApi())
                        .setCompanyId(UserPrefs.getInstance().getMainCompanyId())
                        .setStaffId(userId)
                        .setWorkDate(dateText.getTag().toString())
                        .setIsWeek(rangeType))
                .request(new AttendanceStatisticsCallback(this, this));
    }

    /**
     * 设置审批集合
     */
    private void fetchApproveBeans() {
        // Requests approval kits of type "0" for the main company; on success, approveBeans is
        // replaced with the response data, which may be null. Nothing is shown here, so a handle
        // tap that triggers this fetch needs a later tap to open the menu.
        EasyHttp.post(this)
                .api((new ApproveAttendanceApi())
                        .setCompanyId(UserPrefs.getInstance().getMainCompanyId())
                        .setType("0"))
                .request(new HttpCallback<HttpData<List<ApproveAttendanceApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<ApproveAttendanceApi.Bean>> result) {
                        approveBeans = result.getData();
                    }
                });
    }

    /**
     *  展示审批选项
     * */
    private void showApproveMenu(){
        // Labels are added in approveBeans order, so a menu position maps back to the same index
        // in onKitItemClick. approveBeans must be non-null here; the handle listeners only call
        // this after checking that it is non-null and non-empty.
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < approveBeans.size(); i++){
            dataList.add(approveBeans.get(i).getKitName());
        }
        // An empty label list opens no dialog.
        if (dataList.size()>0){
            new MenuDialog.Builder(getContext())
                    .setList(dataList)
                    .setListener(new StatisticsMenuListener(this))
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(AnimAction.ANIM_BOTTOM)
                    .show();
        }
    }

    /**
     * 打开审批地址
     * */
    public void onKitItemClick(BaseDialog dialog, int position, String item){
        // position is the menu index built in showApproveMenu; a kit is opened only when it is
        // non-null and has a non-empty URL, and its URL, kit name and 1 are passed to
        // BrowserX5Activity.
        ApproveAttendanceApi.Bean bean = approveBeans.get(position);
        if (bean != null&&!TextUtils.isEmpty(bean.getUrl())) {
            BrowserX5Activity.start(getContext(), bean.getUrl(),bean.getKitName(),1);
        }
    }

    /**
     * Static nested callback that holds an explicit reference to the activity rather than an
     * implicit outer one; being nested, it can write straight into the activity's private views
     * and adapter fields.
     */
    private static class AttendanceStatisticsCallback extends HttpCallback<HttpData<AttendanceStatisticsApi.Bean>> {

        /**
         * The activity whose views this callback fills; the handle listeners also use it to reach
         * approveBeans and the fetch and menu methods.
         */
        private final StatisticsMyselfActivity statisticsActivity;

        /**
         * fetchAttendanceStatistics passes the same activity for both parameters; the listener
         * goes to the HttpCallback superclass.
         */
        AttendanceStatisticsCallback(final StatisticsMyselfActivity activity, OnHttpListener listener) {
            super(listener);
            this.statisticsActivity = activity;
        }

        /**
         * Blanks every summary and empties every adapter that already exists before the response
         * arrives, so figures from the previous range do not appear under the new range text;
         * adapters not yet built are skipped.
         */
        @Override
        public void onStart(Call call) {
            super.onStart(call);
            statisticsActivity.avgWorkHourValue.setText("");
            if (statisticsActivity.avgWorkHourAdapter != null) {
                statisticsActivity.avgWorkHourAdapter.clearItems();
            }
            statisticsActivity.clockDayValue.setText("");
            if (statisticsActivity.clockDayAdapter != null) {
                statisticsActivity.clockDayAdapter.clearItems();
            }
            statisticsActivity.clockShiftValue.setText("");
            if (statisticsActivity.clockShiftAdapter != null) {
                statisticsActivity.clockShiftAdapter.clearItems();
            }
            statisticsActivity.restDayValue.setText("");
            if (statisticsActivity.restDayAdapter != null) {
                statisticsActivity.restDayAdapter.clearItems();
            }
            statisticsActivity.lateValue.setText("");
            if (statisticsActivity.lateAdapter != null) {
                statisticsActivity.lateAdapter.clearItems();
            }
            statisticsActivity.leaveEarlyValue.setText("");
            if (statisticsActivity.leaveEarlyAdapter != null) {
                statisticsActivity.leaveEarlyAdapter.clearItems();
            }
            statisticsActivity.notClockValue.setText("");
            if (statisticsActivity.notClockAdapter != null) {
                statisticsActivity.notClockAdapter.clearItems();
            }
            statisticsActivity.absenteeismValue.setText("");
            if (statisticsActivity.absenteeismAdapter != null) {
                statisticsActivity.absenteeismAdapter.clearItems();
            }
            statisticsActivity.outsideClockValue.setText("");
            if (statisticsActivity.outsideClockAdapter != null) {
                statisticsActivity.outsideClockAdapter.clearItems();
            }
            statisticsActivity.workOvertimeValue.setText("");
            if (statisticsActivity.workOvertimeAdapter != null) {
                statisticsActivity.workOvertimeAdapter.clearItems();
            }
        }

        /**
         * Every section below follows the same steps: a zero count shows blank, a non-null list
         * builds the adapter on first use and attaches it to its RecyclerView, later responses
         * only replace its items, and a null list empties an adapter that already exists.
         */
        @Override
        public void onSucceed(HttpData<AttendanceStatisticsApi.Bean> result) {
            AttendanceStatisticsApi.Bean bean = result.getData();
            // A null bean leaves every section in the cleared state set by onStart.
            if (bean == null) {
                return;
            }
            // A zero average shows as blank rather than a zero figure; an average of 8 gives
            // "8小时".
            statisticsActivity.avgWorkHourValue.setText(bean.getAvgWorkHour() == 0 ? "" : bean.getAvgWorkHour() + "小时");
            List<AttendanceStatisticsApi.DataListBean> avgWorkHourList = bean.getAvgWorkHourDataList();
            if (avgWorkHourList != null) {
                // Only this section gets an extra empty DataListBean inserted at index 0 of the
                // server's list, so its adapter always receives one more item than the server
                // sent; the insert changes the list object taken from the bean.
                avgWorkHourList.add(0, new AttendanceStatisticsApi.DataListBean());
                if (statisticsActivity.avgWorkHourAdapter == null) {
                    statisticsActivity.avgWorkHourAdapter = new StatisticsMyselfAvgWorkHourAdapter(statisticsActivity.getContext());
                    statisticsActivity.avgWorkHourAdapter.setItems(avgWorkHourList);
                    statisticsActivity.avgWorkHourList.setAdapter(statisticsActivity.avgWorkHourAdapter);
                } else {
                    statisticsActivity.avgWorkHourAdapter.setItems(avgWorkHourList);
                }
            } else if (statisticsActivity.avgWorkHourAdapter != null) {
                statisticsActivity.avgWorkHourAdapter.clearItems();
            }

            // Days are suffixed "天"; the list is handed to the adapter unchanged.
            statisticsActivity.clockDayValue.setText(bean.getClockDayNum() == 0 ? "" : bean.getClockDayNum() + "天");
            List<AttendanceStatisticsApi.DataListBean> clockDayList = bean.getClockDayDataList();
            if (clockDayList != null) {
                if (statisticsActivity.clockDayAdapter == null) {
                    statisticsActivity.clockDayAdapter = new StatisticsMyselfClockDayAdapter(statisticsActivity.getContext());
                    statisticsActivity.clockDayAdapter.setItems(clockDayList);
                    statisticsActivity.clockDayList.setAdapter(statisticsActivity.clockDayAdapter);
                } else {
                    statisticsActivity.clockDayAdapter.setItems(clockDayList);
                }
            } else if (statisticsActivity.clockDayAdapter != null) {
                statisticsActivity.clockDayAdapter.clearItems();
            }

            // Shift counts are suffixed "次", and this section takes ClockShiftDataListBean items
            // instead of DataListBean.
            statisticsActivity.clockShiftValue.setText(bean.getClockShiftNum() == 0 ? "" : bean.getClockShiftNum() + "次");
            List<AttendanceStatisticsApi.ClockShiftDataListBean> clockShiftList = bean.getClockShiftDataList();
            if (clockShiftList != null) {
                if (statisticsActivity.clockShiftAdapter == null) {
                    statisticsActivity.clockShiftAdapter = new StatisticsMyselfClockShiftAdapter(statisticsActivity.getContext());
                    statisticsActivity.clockShiftAdapter.setItems(clockShiftList);
                    statisticsActivity.clockShiftList.setAdapter(statisticsActivity.clockShiftAdapter);
                } else {
                    statisticsActivity.clockShiftAdapter.setItems(clockShiftList);
                }
            } else if (statisticsActivity.clockShiftAdapter != null) {
                statisticsActivity.clockShiftAdapter.clearItems();
            }

            statisticsActivity.restDayValue.setText(bean.getRestDayNum() == 0 ? "" : bean.getRestDayNum() + "天");
            List<AttendanceStatisticsApi.DataListBean> restDayList = bean.getRestDayDataList();
            if (restDayList != null) {
                if (statisticsActivity.restDayAdapter == null) {
                    statisticsActivity.restDayAdapter = new StatisticsMyselfRestDayAdapter(statisticsActivity.getContext());
                    statisticsActivity.restDayAdapter.setItems(restDayList);
                    statisticsActivity.restDayList.setAdapter(statisticsActivity.restDayAdapter);
                } else {
                    statisticsActivity.restDayAdapter.setItems(restDayList);
                }
            } else if (statisticsActivity.restDayAdapter != null) {
                statisticsActivity.restDayAdapter.clearItems();
            }

            // A late count of 2 with 15 minutes gives "2次，共15分钟"; a zero count blanks the text
            // even when the minutes are non-zero.
            statisticsActivity.lateValue.setText(bean.getLateNum() == 0 ? "" : bean.getLateNum() + "次，共" + bean.getLateMin() + "分钟");
            List<AttendanceStatisticsApi.DataListBean> lateList = bean.getLateDataList();
            if (lateList != null) {
                if (statisticsActivity.lateAdapter == null) {
                    // The self-mode flag is captured only when the adapter is built; isSelf is
                    // fixed in initData, so later responses keep it correct. Taps on the handle
                    // button in a row go to LateHandleClickListener, which gets this callback so
                    // it can reach the activity.
                    statisticsActivity.lateAdapter = new MyselfLateAdapter(statisticsActivity.getContext(), statisticsActivity.isSelf);
                    statisticsActivity.lateAdapter.setItems(lateList);
                    statisticsActivity.lateAdapter.setOnChildClickListener(R.id.btn_statistics_myself_late_handle,new LateHandleClickListener(this));
                    statisticsActivity.lateList.setAdapter(statisticsActivity.lateAdapter);
                } else {
                    statisticsActivity.lateAdapter.setItems(lateList);
                }
            } else if (statisticsActivity.lateAdapter != null) {
                statisticsActivity.lateAdapter.clearItems();
            }

            statisticsActivity.leaveEarlyValue.setText(bean.getLeaveEarlyNum() == 0 ? "" : bean.getLeaveEarlyNum() + "次，共" + bean.getLeaveEarlyMin() + "分钟");
            List<AttendanceStatisticsApi.DataListBean> leaveEarlyList = bean.getLeaveEarlyDataList();
            if (leaveEarlyList != null) {
                if (statisticsActivity.leaveEarlyAdapter == null) {
                    statisticsActivity.leaveEarlyAdapter = new MyselfLeaveEarlyAdapter(statisticsActivity.getContext(), statisticsActivity.isSelf);
                    statisticsActivity.leaveEarlyAdapter.setItems(leaveEarlyList);
                    // The leave-early list registers its handle on the same view id,
                    // btn_statistics_myself_late_handle, that the late list uses.
                    statisticsActivity.leaveEarlyAdapter.setOnChildClickListener(R.id.btn_statistics_myself_late_handle,new LeaveEarlyHandleClickListener(this));
                    statisticsActivity.leaveEarlyList.setAdapter(statisticsActivity.leaveEarlyAdapter);
                } else {
                    statisticsActivity.leaveEarlyAdapter.setItems(leaveEarlyList);
                }
            } else if (statisticsActivity.leaveEarlyAdapter != null) {
                statisticsActivity.leaveEarlyAdapter.clearItems();
            }

            // Uses the same count-and-minutes format as the late and leave-early texts.
            statisticsActivity.notClockValue.setText(bean.getNotClockNum() == 0 ? "" : bean.getNotClockNum() + "次，共" + bean.getNotClockMin() + "分钟");
            List<AttendanceStatisticsApi.DataListBean> notClockList = bean.getNotClockDataList();
            if (notClockList != null) {
                if (statisticsActivity.notClockAdapter == null) {
                    statisticsActivity.notClockAdapter = new AttendanceNotClockAdapter(statisticsActivity.getContext(), statisticsActivity.isSelf);
                    statisticsActivity.notClockAdapter.setItems(notClockList);
                    // The not-clock and absenteeism lists both register their handle on
                    // btn_statistics_myself_not_clock_handle.
                    statisticsActivity.notClockAdapter.setOnChildClickListener(R.id.btn_statistics_myself_not_clock_handle,new NotClockHandleClickListener(this));
                    statisticsActivity.notClockList.setAdapter(statisticsActivity.notClockAdapter);
                } else {
                    statisticsActivity.notClockAdapter.setItems(notClockList);
                }
            } else if (statisticsActivity.notClockAdapter != null) {
                statisticsActivity.notClockAdapter.clearItems();
            }

            statisticsActivity.absenteeismValue.setText(bean.getAbsenteeismNum() == 0 ? "" : bean.getAbsenteeismNum() + "天");
            List<AttendanceStatisticsApi.DataListBean> absenteeismList = bean.getAbsenteeismDataList();
            if (absenteeismList != null) {
                if (statisticsActivity.absenteeismAdapter == null) {
                    // The absenteeism list uses MyselfNotClockAdapter, while the not-clock list
                    // above uses AttendanceNotClockAdapter, and its count is shown in days.
                    statisticsActivity.absenteeismAdapter = new MyselfNotClockAdapter(statisticsActivity.getContext(), statisticsActivity.isSelf);
                    statisticsActivity.absenteeismAdapter.setItems(absenteeismList);
                    statisticsActivity.absenteeismAdapter.setOnChildClickListener(R.id.btn_statistics_myself_not_clock_handle,new AbsenteeismHandleClickListener(this));
                    statisticsActivity.absenteeismList.setAdapter(statisticsActivity.absenteeismAdapter);
                } else {
                    statisticsActivity.absenteeismAdapter.setItems(absenteeismList);
                }
            } else if (statisticsActivity.absenteeismAdapter != null) {
                statisticsActivity.absenteeismAdapter.clearItems();
            }

            // The outside-clock count is suffixed "天"; this adapter gets no self flag and no
            // handle listener.
            statisticsActivity.outsideClockValue.setText(bean.getOutSideClockNum() == 0 ? "" : bean.getOutSideClockNum() + "天");
            List<AttendanceStatisticsApi.DataListBean> outsideClockList = bean.getOutSideClockDataList();
            if (outsideClockList != null) {
                if (statisticsActivity.outsideClockAdapter == null) {
                    statisticsActivity.outsideClockAdapter = new StatisticsMyselfOutsideClockAdapter(statisticsActivity.getContext());
                    statisticsActivity.outsideClockAdapter.setItems(outsideClockList);
                    statisticsActivity.outsideClockList.setAdapter(statisticsActivity.outsideClockAdapter);
                } else {
                    statisticsActivity.outsideClockAdapter.setItems(outsideClockList);
                }
            } else if (statisticsActivity.outsideClockAdapter != null) {
                statisticsActivity.outsideClockAdapter.clearItems();
            }

            // The overtime total is wrapped as "共…小时", and the list takes OverTimeDataListBean
            // items.
            statisticsActivity.workOvertimeValue.setText(bean.getWorkOvertimeSum() == 0 ? "" : "共" + bean.getWorkOvertimeSum() + "小时");
            List<AttendanceStatisticsApi.OverTimeDataListBean> workOvertimeList = bean.getWorkOvertimeDataList();
            if (workOvertimeList != null) {
                if (statisticsActivity.workOvertimeAdapter == null) {
                    statisticsActivity.workOvertimeAdapter = new StatisticsMyselfWorkOvertimeAdapter(statisticsActivity.getContext());
                    statisticsActivity.workOvertimeAdapter.setItems(workOvertimeList);
                    statisticsActivity.workOvertimeList.setAdapter(statisticsActivity.workOvertimeAdapter);
                } else {
                    statisticsActivity.workOvertimeAdapter.setItems(workOvertimeList);
                }
            } else if (statisticsActivity.workOvertimeAdapter != null) {
                statisticsActivity.workOvertimeAdapter.clearItems();
            }

        }
    }

    /**
     * Handles taps on the late rows without using the row position: if approveBeans is null or
     * empty, it only starts fetchApproveBeans, which stores the result without opening anything,
     * so the menu appears on a later tap once the kits have arrived; otherwise it opens the kit
     * menu at once.
     */
    private static class LateHandleClickListener implements BaseAdapter.OnChildClickListener{

        /**
         * Holds the callback that built the adapter. Adapters are built once, so this stays the
         * first callback, which points to the same activity as every later one.
         */
        private AttendanceStatisticsCallback callback;

        private LateHandleClickListener(AttendanceStatisticsCallback callback){
            this.callback = callback;
        }

        @SingleClick
        @Override
        public void onChildClick(RecyclerView recyclerView, View childView, int position) {
            if (callback.statisticsActivity.approveBeans == null||callback.statisticsActivity.approveBeans.size() == 0 ){
                callback.statisticsActivity.fetchApproveBeans();
            }else {
                callback.statisticsActivity.showApproveMenu();
            }
        }
    }

    /**
     * Behaves like LateHandleClickListener for the leave-early rows: it fetches the kits if none
     * are loaded and otherwise shows the menu.
     */
    private static class LeaveEarlyHandleClickListener implements BaseAdapter.OnChildClickListener{

        private AttendanceStatisticsCallback callback;

        private LeaveEarlyHandleClickListener(AttendanceStatisticsCallback callback){
            this.callback = callback;
        }

        @SingleClick
        @Override
        public void onChildClick(RecyclerView recyclerView, View childView, int position) {
            if (callback.statisticsActivity.approveBeans == null||callback.statisticsActivity.approveBeans.size() == 0 ){
                callback.statisticsActivity.fetchApproveBeans();
            }else {
                callback.statisticsActivity.showApproveMenu();
            }
        }
    }

    /**
     * Behaves like LateHandleClickListener for the not-clock rows, with the same fetch-first rule
     * when approveBeans is null or empty.
     */
    private static class NotClockHandleClickListener implements BaseAdapter.OnChildClickListener{

        private AttendanceStatisticsCallback callback;

        private NotClockHandleClickListener(AttendanceStatisticsCallback callback){
            this.callback = callback;
        }

        @SingleClick
        @Override
        public void onChildClick(RecyclerView recyclerView, View childView, int position) {
            if (callback.statisticsActivity.approveBeans == null||callback.statisticsActivity.approveBeans.size() == 0 ){
                callback.statisticsActivity.fetchApproveBeans();
            }else {
                callback.statisticsActivity.showApproveMenu();
            }
        }
    }

    /**
     * Behaves like LateHandleClickListener for the absenteeism rows; like the other three
     * listeners, it ignores which row was tapped.
     */
    private static class AbsenteeismHandleClickListener implements BaseAdapter.OnChildClickListener{

        private AttendanceStatisticsCallback callback;

        private AbsenteeismHandleClickListener(AttendanceStatisticsCallback callback){
            this.callback = callback;
        }

        @SingleClick
        @Override
        public void onChildClick(RecyclerView recyclerView, View childView, int position) {
            if (callback.statisticsActivity.approveBeans == null||callback.statisticsActivity.approveBeans.size() == 0 ){
                callback.statisticsActivity.fetchApproveBeans();
            }else {
                callback.statisticsActivity.showApproveMenu();
            }
        }
    }

}
