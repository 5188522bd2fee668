/*
 * Draws each day cell of a calendar week row for the calendar library. onPreviewHook sizes a
 * radius from the cell, and onDrawSelected fills a circle of that radius on the selected day.
 * onDrawScheme adds a small dot in the day's scheme colour, and onDrawText draws the day number
 * above the baseline with the scheme text below it.
 */
package com.telvinex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * Week-row cell renderer of a scheduled rule: the day number raised, the shift name beneath it
 * and a dot in the day's mark colour, as SchedulingMonthView draws a month.
 */
public class SchedulingWeekView extends WeekView {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;

    public SchedulingWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division comes first; e.g. a 66-pixel cell gives 66 / 11 = 6, times 5 = 30.
        radius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, radius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        dotPaint.setColor(calendar.getSchemeColor());
        // The dot sits three quarters down the cell, with a sixth of the circle's radius.
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight * 3 / 4f, radius / 6f, dotPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        // Paint order: selected, then today, then this month, else another month.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine - mItemHeight / 6f, isSelected ? mSelectTextPaint
                : calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        // isEmpty also covers a null scheme, so days without one show only the number.
        if (!TextUtils.isEmpty(calendar.getScheme())) {
            canvas.drawText(calendar.getScheme(), cx, mTextBaseLine + mItemHeight / 10f,
                    isSelected ? mSelectedLunarTextPaint : mSchemeLunarTextPaint);
        }
    }
}
