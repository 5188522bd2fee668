/*
 * Shows a team attendance screen that steps through weeks or months and lists per-member
 * statistics loaded from the server. The time label holds two values: its text is the period shown
 * to the user, and its tag holds a formatted anchor date that the arrows parse and that is sent as
 * the request's work date. The radio group sets statisticsType and resets the anchor to today,
 * while the arrows move it by seven days or one month; each path then calls requestStatistics. The
 * callback blanks the count and list when a request starts, then fills the count, keeps the daily
 * summary, and either builds the adapter or swaps its items.
 */
package com.telvinex.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.aop.SingleClick;
import app.prefs.UserPrefs;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.util.DateUtils;
import com.telvinex.json.JsonUtil;

import com.telvinex.R;
import com.telvinex.http.api.StatisticsTeamApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.StatisticsTeamAdapter;
import com.hjq.base.BaseAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public final class StatisticsTeamActivity extends AppBaseActivity
        implements RadioGroup.OnCheckedChangeListener {
    private RadioButton weekRadio;
    private RadioButton monthRadio;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView timeView;
    private TextView numberView;
    /** 团队条目 */
    private RecyclerView recyclerView;
    /**
     * Null until the first response that has both a statistics list and a daily summary, so every
     * caller checks it before use.
     */
    private StatisticsTeamAdapter adapter;
    /**  团队考勤统计(按天) */
    private StatisticsTeamApi.TeamStatisticsDailyBean dailyBean;
    /** 0周，1月 */
    private int statisticsType = 1;



    @Override
    public int getLayoutId() {
        return R.layout.statistics_team_activity;
    }

    @Override
    public void initView() {
        ((RadioGroup)findViewById(R.id.rg_statistics_team)).setOnCheckedChangeListener(this);


        weekRadio = findViewById(R.id.rb_statistics_team_week);
        monthRadio = findViewById(R.id.rb_statistics_team_month);
        leftArrow = findViewById(R.id.iv_statistics_team_left);
        rightArrow = findViewById(R.id.iv_statistics_team_right);
        timeView = findViewById(R.id.tv_statistics_team_time);
        numberView = findViewById(R.id.tv_statistics_team_number);
        recyclerView = findViewById(R.id.rv_statistics_team);

        setOnClickListener(leftArrow, rightArrow);
    }

    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // The tag must be set here before any click or request, because onClick and
        // requestStatistics read it with toString and fail without it.
        timeView.setTag(DateUtils.formatDate(calendar.getTime()));
        timeView.setText(DateUtils.formatMonth(calendar.getTime()));
        requestStatistics();
    }

    @SuppressLint("SetTextI18n")
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == leftArrow) {
            // If the tag cannot be parsed, the click does nothing and no request is sent.
            Date date = DateUtils.parseDate(timeView.getTag().toString());
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                if (statisticsType == 0) {
                    // 周
                    calendar.add(Calendar.DATE, -7);
                    // The tag keeps the shifted day itself, not the Monday, so the next shift of
                    // seven days keeps the same weekday.
                    timeView.setTag(DateUtils.formatDate(calendar.getTime()));

                    // Moving to Monday happens only after the tag is saved, so the tag is not
                    // changed. Calendar.MONTH counts from 0, hence the +1, so January shows as 1.
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DATE);
                    String start = (month + 1) + "." + day;

                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DATE);
                    String end = (month + 1) + "." + day;

                    timeView.setText(start + "~" + end);
                }else {
                    // 月
                    calendar.add(Calendar.MONTH, -1);
                    timeView.setTag(DateUtils.formatDate(calendar.getTime()));
                    timeView.setText(DateUtils.formatMonth(calendar.getTime()));
                }

                requestStatistics();
            }



        }else if (view == rightArrow) {
            Date date = DateUtils.parseDate(timeView.getTag().toString());
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.setFirstDayOfWeek(Calendar.MONDAY);

                if (statisticsType == 0) {
                    // 周
                    calendar.add(Calendar.DATE, 7);
                    timeView.setTag(DateUtils.formatDate(calendar.getTime()));

                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DATE);
                    String start = (month + 1) + "." + day;

                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DATE);
                    String end = (month + 1) + "." + day;

                    timeView.setText(start + "~" + end);
                }else {
                    // 月
                    calendar.add(Calendar.MONTH, 1);
                    timeView.setTag(DateUtils.formatDate(calendar.getTime()));
                    timeView.setText(DateUtils.formatMonth(calendar.getTime()));
                }

                requestStatistics();
            }
        }
    }

    /**
     *请求统计信息
     */
    private void requestStatistics() {
        // Reads the tag and statisticsType at call time, so callers must update both before
        // calling. The activity is passed both as the callback's target and as its listener.
        EasyHttp.post(this)
                .api(new StatisticsTeamApi()
                        .setCompanyId(UserPrefs.getInstance().getMainCompanyId())
                        .setWorkDate(timeView.getTag().toString())
                        .setIsWeek(statisticsType))
                .request(new TeamStatisticsCallback(this, this));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both branches reset the anchor to today, so switching mode discards any earlier arrow
        // navigation. An unmatched id still triggers a request with the previous state.
        if(checkedId == weekRadio.getId()) {
            statisticsType = 0;
            // 周
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            timeView.setTag(DateUtils.formatDate(calendar.getTime()));

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            String start = (month + 1) + "." + day;

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
            String end = (month + 1) + "." + day;

            timeView.setText(start + "~" + end);

        }else if (checkedId == monthRadio.getId()) {
            statisticsType = 1;
            // 月
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            timeView.setTag(DateUtils.formatDate(calendar.getTime()));
            timeView.setText(DateUtils.formatMonth(calendar.getTime()));
        }

        requestStatistics();
    }



    /**
     * ================================
     * =========== 团队统计回调 ===========
     * ================================
     */
    private final static class TeamStatisticsCallback extends HttpCallback<HttpData<StatisticsTeamApi.Bean>> {

        /**
         * Holds the activity so the callback can write its views and fields directly.
         */
        private final StatisticsTeamActivity activity;

        private TeamStatisticsCallback(StatisticsTeamActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onSucceed(HttpData<StatisticsTeamApi.Bean> result) {
            // A null payload leaves the blank count and list set in onStart.
            if (result.getData() != null) {
                // 设置出勤人数
                activity.numberView.setText(result.getData().getMaxWorkDayPersonCount() + "人出勤");
                // 保存团队考勤统计(按天)
                activity.dailyBean = result.getData().getTeamStatisticsDaily();

                // dailyBean is already replaced above even when this list turns out to be null.
                List<StatisticsTeamApi.TeamStatisticsBeanList> beanList = result.getData().getTeamStatisticsList();

                // The list is shown only when both the list and the daily summary are present,
                // because item clicks forward the summary. Otherwise any existing items are
                // cleared.
                if (beanList != null && activity.dailyBean != null) {

                    // Setup runs only once. Later responses only replace items, so the divider
                    // decoration and click listener are not added again.
                    if(activity.adapter == null) {
                        activity.adapter = new StatisticsTeamAdapter(activity.getContext());
                        activity.adapter.setItems(beanList);

                        activity.adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                            @SingleClick
                            @Override
                            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                                // dailyBean and the label text are read when the item is clicked,
                                // so the next screen gets the latest response and the current
                                // period, both passed as strings.
                                StatisticsTeamApi.TeamStatisticsBeanList bean = activity.adapter.getItem(position);
                                if (bean != null) {
                                    StatisticsTeamTypeActivity.start(activity.getContext(),activity.timeView.getText().toString(),
                                            JsonUtil.toJson(bean),
                                            JsonUtil.toJson(activity.dailyBean));

                                }
                            }
                        });

                        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity.getContext(), DividerItemDecoration.VERTICAL);
                        // The divider colour is given as a hex string, so parseColor runs each
                        // time the adapter is first built.
                        itemDecoration.setDrawable(new ColorDrawable(Color.parseColor("#F3F3F3")));
                        activity.recyclerView.addItemDecoration(itemDecoration);
                        activity.recyclerView.setAdapter(activity.adapter);

                    }else activity.adapter.setItems(beanList);

                }else {
                    if (activity.adapter != null) {
                        activity.adapter.clearItems();
                    }
                }

            }
        }
        @Override
        public void onStart(Call call) {
            // The count and list are cleared before results arrive, so figures from the previous
            // period are never shown next to the new label.
            super.onStart(call);

            // 清空出勤人数和列表
            activity.numberView.setText("");
            if (activity.adapter != null) {
                activity.adapter.clearItems();
            }
        }
    }
}
