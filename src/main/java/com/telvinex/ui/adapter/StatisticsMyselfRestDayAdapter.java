package com.telvinex.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.k0;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.AttendanceStatisticsApi;

import app.common.util.DateUtils;

import java.util.Date;

/**
 *   : 个人统计休息日
 */
public final class StatisticsMyselfRestDayAdapter extends AppAdapter<AttendanceStatisticsApi.DataListBean> {

    /**
     * Binds rest-day rows, one formatted date per item.
     */
    public StatisticsMyselfRestDayAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.o Q(Context context) {
        return new LinearLayoutManager(context);
    }

    @k0
    @Override
    public StatisticsMyselfRestDayAdapter.RestDayHolder A(@k0 ViewGroup parent, int viewType) {
         return new StatisticsMyselfRestDayAdapter.RestDayHolder();
    }

    public final class RestDayHolder extends AppAdapter<?>.e_2 {
        private final TextView dateText;
        private RestDayHolder() {
            super(R.layout.statistics_myself_rest_day_item);
            dateText = findViewById(R.id.tv_statistics_myself_rest_day_item);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void U(int position) {
            // A null item leaves the row's existing text unchanged.
            AttendanceStatisticsApi.DataListBean item = getItem(position);
            if (item != null){
                // The label is the formatted date followed by the weekday in parentheses, e.g.
                // weekday "三" gives "… (周三)".
                dateText.setText(DateUtils.formatDate(new Date(item.getWorkDate())) + " (周" + item.getWeekDay() + ")");
            }
        }
    }
}
