/*
 * Captures finger strokes as a signature. Touch events build a smoothed Path; when the finger
 * lifts, the path is drawn into an off-screen ARGB bitmap, and onDraw paints that bitmap first
 * with the live path on top. The buffer is created in onSizeChanged, filled with backColor and
 * replaced on each resize, so committing strokes and clear both need a laid-out view. The buffer
 * can be returned, written out as PNG, or first trimmed to the pixels that differ from backColor
 * plus a margin.
 */
package com.telvinex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LinePathView extends View {

    private Context context;

    /**
     * Last accepted touch point; touchMove only advances it after a move of at least 3 px.
     */
    private float lastX, lastY;

    private final Paint paint = new Paint();
    private final Path path = new Path();

    private int paintWidth = 10;
    private int penColor = Color.BLACK;
    /**
     * Fill colour of the buffer and the colour trimBitmap treats as blank; a change reaches the
     * buffer only at the next clear or resize.
     */
    private int backColor = Color.TRANSPARENT;

    /**
     * Canvas over bitmap; null until the first onSizeChanged.
     */
    private Canvas bufferCanvas;
    private Bitmap bitmap;

    public LinePathView(Context context) {
        super(context);
        init(context);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 图片剪切空白部分
    private Bitmap trimBitmap(Bitmap bitmap, int blankpx) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // Holds one row of pixels; it is later replaced by an array that holds one column.
        int[] iLineData = new int[width];
        boolean found = false;

        if (blankpx < 0) {
            blankpx = 0;
        }

        int top = 0, bottom = 0;
        int left = 0, right = 0;

        // Top scan: finds the first row from the top with any pixel that differs from backColor.
        // The next three loops find bottom, left and right the same way from the other edges.
        for (int y = 0; y < height; ++y) {
            bitmap.getPixels(iLineData, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; ++x) {
                if (iLineData[x] != backColor) {
                    top = y;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

        found = false;
        for (int y = height - 1; y >= 0; --y) {
            bitmap.getPixels(iLineData, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; ++x) {
                if (iLineData[x] != backColor) {
                    bottom = y;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

        iLineData = new int[height];
        found = false;
        for (int x = 0; x < width; ++x) {
            bitmap.getPixels(iLineData, 0, 1, x, 0, 1, height);
            for (int y = 0; y < height; ++y) {
                if (iLineData[y] != backColor) {
                    left = x;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

        found = false;
        for (int x = width - 1; x > 0; --x) {
            bitmap.getPixels(iLineData, 0, 1, x, 0, 1, height);
            for (int y = 0; y < height; ++y) {
                if (iLineData[y] != backColor) {
                    right = x;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

        // Pads the found box by blankpx, clamped to the bitmap: ink spanning x 40 to 120 and y 30
        // to 80, with blank 10 in a 400 by 300 bitmap, gives left 30, top 20, right 130 and bottom
        // 90, so the crop is 100 by 70.
        left = Math.max(left - blankpx, 0);
        top = Math.max(top - blankpx, 0);
        right = Math.min(right + blankpx, width - 1);
        bottom = Math.min(bottom + blankpx, height - 1);
        // All four bounds stay 0 when no differing pixel is found. A fixed crop is used in that
        // case, kept inside the bitmap.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            left = 1;
            top = 1;
            right = Math.min(351, width);
            bottom = Math.min(251, height);
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private void init(Context context) {
        this.context = context;

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(penColor);
    }

    private void touchDown(MotionEvent event) {
        // A new stroke restarts the live path; earlier strokes are already in the buffer.
        path.reset();
        float x = event.getX();
        float y = event.getY();

        lastX = x;
        lastY = y;
        path.moveTo(x, y);
    }

    private void touchMove(MotionEvent event) {
        final float x = event.getX();    // 触控点坐标
        final float y = event.getY();

        float previousX = lastX;
        float previousY = lastY;

        float dx = Math.abs(x - previousX);
        float dy = Math.abs(y - previousY);

        // Moves under 3 px on both axes are ignored and lastX/lastY keep the old point, so small
        // moves add up until one passes the threshold.
        if (dx >= 3 || dy >= 3) {
            float cx = (x + previousX) / 2;
            float cy = (y + previousY) / 2;

            // Curves through the previous point to the midpoint: going from (10, 10) to a touch at
            // (20, 14) gives control point (10, 10) and end point (15, 12), so the segments join
            // smoothly.
            path.quadTo(previousX, previousY, cx, cy);   // 贝塞尔曲线

            lastX = x;
            lastY = y;
        }
    }

    /**
     * 清除画板数据
     */
    public void clear() {
        // Before the first layout there is no buffer to clear.
        if (null == bufferCanvas) {
            return;
        }

        paint.setColor(penColor);
        // SRC mode replaces every buffer pixel with the background colour, as a new buffer has.
        bufferCanvas.drawColor(backColor, PorterDuff.Mode.SRC);
        paint.setColor(penColor);
        invalidate();
    }

    /**
     * 获取画笔内容
     */
    public Bitmap getCacheBitmap() {
        Bitmap cacheBitmap;
        setDrawingCacheEnabled(true);
        // The drawing cache renders the whole view, so the result holds the view background, the
        // buffer and any live path.
        buildDrawingCache();
        // A copy: turning the cache off below recycles the cache's own bitmap.
        cacheBitmap = Bitmap.createBitmap(getDrawingCache());
        setDrawingCacheEnabled(false);
        return cacheBitmap;
    }

    /**
     * 保存图片
     *
     * @param filePath 保存路径
     * @throws IOException 抛出IO操作异常
     */
    public void save(String filePath) throws IOException {
        saveBitmap(filePath, false, 0);
    }

    /**
     * 保存图片
     *
     * @param filePath        保存路径
     * @param clearBlank      是否裁掉空白部分
     * @param blank           空白部分像素
     * @throws IOException
     */
    public void saveBitmap(String filePath, boolean clearBlank, int blank) throws IOException {
        // Without trimming, the live buffer itself is encoded.
        Bitmap bitmap = this.bitmap;
        if(clearBlank) {
            bitmap = trimBitmap(this.bitmap, blank);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] buffer = bos.toByteArray();

        File file = new File(filePath);
        // An existing file is deleted first and then written in full; try-with-resources closes
        // the stream even if the write fails.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(buffer);
        }
    }

    /**
     * 返回含笔迹的 Bitmap
     *
     * @param clearBlank  是否裁剪空白区域
     * @param blank        保留空白区域
     */
    public Bitmap getBitmap(boolean clearBlank , int blank) {
        // Without trimming, this returns the buffer itself, which later strokes and clear keep
        // changing.
        Bitmap bitmap = this.bitmap;
        if (clearBlank) {
            bitmap = trimBitmap(this.bitmap, blank);
        }
        return bitmap;
    }

    // 设置画板背景颜色
    public void setBackColor(@ColorInt int color) {
        this.backColor = color;
    }

    // 设置画笔宽度
    public void setPaintWidth(int width) {
        // Zero or negative widths fall back to the default of 10.
        if (width <= 0) {
            width = 10;
        }
        this.paintWidth = width;
        paint.setStrokeWidth(this.paintWidth);
    }

    // 设置画笔颜色
    public void setPenColor(int color) {
        // Applies to the live path and to strokes committed later; strokes already in the buffer
        // keep their colour.
        penColor = color;
        paint.setColor(penColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The buffer is drawn first and the stroke still under the finger after it, so an
        // unfinished stroke appears above the committed ones.
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Each size change creates a new blank buffer; strokes drawn at the old size are not
        // carried over.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(bitmap);
        bufferCanvas.drawColor(backColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving. On UP the
        // stroke is committed to the buffer and the path is reset, so onDraw does not draw it
        // twice.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                bufferCanvas.drawPath(path, paint);
                path.reset();
                break;
        }
        invalidate();
        return true;
    }
}
