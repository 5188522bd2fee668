/*
 * Draws each day cell of a calendar week row: a filled circle behind the selected day, a small dot
 * low in cells with a scheme, and the day number in a paint picked by the day's state, with both
 * circles sized from one radius set in the preview hook.
 */
package com.telvinex.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * Week-row cell renderer of the team statistics, drawn like SimpleMonthView.
 */
public class SimpleWeekView extends WeekView {

    private int radius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Until this hook runs, radius stays 0. Integer division truncates before doubling: a 103
        // by 90 px cell gives 90 / 5 * 2 = 36.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, radius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The dot sits at seven eighths of the cell height, with an eighth of the radius: 36 gives
        // 4.5 px.
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight * 7 / 8f, radius / 8f, mSchemeTextPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine, isSelected ? mSelectTextPaint
                : calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
