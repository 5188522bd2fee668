/*
 * Renders each cell of the calendar library's month grid. A filled circle marks today, and the
 * selected cell gets a circle in the library's selected paint. A small dot in the scheme colour
 * sits three quarters down the cell, and the day number is drawn with a paint chosen by selection,
 * scheme, today and month. onPreviewHook sets the circle radius from the cell size before cells
 * are drawn, and onDrawText resets the text paint colours on every call.
 */
package com.telvinex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

import com.haibin.calendarview.Calendar;

public class FixedMonthView extends MonthView {

    /**
     * Radius of both the today and the selected circles, set in onPreviewHook.
     */
    private int selectedRadius;
    private Paint todayPaint;
    private Paint textPaint;

    private int strokeWidth;
    private float dotRadius;

    public FixedMonthView(Context context) {
        super(context);
        todayPaint = new Paint();
        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(0xFFCBE4FF);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.TRANSPARENT);

        strokeWidth = dpToPx(getContext(), 2);

        dotRadius = dpToPx(context, 3);
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25 + 0.5 = 8.75, truncated to 8.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        textPaint.setColor(calendar.getSchemeColor());
        // The dot is centred horizontally and sits three quarters down the cell, offset by the
        // cell's x and y.
        canvas.drawCircle(x + mItemWidth / 2, y + (mItemHeight * 3 / 4), dotRadius, textPaint);
    }


    @Override
    public void onPreviewHook() {
        // Integer division happens before the multiply: a 104 by 90 cell gives 90 / 5 = 18, times
        // 2 = 36.
        selectedRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, selectedRadius, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // The today circle is skipped for the selected cell, which gets its own circle from onDrawSelected.
        if (!isSelected) {
            if (calendar.isCurrentDay()) {
                canvas.drawCircle(cx, cy, selectedRadius, todayPaint);
            }
        }

        // The colours are written into the library's shared paints on every cell draw, overriding
        // any colours set on them earlier.
        mCurMonthTextPaint.setColor(0xFF333333);
        mCurMonthLunarTextPaint.setColor(0xFF666666);

        mSchemeTextPaint.setColor(0xFF333333);
        mSchemeLunarTextPaint.setColor(0xFF666666);

        mOtherMonthLunarTextPaint.setColor(0xFFFFFFFF);
        mOtherMonthTextPaint.setColor(0xFFC4C7D5);

        // The text baseline is mTextBaseLine offset by the cell's y.
        final float baseLine = mTextBaseLine + y;
        // Paint order: a selected cell uses the select paint; scheme days use the scheme paint in
        // the current month and the other-month paint otherwise; all other days use today's,
        // current-month or other-month paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
