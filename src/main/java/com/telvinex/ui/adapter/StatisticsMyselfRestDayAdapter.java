/*
 * Shows the rest days from the personal attendance statistics as a vertical list, one row per
 * AttendanceStatisticsApi.DataListBean. RestDayHolder inflates the row layout once and, on each
 * bind, writes the formatted date and weekday into its single TextView.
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

import com.telvinex.util.DateUtils;

import java.util.Date;

/**
 * 个人统计休息日
 */
public final class StatisticsMyselfRestDayAdapter extends AppAdapter<AttendanceStatisticsApi.DataListBean> {

    public StatisticsMyselfRestDayAdapter(Context context) {
        super(context);
    }

    /**
     * A LinearLayoutManager built from only a context lays rows out vertically.
     */
    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public StatisticsMyselfRestDayAdapter.RestDayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         return new StatisticsMyselfRestDayAdapter.RestDayHolder();
    }

    public final class RestDayHolder extends AppAdapter<?>.ViewHolder {
        private final TextView dateText;
        private RestDayHolder() {
            super(R.layout.statistics_myself_rest_day_item);
            dateText = findViewById(R.id.tv_statistics_myself_rest_day_item);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AttendanceStatisticsApi.DataListBean item = getItem(position);
            if (item != null){
                // The work date is wrapped in a Date, so it is read as milliseconds since the
                // epoch; the weekday is appended unchanged after 周, so a weekDay of 6 ends the
                // text with (周6).
                dateText.setText(DateUtils.formatDate(new Date(item.getWorkDate())) + " (周" + item.getWeekDay() + ")");
            }
        }
    }
}
