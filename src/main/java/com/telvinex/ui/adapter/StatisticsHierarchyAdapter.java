/*
 * Displays a chain of offices from OfficeStatisticsListBean entries as a wrapping horizontal run
 * of statistics_hierarchy_item entries, each with a name and an arrow. The flexbox layout manager
 * places the entries left to right and wraps them onto new lines. onBindView styles the final
 * entry differently from the rest by comparing its position with getItemCount.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.StatisticsTeamDetailsApi;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

public final class StatisticsHierarchyAdapter extends AppAdapter<StatisticsTeamDetailsApi.OfficeStatisticsListBean> {

    public StatisticsHierarchyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // 流式布局管理器
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        // ROW with WRAP lays entries out left to right and starts a new line when the width runs
        // out. FLEX_START packs each line at its start, and STRETCH makes the entries on a line
        // share that line's height.
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

        return flexboxLayoutManager;
    }

    @NonNull
    @Override
    public StatisticsHierarchyItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatisticsHierarchyItemHolder();
    }

    public final class StatisticsHierarchyItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView nameView;
        private final ImageView arrowsView;

        private StatisticsHierarchyItemHolder() {
            super(R.layout.statistics_hierarchy_item);
            nameView = findViewById(R.id.tv_statistics_hierarchy_item_name);
            arrowsView = findViewById(R.id.iv_statistics_hierarchy_item_arrows);
        }

        @Override
        public void onBindView(int position) {

            StatisticsTeamDetailsApi.OfficeStatisticsListBean bean = StatisticsHierarchyAdapter.this.getItem(position);

            // getItem must return a non-null bean for every bound position, because getOfficeName
            // is called on it directly.
            nameView.setText(bean.getOfficeName());

            // The item at position getItemCount() - 1 gets grey text (#666666) and an INVISIBLE arrow, which
            // still takes its layout space. Every other item shows the arrow with blue text
            // (#1584FF).
            if (position == (StatisticsHierarchyAdapter.this.getItemCount() - 1)) {
                arrowsView.setVisibility(View.INVISIBLE);
                nameView.setTextColor(Color.parseColor("#666666"));
            } else {
                arrowsView.setVisibility(View.VISIBLE);
                nameView.setTextColor(Color.parseColor("#1584FF"));
            }
        }
    }
}
