/*
 * Lists the shifts the user clocked in, one statistics_myself_clock_shift_item row per
 * ClockShiftDataListBean. Each bind writes the shift name after a fixed label on top, and the
 * clock count with a times suffix below. The row's views are skipped when the bean is null.
 */
package com.telvinex.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.AttendanceStatisticsApi;

public final class StatisticsMyselfClockShiftAdapter extends AppAdapter<AttendanceStatisticsApi.ClockShiftDataListBean> {

    public StatisticsMyselfClockShiftAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public StatisticsMyselfClockShiftItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatisticsMyselfClockShiftItemHolder();
    }

    public final class StatisticsMyselfClockShiftItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView topView;
        private final TextView bottomView;

        private StatisticsMyselfClockShiftItemHolder() {
            super(R.layout.statistics_myself_clock_shift_item);
            topView = findViewById(R.id.tv_statistics_myself_clock_shift_item_top);
            bottomView = findViewById(R.id.tv_statistics_myself_clock_shift_item_bottom);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AttendanceStatisticsApi.ClockShiftDataListBean bean = StatisticsMyselfClockShiftAdapter.this.getItem(position);

            if (bean != null) {
                // A null or empty shift name produces just the label, rather than the literal text
                // null that string concatenation would otherwise produce.
                topView.setText("班次：" + (TextUtils.isEmpty(bean.getShiftName()) ? "" : bean.getShiftName()));
                // getClockNum is concatenated directly between the attendance label and the count
                // suffix, so a value of 3 reads as the label, then 3, then the suffix.
                bottomView.setText("出勤：" + bean.getClockNum() + "次");
            }
        }
    }
}
