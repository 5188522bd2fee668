/*
 * Renders each cell of the calendar library's month grid as a scheduling calendar. Today's cell
 * and the selected cell get a circle, and a scheme-colour dot sits three quarters down the cell.
 * The day number is lifted to leave room for the day's scheme text beneath it. onPreviewHook sizes
 * the circles from the cell before drawing, and onDrawText resets the shared text paint colours on
 * each call and picks the day and scheme paints by selection, scheme, today and month.
 */
package com.telvinex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.MonthView;

import com.haibin.calendarview.Calendar;

public class SchedulingMonthView extends MonthView {

    /**
     * Radius shared by the today and the selected circles, set in onPreviewHook.
     */
    private int selectedRadius;
    private Paint todayPaint;
    private Paint textPaint;

    private int strokeWidth;
    private float dotRadius;

    public SchedulingMonthView(Context context) {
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
     * Rounds to the nearest pixel: 3 dp at density 3 gives 9.5, truncated to 9.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        textPaint.setColor(calendar.getSchemeColor());
        int cx = x + mItemWidth / 2;
        int top = mItemHeight * 3 / 4;
        // The dot sits three quarters down the cell, offset by the cell's y, and is centred
        // horizontally.
        canvas.drawCircle(cx, y + top, dotRadius, textPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The selected circle uses the library's selected paint at the same size as the today
        // circle.
        canvas.drawCircle(cx, cy, selectedRadius, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Lifts the day number by a sixth of mItemHeight so that there is room for the scheme line.
        int top = -mItemHeight / 6;
        // The today circle is skipped for the selected cell, which gets its own circle from onDrawSelected.
        if (!isSelected) {
            if (calendar.isCurrentDay()) {
                canvas.drawCircle(cx, cy, selectedRadius, todayPaint);
            }
        }

        // The colours are written into the library's shared paints each time, overriding any
        // earlier settings.
        mCurMonthTextPaint.setColor(0xFF333333);
        mCurMonthLunarTextPaint.setColor(0xFF666666);

        mSchemeTextPaint.setColor(0xFF333333);
        mSchemeLunarTextPaint.setColor(0xFF666666);

        mOtherMonthLunarTextPaint.setColor(0xFFFFFFFF);
        mOtherMonthTextPaint.setColor(0xFFC4C7D5);

        // With mItemHeight 120, top is -20, so the day number rises 20 px while the scheme text
        // sits 12 px below the unshifted baseline.
        final float baseLine = mTextBaseLine + y + top;
        // The scheme text sits mItemHeight / 10 below the unshifted baseline. Its paint depends on
        // selection, scheme and today, like the day number's paint.
        final float schemeLine = y + mItemHeight / 10 + mTextBaseLine;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
            // Scheme text is drawn only when it is non-empty; the dot from onDrawScheme is drawn
            // separately.
            if (!TextUtils.isEmpty(calendar.getScheme())) {
                canvas.drawText(calendar.getScheme(), cx, schemeLine, mSelectedLunarTextPaint);
            }
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            if (!TextUtils.isEmpty(calendar.getScheme())) {
                canvas.drawText(calendar.getScheme(), cx, schemeLine, mSchemeLunarTextPaint);
            }
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            if (!TextUtils.isEmpty(calendar.getScheme())) {
                canvas.drawText(calendar.getScheme(), cx, schemeLine,
                        calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
            }
        }
    }

    @Override
    public void onPreviewHook() {
        // Integer division happens first: a 110 by 120 cell gives 110 / 11 = 10, times 5 = 50.
        selectedRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5; // 设置选中半径
    }
}
