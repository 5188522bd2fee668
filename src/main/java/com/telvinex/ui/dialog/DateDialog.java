/*
 * Shows three NumberPicker wheels inside CommonDialog's frame, set to today on creation. Every
 * change of date, year or month reruns applyLimits, which narrows the month and day ranges to the
 * chosen month and, in early mode, to today. Confirm or cancel then dismisses if needed and
 * reports the wheel values.
 */
package com.telvinex.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.hjq.base.BaseDialog;
import com.telvinex.R;
import com.telvinex.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day wheels with confirm and cancel buttons; starts on today.
 */
public final class DateDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final NumberPicker yearView;
        private final NumberPicker monthView;
        private final NumberPicker dayView;
        private final Calendar today = Calendar.getInstance();
        /** Only today and earlier days can be picked */
        private boolean earlyMode;
        private OnDateSelectedListener listener;

        public Builder(Context context) {
            super(context);
            addContentLayout(R.layout.date_dialog);
            yearView = findViewById(R.id.np_date_year);
            monthView = findViewById(R.id.np_date_month);
            dayView = findViewById(R.id.np_date_day);
            int year = today.get(Calendar.YEAR);
            // Years span 20 either side of the current one; in early mode applyLimits lowers the
            // top to this year.
            yearView.setMinValue(year - 20);
            yearView.setMaxValue(year + 20);
            monthView.setMinValue(1);
            dayView.setMinValue(1);
            // Day changes do not alter any range, so only the year and month wheels recompute
            // limits.
            NumberPicker.OnValueChangeListener limits = (picker, oldValue, newValue) -> applyLimits();
            yearView.setOnValueChangedListener(limits);
            monthView.setOnValueChangedListener(limits);
            setDate(today.getTimeInMillis());
        }

        /** Days after today cannot be picked when true (rankings exist only for past days) */
        public Builder setEarlyMode(boolean earlyMode) {
            this.earlyMode = earlyMode;
            applyLimits();
            return this;
        }

        public Builder setDate(long time) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            yearView.setValue(calendar.get(Calendar.YEAR));
            // The maxima are widened to 12 and 31 before the values are set, because NumberPicker
            // clamps a value to its current range. applyLimits then trims the day range, so a
            // February 2023 date ends with 28 days.
            monthView.setMaxValue(12);
            monthView.setValue(calendar.get(Calendar.MONTH) + 1);
            dayView.setMaxValue(31);
            dayView.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            applyLimits();
            return this;
        }

        /** A date as DateUtils.formatDate writes it; an unreadable one is ignored */
        public Builder setDate(String date) {
            Date parsed = DateUtils.parseDate(date);
            return parsed == null ? this : setDate(parsed.getTime());
        }

        public Builder setListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Keeps the month and day wheels within the chosen month (and today in early mode) */
        private void applyLimits() {
            // Years at or beyond the current one count as this year in early mode; setting the
            // year's maximum next pulls any later year back to the current one.
            boolean thisYear = earlyMode && yearView.getValue() >= today.get(Calendar.YEAR);
            yearView.setMaxValue(earlyMode ? today.get(Calendar.YEAR) : today.get(Calendar.YEAR) + 20);
            monthView.setMaxValue(thisYear ? today.get(Calendar.MONTH) + 1 : 12);
            Calendar month = Calendar.getInstance();
            // Cleared so leftover time fields do not affect the month. Day 1 of the chosen month
            // gives its real length, such as 29 for February 2024.
            month.clear();
            month.set(yearView.getValue(), monthView.getValue() - 1, 1);
            boolean thisMonth = thisYear && monthView.getValue() == today.get(Calendar.MONTH) + 1;
            // In early mode with today's month chosen, the day limit is today's date, such as 15
            // on 15 March; otherwise it is the month's length.
            dayView.setMaxValue(thisMonth ? today.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onClick(View view) {
            dismissIfNeeded();
            // Without a listener the dialog is still dismissed, but nothing is reported.
            if (listener == null) {
                return;
            }
            if (view.getId() == R.id.tv_ui_confirm) {
                listener.onSelected(getDialog(), yearView.getValue(), monthView.getValue(), dayView.getValue());
            } else if (view.getId() == R.id.tv_ui_cancel) {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface OnDateSelectedListener {

        /** month is 1 to 12 */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
