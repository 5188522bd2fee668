// Stand-in for WheelView, written for this project: shows the current item between two lines with
// its neighbours above and below. A drag moves by whole items, a tap moves to the item tapped.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final int mTouchSlop;
    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mCurrentItem;
    private float mDownY;
    private float mDragY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(0xFF2A2A2A);
        mOutPaint.setTextAlign(Paint.Align.CENTER);
        mOutPaint.setColor(0xFFA8A8A8);
        mLinePaint.setColor(0xFFD5D5D5);
        setTextSize(16);
    }

    public final void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /** In dp. */
    public final void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().density;
        mCenterPaint.setTextSize(px);
        mOutPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mCenterPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        mOutPaint.setColor(color);
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public final void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        requestLayout();
        invalidate();
    }

    /** Does not call the listener. */
    public final void setCurrentItem(int index) {
        mCurrentItem = index;
        invalidate();
    }

    public final int getCurrentItem() {
        return mCurrentItem;
    }

    private float itemHeight() {
        return mCenterPaint.getTextSize() * 2;
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor((-centerY - mDragY) / itemHeight);
        int last = (int) Math.ceil((centerY - mDragY) / itemHeight);
        for (int k = first; k <= last; k++) {
            int index = mCurrentItem + k;
            if (mCyclic) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight + mDragY;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? mCenterPaint : mOutPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), getWidth() / 2f,
                    y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mDragY = event.getY() - mDownY;
                invalidate();
                break;
            // Release ends the move at once, with no fling or settling animation, unlike
            // WheelView, which keeps scrolling with inertia after a fast drag.
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                int steps = Math.abs(dy) < mTouchSlop
                        ? Math.round((event.getY() - getHeight() / 2f) / itemHeight())
                        : -Math.round(dy / itemHeight());
                mDragY = 0;
                moveBy(steps);
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragY = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveBy(int steps) {
        int count = itemsCount();
        if (count == 0) {
            invalidate();
            return;
        }
        int index = mCurrentItem + steps;
        mCurrentItem = mCyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(mCurrentItem);
        }
    }
}
