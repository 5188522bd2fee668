/*
 * Shows today's clock-in events as a two-column grid of cards. Binding works out each card's text
 * and visibility from flags on the bean. The clock type picks the label before the time, and one
 * flag toggles the update view. Whether and when clocking happened sets the body text and check
 * box, and a normality flag decides whether a status line appears.
 */
package com.telvinex.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.AttendanceClockTodayApi;

import com.telvinex.util.DateUtils;

import java.util.Date;

/**
 * 打卡检测-检测结果item
 */
public final class ClockAttendanceResultAdapter extends AppAdapter<AttendanceClockTodayApi.Bean> {

    public ClockAttendanceResultAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Two cards per row; for example, a start-of-work and an end-of-work event sit side by
        // side.
        return new GridLayoutManager(context, 2);
    }

    @NonNull
    @Override
    public ClockAttendanceResultItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClockAttendanceResultItemHolder();
    }

    public final class ClockAttendanceResultItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView clockTimeView;
        private final TextView updateView;
        private final CheckBox checkBox;
        private final TextView bodyView;
        private final TextView statusView;

        private ClockAttendanceResultItemHolder() {
            super(R.layout.clock_attendance_result_item);
            clockTimeView = findViewById(R.id.tv_clock_attendance_result_item_time);
            updateView = findViewById(R.id.tv_clock_attendance_result_item_update);
            checkBox = findViewById(R.id.cb_attendance_result_item);
            bodyView = findViewById(R.id.tv_attendance_result_item_body);
            statusView = findViewById(R.id.tv_attendance_result_item_status);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AttendanceClockTodayApi.Bean item = getItem(position);

            // Only clock type 1 is labelled 下班; every other value, including 0, is labelled 上班.
            // clockInTime is passed to formatSeconds as is.
            if (1 == item.getClockInType()) {
                clockTimeView.setText("下班" + DateUtils.formatSeconds(item.getClockInTime()));
            } else {
                clockTimeView.setText("上班" + DateUtils.formatSeconds(item.getClockInTime()));
            }
            // Flag value 1 hides the update view and any other value shows it. Visibility is set
            // in both branches so a recycled card never keeps the last card's state.
            if (1 == item.getIsShowUpdateClock()) {
                updateView.setVisibility(View.GONE);
            } else {
                updateView.setVisibility(View.VISIBLE);
            }

            // There are three outcomes. If clocked in with a nonzero result time, the check box
            // shows and the body reads that time plus 已打卡; clocked in with result time 0 shows 缺卡;
            // not clocked in shows 未打卡. In both latter cases the check box is hidden. The result
            // time is read as epoch milliseconds.
            if (item.isClockIn()) {
                if (0L != item.getClockInResultTime()) {
                    checkBox.setVisibility(View.VISIBLE);
                    bodyView.setText(DateUtils.formatTime(new Date(item.getClockInResultTime())) + "已打卡");
                } else {
                    checkBox.setVisibility(View.GONE);
                    bodyView.setText("缺卡");
                }
            } else {
                checkBox.setVisibility(View.GONE);
                bodyView.setText("未打卡");
            }

            // A value of 0 hides the status view and clears its text, so a hidden view holds no
            // stale text from a recycled card. Any other value shows clockInResultStr.
            if (0 == item.getIsNormalClockInResult()) {
                statusView.setVisibility(View.GONE);
                statusView.setText("");
            } else {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(item.getClockInResultStr());
            }
        }
    }

}
