/*
 * Shows overtime entries from the personal attendance statistics as a vertical list, one row per
 * OverTimeDataListBean. OvertimeHolder fills two TextViews per row: a top line with the hours and
 * a period built from the work date, and a bottom block that lists the overtime dates one per
 * line.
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
import java.util.List;

/**
 * 个人统计加班
 */
public final class StatisticsMyselfWorkOvertimeAdapter extends AppAdapter<AttendanceStatisticsApi.OverTimeDataListBean> {

    public StatisticsMyselfWorkOvertimeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public StatisticsMyselfWorkOvertimeAdapter.OvertimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatisticsMyselfWorkOvertimeAdapter.OvertimeHolder();
    }

    public final class OvertimeHolder extends AppAdapter<?>.ViewHolder {
        private final TextView hoursText;
        private final TextView datesText;
        private OvertimeHolder() {
            super(R.layout.statistics_myself_work_overtime_item);
            hoursText = findViewById(R.id.tv_statistics_myself_work_overtime_item_top);
            datesText = findViewById(R.id.tv_statistics_myself_work_overtime_item_bottom);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AttendanceStatisticsApi.OverTimeDataListBean item = getItem(position);
            if (item != null) {
                // The work date is read as epoch milliseconds and formatted by
                // DateUtils.formatPeriod; the hours value is concatenated as is, ahead of 小时.
                hoursText.setText(item.getOverWorkHour() + "小时" + " (" + DateUtils.formatPeriod(new Date(item.getWorkDate())) + "平均时长)");
                List<String> overDateList = item.getOverDateList();
                // A null or empty list clears the bottom text, so a recycled row never keeps dates
                // from the item it showed before.
                if (overDateList != null && overDateList.size() > 0) {
                    StringBuilder  buffer = new StringBuilder();
                    for (int i = 0; i < overDateList.size(); i++) {
                        buffer.append(overDateList.get(i));
                        // The newline goes between entries only: a list of three dates gives three
                        // lines and no trailing empty line.
                        if (i != overDateList.size() - 1) {
                            buffer.append("\n");
                        }
                    }
                    datesText.setText(buffer.toString());
                } else {
                    datesText.setText("");
                }
            }
        }
    }
}
