/*
 * Shows one team statistic and the staff behind it. The launch intent carries a period string, a
 * JSON-encoded statistic bean and a JSON object whose members are staff arrays keyed by daily
 * code. initData parses the bean for the title and a header line, then fills the list from the
 * array stored under that bean's daily code. It writes into the views that initView looks up.
 * Tapping a row opens the per-user statistics screen for that staff member.
 */
package com.telvinex.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.api.StatisticsTeamApi;
import com.telvinex.json.JsonUtil;
import com.telvinex.ui.adapter.StatisticsTeamTypeAdapter;
import com.hjq.base.BaseAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 团队数据统计列表
 */
public final class StatisticsTeamTypeActivity extends AppBaseActivity {

    private static final String TIME_KEY = "time";
    private static final String TYPE_KEY = "type";
    private static final String OBJECT_KEY = "object";

    private StatisticsTeamTypeAdapter adapter;
    private TextView numberView;
    private RecyclerView recyclerView;

    /**
     * All three values travel as strings. type must be the JSON of a TeamStatisticsBeanList, and
     * object a JSON object whose keys are daily codes.
     */
    public static void start(Context context, String time, String type, String object) {
        Intent intent = new Intent(context, StatisticsTeamTypeActivity.class);
        intent.putExtra(TIME_KEY, time);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(OBJECT_KEY, object);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.statistics_team_type_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        String time = getString(TIME_KEY);
        // If this parse yields null, nothing below runs, so the title, header and list keep their
        // layout defaults.
        StatisticsTeamApi.TeamStatisticsBeanList teamStatisticsListBean = JsonUtil.fromJson(getString(TYPE_KEY), StatisticsTeamApi.TeamStatisticsBeanList.class);
        if (teamStatisticsListBean != null) {
            setTitle(teamStatisticsListBean.getStatisticsName());
            // For the average-hours code the header names the staff below and adds a second line
            // explaining how the average is computed. Every other code gets a single line of
            // period, name, value and unit.
            if ("avgHours".equals(teamStatisticsListBean.getDailyCode())) {
                numberView.setText(new StringBuilder().append(time).append("以下人员").append(teamStatisticsListBean.getStatisticsName())
                        .append(teamStatisticsListBean.getStatisticsValue()).append(teamStatisticsListBean.getStatisticsValueUnit())
                        .append("\n平均工时=员工打卡工时总和/员工打卡天数总和").toString());
            } else {
                // Removing a trailing ".0" makes a whole value such as 12.0 show as 12.
                numberView.setText(new StringBuilder().append(time).append(teamStatisticsListBean.getStatisticsName())
                        .append(String.valueOf(teamStatisticsListBean.getStatisticsValue()).replaceAll("\\.0$", ""))
                        .append(teamStatisticsListBean.getStatisticsValueUnit()).toString());
            }
            String statisticsObjectJson = getString(OBJECT_KEY);
            if (!TextUtils.isEmpty(statisticsObjectJson)) {
                JsonObject jsonObject = JsonUtil.getGson().fromJson(statisticsObjectJson, JsonObject.class);
                // Only the array under this bean's daily code is shown. If the key is absent, the
                // list is left as it was.
                if (jsonObject.has(teamStatisticsListBean.getDailyCode())) {
                    JsonArray dailyArray = jsonObject.getAsJsonArray(teamStatisticsListBean.getDailyCode());
                    if (dailyArray != null) {
                        // The array is turned back into a JSON string so JsonUtil can map each
                        // element to a child bean.
                        List<StatisticsTeamApi.TeamStatisticsDailyChildBean> mStatisticsTeamTypeDailyChildList = JsonUtil.fromJsonList(dailyArray.toString(), StatisticsTeamApi.TeamStatisticsDailyChildBean.class);
                        // The adapter is built once and bound with its click listener. Later calls
                        // only swap the items, so the binding and listener are kept.
                        if (adapter == null) {
                            adapter = new StatisticsTeamTypeAdapter(getContext());
                            adapter.setItems(mStatisticsTeamTypeDailyChildList);
                            adapter.setOnItemClickListener(new ItemClickListener(this));
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setItems(mStatisticsTeamTypeDailyChildList);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        numberView = findViewById(R.id.tv_statistics_team_type_number);
        recyclerView = findViewById(R.id.rv_statistics_team_type);
    }

    /**
     * The listener holds the activity and reads its adapter only when a row is tapped, so it
     * always sees the current item list.
     */
    private static class ItemClickListener implements BaseAdapter.OnItemClickListener {

        public final StatisticsTeamTypeActivity activity;

        public ItemClickListener(final StatisticsTeamTypeActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // A null item is skipped, so a tap that finds no row opens nothing.
            StatisticsTeamApi.TeamStatisticsDailyChildBean item = activity.adapter.getItem(position);
            if (item != null)
                StatisticsMyselfActivity.startForUser(activity.getContext(), item.getStaffId(), item.getStaffName());
        }
    }
}
