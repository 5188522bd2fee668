/*
 * Lists pending attendance exceptions vertically. Each row is a title label followed by a line
 * giving the work date, the weekday and the clock-in time. The holder caches its two text views.
 * On bind it formats the bean's date and time values through DateUtils.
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
 * 申请考勤-待处理的考勤数据展示
 */
public final class AttendanceApplyPendingAdapter extends AppAdapter<AttendanceStatisticsApi.PendingExceptionListBean> {

    public AttendanceApplyPendingAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public AttendanceApplyPendingItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttendanceApplyPendingItemHolder();
    }

    public final class AttendanceApplyPendingItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleView;
        private final TextView timeView;

        private AttendanceApplyPendingItemHolder() {
            super(R.layout.attendance_apply_pending_item);
            titleView = findViewById(R.id.tv_attendance_apply_pending_title);
            timeView = findViewById(R.id.tv_attendance_apply_pending_time);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AttendanceStatisticsApi.PendingExceptionListBean item = getItem(position);
            if (null == item) return;

            // A full-width colon is appended so the title reads as the label for the time text
            // beside it.
            titleView.setText(item.getTitle() + "：");
            // workDate goes straight into Date as epoch milliseconds. clockInTime is divided by
            // 1000 before formatSeconds, so 32400000 becomes 32400. The weekday value is placed
            // raw between 周 and the closing parenthesis, so a weekday of 三 shows as (周三).
            timeView.setText(DateUtils.formatDay(new Date(item.getWorkDate()))
                    + " (周" + item.getWeekDay() + ") " + DateUtils.formatSeconds(item.getClockInTime() / 1000));
        }
    }

}
