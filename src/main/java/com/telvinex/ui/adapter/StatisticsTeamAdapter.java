/*
 * Shows team statistics as a vertical list, one row per TeamStatisticsBeanList. TeamHolder puts
 * the statistic's name in one TextView and its value, followed by its unit, in the other.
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
import com.telvinex.http.api.StatisticsTeamApi;

/**
 * 团队统计
 */
public final class StatisticsTeamAdapter extends AppAdapter<StatisticsTeamApi.TeamStatisticsBeanList> {

    public StatisticsTeamAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamHolder();
    }

    public final class TeamHolder extends AppAdapter<?>.ViewHolder {
        private final TextView titleText;
        private final TextView numberText;

        private TeamHolder() {
            super(R.layout.statistics_team_item);
            titleText = findViewById(R.id.tv_statistics_team_item_title);
            numberText = findViewById(R.id.tv_statistics_team_item_number);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            StatisticsTeamApi.TeamStatisticsBeanList item = getItem(position);
            // A null item leaves both TextViews as they were.
            if (item != null){
                titleText.setText(item.getStatisticsName());
                // String.valueOf renders the value in Java's number format, so a double 12.0
                // becomes "12.0" and is cut to "12" below, while 12.5 stays "12.5".
                String value = String.valueOf(item.getStatisticsValue());
                // 整数值去掉末尾的 ".0"
                if (value.endsWith(".0")) {
                    value = value.substring(0, value.length() - 2);
                }
                // The unit is appended with no space between, e.g. value 3.0 and unit h gives 3h.
                numberText.setText(value + item.getStatisticsValueUnit());
            }
        }
    }
}
