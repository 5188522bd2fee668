/*
 * Lists per-day work hours for the user's own attendance statistics in
 * statistics_myself_avg_work_hour_item rows, each with a left and a right text. Position 0 is a
 * fixed formula row. Every later position shows a date with its weekday on the left and that day's
 * work hours on the right.
 */
package com.telvinex.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.AttendanceStatisticsApi;

import java.util.Date;

import com.telvinex.util.DateUtils;

public final class StatisticsMyselfAvgWorkHourAdapter extends AppAdapter<AttendanceStatisticsApi.DataListBean> {

    public StatisticsMyselfAvgWorkHourAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public StatisticsMyselfAvgWorkHourItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatisticsMyselfAvgWorkHourItemHolder();
    }

    public final class StatisticsMyselfAvgWorkHourItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView leftView;
        private final TextView rightView;

        private StatisticsMyselfAvgWorkHourItemHolder() {
            super(R.layout.statistics_myself_avg_work_hour_item);
            leftView = findViewById(R.id.tv_statistics_myself_avg_work_hour_item_left);
            rightView = findViewById(R.id.tv_statistics_myself_avg_work_hour_item_right);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {

            // The first row always shows the formula text and clears the right column. getItem(0)
            // is never read, so the first entry of the data list is not displayed as a day.
            if (position == 0) {
                rightView.setText("");
                leftView.setText("平均工时=员工打卡工时总和/员工打卡天数总和");
            } else {
                AttendanceStatisticsApi.DataListBean dataListBean = StatisticsMyselfAvgWorkHourAdapter.this.getItem(position);

                if (dataListBean != null) {
                    // getWorkDate is wrapped in a Date and formatted by DateUtils.formatDate, then
                    // the weekday value is appended in parentheses after the 周 prefix.
                    leftView.setText(DateUtils.formatDate(new Date(dataListBean.getWorkDate())) + " (周" + dataListBean.getWeekDay() + ")");
                    // Work hours are concatenated as-is before the hours suffix, so 8.5 displays
                    // as 8.5 followed by the suffix.
                    rightView.setText(dataListBean.getWorkHour() + "小时");
                }
            }
        }
    }
}
