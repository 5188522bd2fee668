// Stand-in for CalendarView's BaseView, written for this project: the day cells' sizes and paints,
// and the draw and touch loop that MonthView and WeekView renderers plug into.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected Paint mCurMonthTextPaint;
    protected Paint mOtherMonthTextPaint;
    protected Paint mCurMonthLunarTextPaint;
    protected Paint mOtherMonthLunarTextPaint;
    protected Paint mSchemeTextPaint;
    protected Paint mSchemeLunarTextPaint;
    protected Paint mSelectTextPaint;
    protected Paint mSelectedLunarTextPaint;
    protected Paint mCurDayTextPaint;
    protected Paint mCurDayLunarTextPaint;
    protected Paint mSelectedPaint;

    /** Set by the CalendarView that shows this view. */
    CalendarView mParent;
    List<Calendar> mItems = new ArrayList<>();
    private float mDownX;
    private float mDownY;

    public BaseView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Text sizes, colours and the cell height are fixed here, while the library reads them
        // from the CalendarView's XML attributes such as calendar_height.
        mCurMonthTextPaint = textPaint(density, 16, 0xFF333333);
        mOtherMonthTextPaint = textPaint(density, 16, 0xFFC4C7D5);
        mCurMonthLunarTextPaint = textPaint(density, 10, 0xFF666666);
        mOtherMonthLunarTextPaint = textPaint(density, 10, 0xFFC4C7D5);
        mSchemeTextPaint = textPaint(density, 16, 0xFF333333);
        mSchemeLunarTextPaint = textPaint(density, 10, 0xFF666666);
        mSelectTextPaint = textPaint(density, 16, 0xFFFFFFFF);
        mSelectedLunarTextPaint = textPaint(density, 10, 0xFFFFFFFF);
        mCurDayTextPaint = textPaint(density, 16, 0xFF1584FF);
        mCurDayLunarTextPaint = textPaint(density, 10, 0xFF1584FF);
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF1584FF);
        mItemHeight = (int) (52 * density);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    private static Paint textPaint(float density, float sizeDp, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sizeDp * density);
        paint.setColor(color);
        return paint;
    }

    /** Called before each draw, once mItemWidth and mItemHeight are known. */
    protected void onPreviewHook() {
    }

    /** Draws one day cell whose top left corner is (x, y). */
    abstract void drawItem(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (mItems.size() + 6) / 7 * mItemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            drawItem(canvas, calendar, i % 7 * mItemWidth, i / 7 * mItemHeight,
                    mParent.hasScheme(calendar), calendar.equals(mParent.getSelectedCalendar()));
        }
    }

    /** A tap selects the day under it; a horizontal swipe wider than a cell moves a page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            float dx = event.getX() - mDownX;
            // A swipe jumps a page on release here; the library pages through a ViewPager that
            // follows the finger.
            if (Math.abs(dx) > mItemWidth && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                mParent.movePage(dx < 0 ? 1 : -1);
            } else {
                int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
                if (event.getY() >= 0 && index >= 0 && index < mItems.size()) {
                    mParent.select(mItems.get(index), true, true);
                }
            }
        }
        return true;
    }
}
