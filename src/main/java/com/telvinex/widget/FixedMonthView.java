package com.telvinex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

import com.haibin.calendarview.Calendar;

/**
 * Month cell renderer. Paint colours are reset on every cell draw, so changes made to them
 * elsewhere do not last.
 */
public class FixedMonthView extends MonthView {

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
     * Rounds to the nearest pixel. For example, 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75,
     * which truncates to 8.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void E(Canvas canvas, Calendar calendar, int x, int y) {
        // textPaint starts transparent and takes the scheme colour just before each dot is drawn.
        textPaint.setColor(calendar.getSchemeColor());
        canvas.drawCircle(x + r / 2, y + (q * 3 / 4), dotRadius, textPaint);
    }


    @Override
    public void l() {
        // Divides before multiplying, so the result is truncated. min 100 gives 40, min 52 gives
        // 10 * 2 = 20.
        selectedRadius = Math.min(r, q) / 5 * 2;
    }

    @Override
    public boolean F(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + r / 2, y + q / 2, selectedRadius, j);
        return true;
    }

    @Override
    public void G(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + r / 2;
        int cy = y + q / 2;

        // The today circle is skipped for the selected cell, which gets its own circle from F.
        if (!isSelected) {
            if (calendar.isCurrentDay()) {
                canvas.drawCircle(cx, cy, selectedRadius, todayPaint);
            }
        }

        c.setColor(0xFF333333);
        e_4.setColor(0xFF666666);

        k.setColor(0xFF333333);
        h.setColor(0xFF666666);

        g.setColor(0xFFFFFFFF);
        d.setColor(0xFFC4C7D5);

        // The text baseline is s offset by the cell's y.
        final float baseLine = s + y;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, l);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentMonth() ? k : d);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? m :
                    calendar.isCurrentMonth() ? c : d);
        }
    }
}
