/*
 * Lists the user's clocked days from AttendanceStatisticsApi.DataListBean entries, reusing the
 * average-hours row layout and its view ids. Each bind writes the formatted work date and its
 * weekday on the left. On the right it writes the bean's work-day value followed by the hours
 * suffix. When the bean is null, the row's views are left unchanged.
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

public final class StatisticsMyselfClockDayAdapter extends AppAdapter<AttendanceStatisticsApi.DataListBean> {

    public StatisticsMyselfClockDayAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public StatisticsMyselfClockDayItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatisticsMyselfClockDayItemHolder();
    }

    public final class StatisticsMyselfClockDayItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView leftView;
        private final TextView rightView;

        private StatisticsMyselfClockDayItemHolder() {
            // This layout is also inflated by the average-hours and outside-clock adapters, so
            // renaming its view ids affects all three.
            super(R.layout.statistics_myself_avg_work_hour_item);
            leftView = findViewById(R.id.tv_statistics_myself_avg_work_hour_item_left);
            rightView = findViewById(R.id.tv_statistics_myself_avg_work_hour_item_right);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AttendanceStatisticsApi.DataListBean dataListBean = StatisticsMyselfClockDayAdapter.this.getItem(position);

            if (dataListBean != null) {
                // There is no header row here, so position 0 shows the first bean, unlike the
                // average-hours list.
                leftView.setText(DateUtils.formatDate(new Date(dataListBean.getWorkDate())) + " (周" + dataListBean.getWeekDay() + ")");
                rightView.setText(dataListBean.getWorkDay() + "小时");
            }
        }
    }
}
