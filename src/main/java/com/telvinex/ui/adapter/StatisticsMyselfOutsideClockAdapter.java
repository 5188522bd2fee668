/*
 * Lists the user's outside clock-ins, reusing the average-hours row layout but showing only its
 * left column. Each bind hides the right text. When the bean is non-null, it also writes the
 * formatted work date followed by the weekday in parentheses.
 */
package com.telvinex.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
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

public final class StatisticsMyselfOutsideClockAdapter extends AppAdapter<AttendanceStatisticsApi.DataListBean> {

    public StatisticsMyselfOutsideClockAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public StatisticsMyselfOutsideClockItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatisticsMyselfOutsideClockItemHolder();
    }

    public final class StatisticsMyselfOutsideClockItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView leftView;
        private final TextView rightView;

        private StatisticsMyselfOutsideClockItemHolder() {
            super(R.layout.statistics_myself_avg_work_hour_item);
            leftView = findViewById(R.id.tv_statistics_myself_avg_work_hour_item_left);
            rightView = findViewById(R.id.tv_statistics_myself_avg_work_hour_item_right);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AttendanceStatisticsApi.DataListBean dataListBean = StatisticsMyselfOutsideClockAdapter.this.getItem(position);

            // The right column is hidden on every bind, before the null check, so it stays hidden
            // for a null bean and on every recycled holder.
            rightView.setVisibility(View.GONE);

            if (dataListBean != null) {
                // getWorkDate is wrapped in a Date and formatted by DateUtils.formatDate. A space
                // and the weekday, in parentheses after the 周 prefix, are then appended.
                leftView.setText(DateUtils.formatDate(new Date(dataListBean.getWorkDate())) + " (周" + dataListBean.getWeekDay() + ")");
            }
        }
    }
}
