/*
 * Draws each day cell of a month grid: a selected-day circle sized in onPreviewHook, a dot near
 * the cell bottom for days with a scheme, and the day number. Here x and y give the cell's
 * top-left corner.
 */
package com.telvinex.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * Month cell renderer of the team statistics: the day number, a circle on the selected day and
 * a small dot under days with marks.
 */
public class SimpleMonthView extends MonthView {

    private int radius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division comes first; e.g. a 100-pixel cell gives 100 / 5 = 20, times 2 = 40.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The dot sits seven eighths down the cell, with an eighth of the circle's radius, in the
        // scheme text paint.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 7 / 8f, radius / 8f, mSchemeTextPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine + y, isSelected ? mSelectTextPaint
                : calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
