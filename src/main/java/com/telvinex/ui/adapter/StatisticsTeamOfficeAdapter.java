/*
 * Shows per-office rows of the team statistics details as a vertical list. TeamOfficeHolder writes
 * four fields of each OfficeStatisticsListBean into its four TextViews: the office name, the
 * attendance rate as a percentage, the clocked count over the total, and the average work hours.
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
import com.telvinex.http.api.StatisticsTeamDetailsApi;

/**
 * 团队统计工作部信息 - Adapter
 */
public final class StatisticsTeamOfficeAdapter extends AppAdapter<StatisticsTeamDetailsApi.OfficeStatisticsListBean> {

    public StatisticsTeamOfficeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public TeamOfficeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamOfficeHolder();
    }

    public final class TeamOfficeHolder extends AppAdapter<?>.ViewHolder {
        private final TextView nameText;
        private final TextView attendanceText;
        private final TextView attendanceNumberText;
        private final TextView averageHoursText;

        private TeamOfficeHolder() {
            super(R.layout.statistics_team_office_item);
            nameText = findViewById(R.id.tv_statistics_team_office_item_name);
            attendanceText = findViewById(R.id.tv_statistics_team_office_item_attendance);
            attendanceNumberText = findViewById(R.id.tv_statistics_team_office_item_attendance_number);
            averageHoursText = findViewById(R.id.tv_statistics_team_office_item_average_hours);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            StatisticsTeamDetailsApi.OfficeStatisticsListBean item = getItem(position);
            if (item != null){
                // A null or empty office name is shown as an empty string rather than passed
                // through.
                nameText.setText(TextUtils.isEmpty(item.getOfficeName()) ? "" :  item.getOfficeName());
                // The rate is treated as a fraction and multiplied by 100.0, so the result is a
                // double and keeps its decimal: 0.5 shows as 50.0%.
                attendanceText.setText(item.getAttendanceRate() * 100.0 + "%");
                // Both counts are joined with a slash, e.g. 18 clocked of 20 gives 18/20.
                attendanceNumberText.setText(item.getClockNum() + "/" + item.getAllClockNum());
                // The average is concatenated as is before 小时, with no rounding applied here.
                averageHoursText.setText(item.getAvgWorkHours() + "小时");
            }
        }
    }
}
