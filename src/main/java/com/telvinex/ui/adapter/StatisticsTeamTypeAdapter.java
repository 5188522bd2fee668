/*
 * Shows the per-person entries of a daily team attendance detail as a vertical list, one row per
 * TeamStatisticsDailyChildBean. TeamTypeHolder fills an avatar, a name, an optional value line, a
 * second value and a divider for each row. When a user icon URL is given, the avatar loads it
 * through ImageLoader with rounded corners. Otherwise the avatar shows a placeholder background,
 * and the end of the staff name is written over it in a TextView.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.StatisticsTeamApi;

import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 团队统计每日考勤详情 - Adapter
 */
public final class StatisticsTeamTypeAdapter extends AppAdapter<StatisticsTeamApi.TeamStatisticsDailyChildBean> {

    public StatisticsTeamTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public TeamTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamTypeHolder();
    }

    public final class TeamTypeHolder extends AppAdapter<?>.ViewHolder {
        private final ImageView logoImage;
        private final TextView logoText;
        private final TextView nameText;
        private final TextView valueText;
        private final TextView numberText;
        private final View lineView;

        private TeamTypeHolder() {
            super(R.layout.statistics_team_type_item);
            logoImage = findViewById(R.id.iv_statistics_team_type_item_logo);
            logoText = findViewById(R.id.tv_statistics_team_type_item_logo);
            nameText = findViewById(R.id.tv_statistics_team_type_item_name);
            valueText = findViewById(R.id.tv_statistics_team_type_item_value);
            numberText = findViewById(R.id.tv_statistics_team_type_item_number);
            lineView = findViewById(R.id.view_statistics_team_type_item);
        }

        @Override
        public void onBindView(int position) {
            StatisticsTeamApi.TeamStatisticsDailyChildBean item = getItem(position);
            if (item != null) {
                // With no icon URL the placeholder drawable is loaded with plain RequestOptions,
                // so it is not rounded; a URL gets corners of the dp_8 dimension in pixels.
                if (TextUtils.isEmpty(item.getUserIcon())) {
                    ImageLoader.loadDrawable(getContext(), logoImage, ResourcesCompat.getDrawable(getResources(), R.drawable.shape_logo_name_background, null), new RequestOptions());
                }else {
                    ImageLoader.loadUrl(getContext(), logoImage, item.getUserIcon(), new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
                }
                String staffName = item.getStaffName();
                // The name text on the avatar is set only while the placeholder is in use; when an
                // icon exists, or the name is empty, it is cleared.
                if (TextUtils.isEmpty(item.getUserIcon()) && !TextUtils.isEmpty(staffName)) {
                    // For names of two or more characters the start index is length - 2, so the
                    // last two characters show; a one-character name starts at 0 and shows whole.
                    // E.g. a length of 3 starts at 1.
                    logoText.setText(staffName.substring(staffName.length() > 1 ? staffName.length() - 2 : staffName.length() - 1));
                }else {
                    logoText.setText("");
                }
                nameText.setText(staffName);
                // An empty onValue hides the view with GONE, so it takes no space, and clears its
                // text as well.
                if (TextUtils.isEmpty(item.getOnValue())) {
                    valueText.setVisibility(View.GONE);
                    valueText.setText("");
                }else {
                    valueText.setVisibility(View.VISIBLE);
                    valueText.setText(item.getOnValue());
                }
                // nextValue is written unconditionally, with no empty check like the one above.
                numberText.setText(item.getNextValue());
                // The divider is hidden only at position getItemCount() - 1. INVISIBLE keeps its space, so
                // all rows keep the same height.
                if (position == StatisticsTeamTypeAdapter.this.getItemCount() - 1) {
                    lineView.setVisibility(View.INVISIBLE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
