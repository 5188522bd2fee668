/*
 * Draws a six-cell password box and fills the first inputCount cells with a dot. The outline path
 * is built once from cell sizes read from resources. onDraw strokes the outline thicker than the
 * five inner dividers, and setInputCount stores the count and triggers a redraw. onMeasure uses
 * the full row size unless the parent gives an exact size.
 */
package com.telvinex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telvinex.R;

public final class PasswordView extends View {

    public static final int PASSWORD_LENGTH = 6;

    /**
     * Number of dots to draw, set from outside through setInputCount.
     */
    private int inputCount = 0;
    private static final int LINE_COLOR = 0xFFECECEC;
    private static final int DOT_COLOR = 0xff666666;

    /**
     * Cell size in pixels, read from dimension resources.
     */
    private final int itemWidth;
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private final Path borderPath;
    private final Paint dotPaint;

    private static final int DOT_RADIUS = 15;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        itemWidth = (int) getResources().getDimension(R.dimen.dp_44);
        itemHeight = (int) getResources().getDimension(R.dimen.dp_41);

        linePaint.setAntiAlias(true);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStyle(Paint.Style.STROKE);

        // A closed rectangle around all six cells, from (0, 0) to (itemWidth * 6, itemHeight).
        borderPath = new Path();
        borderPath.moveTo(0f, 0f);
        borderPath.lineTo(itemWidth * PASSWORD_LENGTH, 0f);
        borderPath.lineTo(itemWidth * PASSWORD_LENGTH, itemHeight);
        borderPath.lineTo(0f, itemHeight);
        borderPath.close();

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(DOT_COLOR);
    }

    public void setInputCount(int inputCount) {
        this.inputCount = inputCount;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outer border is 5 px and the inner dividers 3 px; one paint serves both, so its
        // width is reset on each frame.
        linePaint.setStrokeWidth(5f);
        canvas.drawPath(borderPath, linePaint);

        linePaint.setStrokeWidth(3f);
        // The dividers sit at itemWidth * i for i = 1 to 5, between the six cells.
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(itemWidth * i, 0f, itemWidth * i, itemHeight, linePaint);
        }

        if (inputCount == 0) {
            return;
        }
        // Dot i is centred in cell i: with itemWidth 44 px, dot 2 is at x = 88 - 22 = 66, at half
        // the height. A count below 1 draws no dots.
        for (int i = 1, cnt = inputCount; i <= cnt; ++i) {
            canvas.drawCircle(itemWidth * i - itemWidth / 2f, itemHeight / 2f, DOT_RADIUS, dotPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Wrap-content and unspecified widths become exactly six cells wide; an exact width from
        // the parent is kept.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth * PASSWORD_LENGTH,
                    MeasureSpec.EXACTLY);
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Height follows the same rule, becoming exactly one cell tall unless the parent's height
        // is exact.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        }
        super.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
