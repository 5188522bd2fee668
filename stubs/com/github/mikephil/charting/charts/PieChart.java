// Stand-in for MPAndroidChart's PieChart, written for this project: draws the data set's slices as
// a ring or disc, clockwise from the top; no labels, values, legend, taps or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();
    private final float[] mExtraOffsets = new float[4];
    private PieData mData;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private int mHoleColor = Color.WHITE;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Values are not drawn here, so their form does not matter. */
    public void setUsePercentValues(boolean enabled) {
    }

    /** Room kept free around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    /** The pie here does not turn by touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Taps highlight nothing here. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Draws the data at once, with no animation. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    /** Entry labels are not drawn here. */
    public void setDrawEntryLabels(boolean enabled) {
    }

    /** Centre text is not drawn here. */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** A half-transparent ring of the hole colour out to this percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    /** Nothing is ever highlighted here; null clears nothing. */
    public void highlightValues(Highlight[] highs) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing without data, where MPAndroidChart draws its no-data text.
        if (mData == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + mExtraOffsets[0] * density;
        float top = getPaddingTop() + mExtraOffsets[1] * density;
        float right = getWidth() - getPaddingRight() - mExtraOffsets[2] * density;
        float bottom = getHeight() - getPaddingBottom() - mExtraOffsets[3] * density;
        float radius = Math.min(right - left, bottom - top) / 2;
        if (radius <= 0) {
            return;
        }
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        mBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        PieDataSet dataSet = mData.getDataSet();
        float total = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            total += dataSet.getEntryForIndex(i).getValue();
        }
        if (total > 0) {
            float gap = (float) Math.toDegrees(dataSet.getSliceSpace() * density / radius);
            float angle = 270f;
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                float sweep = dataSet.getEntryForIndex(i).getValue() / total * 360f;
                if (sweep > gap) {
                    mPaint.setColor(dataSet.getColor(i));
                    canvas.drawArc(mBox, angle + gap / 2, sweep - gap, true, mPaint);
                }
                angle += sweep;
            }
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            mPaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100, mPaint);
        }
    }
}
