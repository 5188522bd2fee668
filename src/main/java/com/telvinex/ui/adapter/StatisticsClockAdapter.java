/*
 * Renders clock-in records as a vertical list of statistics_clock_item rows, one per
 * StatisticsClockApi.Bean. onBindView builds a title from the record's validity, its clock-in type
 * and whether it has been clocked. It then sets the address, either a wifi icon or a location
 * icon, a coloured result badge and a handle button. Each decision sets visibility explicitly on
 * both sides, because holders are reused for other positions and must not carry over an earlier
 * record's state.
 */
package com.telvinex.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.StatisticsClockApi;

import java.util.Date;

import com.telvinex.util.DateUtils;

public final class StatisticsClockAdapter extends AppAdapter<StatisticsClockApi.Bean> {

    public StatisticsClockAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public StatisticsClockItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatisticsClockItemHolder();
    }

    public final class StatisticsClockItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView    titleView;
        private final TextView    statusView;
        private final TextView    invalidView;
        private final ImageView   geolocationView;
        private final ImageView   wifiView;
        private final TextView    addressView;
        private final LinearLayout makeLayout;
        private final TextView    handleView;
        private final TextView    modifyView;

        private StatisticsClockItemHolder() {
            super(R.layout.statistics_clock_item);
            titleView         = findViewById(R.id.tv_statistics_clock_item_title);
            statusView        = findViewById(R.id.tv_statistics_clock_item_status);
            invalidView       = findViewById(R.id.tv_statistics_clock_item_invalid);
            geolocationView   = findViewById(R.id.iv_statistics_clock_item_geolocation);
            wifiView          = findViewById(R.id.iv_statistics_clock_item_wifi);
            addressView       = findViewById(R.id.tv_statistics_clock_item_address);
            makeLayout = findViewById(R.id.ll_statistics_clock_item_make);
            handleView        = findViewById(R.id.tv_statistics_clock_item_handle);
            modifyView        = findViewById(R.id.tv_statistics_clock_item_modify);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {

            StatisticsClockApi.Bean bean = StatisticsClockAdapter.this.getItem(position);

            if (bean != null) {

                // When getIsEffective returns 1, the invalid marker is shown and the title uses
                // the actual result time. Any other value takes the else branch, which picks the
                // label by clock-in type.
                if (1 == bean.getIsEffective()) {//无效的
                    invalidView.setVisibility(View.VISIBLE);
                    // The result time is wrapped in a java.util.Date before DateUtils.formatTime
                    // formats it for the title.
                    titleView.setText("打卡 " + DateUtils.formatTime(new Date(bean.getClockInResultTime())));
                } else {//有效的
                    // Type 1 gets the off-duty label and every other type gets the on-duty label.
                    // Within each type, a clocked record shows its result time, and an unclocked
                    // record shows its scheduled time through formatClockInTime.
                    if (1 == bean.getClockInType()) {//下班
                        if (bean.isClockIn()) {//已经签到的
                            titleView.setText("下班 " + DateUtils.formatTime(new Date(bean.getClockInResultTime())));
                        } else {//还没签到的
                            titleView.setText("下班 " + DateUtils.formatClockInTime(bean.getClockInTime()));
                        }
                    } else {
                        if (bean.isClockIn()) {//已经签到的
                            titleView.setText("上班 " + DateUtils.formatTime(new Date(bean.getClockInResultTime())));
                        } else {//还没签到的
                            titleView.setText("上班 " + DateUtils.formatClockInTime(bean.getClockInTime()));
                        }
                    }
                    invalidView.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(bean.getAddressName())) {
                    addressView.setText("");
                } else {
                    addressView.setText(bean.getAddressName());
                }

                // A getIsAddress value of 1 shows the wifi icon and hides the location icon; any
                // other value does the reverse, so exactly one of the two icons is visible.
                if (1 == bean.getIsAddress()) {
                    wifiView.setVisibility(View.VISIBLE);
                    geolocationView.setVisibility(View.GONE);
                } else {
                    geolocationView.setVisibility(View.VISIBLE);
                    wifiView.setVisibility(View.GONE);
                }

                // With no result text, the badge is cleared and hidden. Otherwise it is styled
                // blue with shape_button_line_blue when getIsNormalClockInResult is 0, and
                // orange-red with the yellow shape for any other value.
                if (TextUtils.isEmpty(bean.getClockInResultStr())) {
                    statusView.setText("");
                    statusView.setVisibility(View.GONE);
                } else {

                    if (bean.getIsNormalClockInResult() == 0) {
                        statusView.setTextColor(Color.parseColor("#1584FF"));
                        statusView.setBackground(ResourcesCompat.getDrawable(StatisticsClockAdapter.this.getResources(), R.drawable.shape_button_line_blue, null));
                    } else {
                        statusView.setTextColor(Color.parseColor("#F4510C"));
                        statusView.setBackground(ResourcesCompat.getDrawable(StatisticsClockAdapter.this.getResources(), R.drawable.shape_button_line_yellow, null));
                    }

                    statusView.setText(bean.getClockInResultStr());
                    statusView.setVisibility(View.VISIBLE);
                }

                // When getIsShowType is 1, the handle button is always hidden. Otherwise it
                // appears only for clock-in results 2 through 5, so a result of 3 shows it and a
                // result of 1 or 6 hides it.
                if (1 == bean.getIsShowType()) {
                    handleView.setVisibility(View.GONE);
                } else {
                    switch (bean.getClockInResult()) {
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            handleView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            handleView.setVisibility(View.GONE);
                            break;
                    }
                }

                // The modify button is hidden for every record, whatever the bean contains.
                modifyView.setVisibility(View.GONE);
            }
        }
    }
}
