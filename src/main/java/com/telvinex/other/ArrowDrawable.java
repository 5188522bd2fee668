/*
 * Popup background drawn as one path: a rounded box inset by the shadow size, plus a triangle on
 * the chosen side, merged into a single shape. Builder fixes the corner radius and arrow height
 * from the screen density, and collects the side, the position, the shadow and the colour. apply
 * creates the drawable, sets it on the view and pads the view to match. The path is rebuilt in
 * onBoundsChange, so draw only paints it.
 */
package com.telvinex.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Background of a popup: a rounded box with a shadow and an arrow on one side (the arrow's
 * orientation) at a place along that side (the arrow's gravity). apply(View) pads the view so its
 * content stays inside the box.
 */
public final class ArrowDrawable extends Drawable {

    /**
     * Read on every bounds change, so the settings must not change after apply.
     */
    private final Builder builder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private ArrowDrawable(Builder builder) {
        this.builder = builder;
        paint.setColor(builder.backgroundColor);
        // The shadow blur is half the shadow size, in a fixed translucent black. The box is inset
        // by the full shadow size, which leaves room for the blur.
        paint.setShadowLayer(builder.shadowSize / 2f, 0, 0, 0x33000000);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The triangle's half-width equals its height, so its base is twice arrowHeight.
        int arrow = builder.arrowHeight;
        RectF box = new RectF(bounds);
        // The shadow margin is kept on all four sides, then the arrow's side loses another
        // arrowHeight.
        box.inset(builder.shadowSize, builder.shadowSize);
        // vertical means the arrow sits on the top or bottom edge, so its position runs along x.
        boolean vertical = builder.orientation == Gravity.TOP || builder.orientation == Gravity.BOTTOM;
        switch (builder.orientation) {
            case Gravity.TOP: box.top += arrow; break;
            case Gravity.BOTTOM: box.bottom -= arrow; break;
            case Gravity.START: case Gravity.LEFT: box.left += arrow; break;
            // Any orientation not listed, including END and RIGHT, puts the arrow on the right.
            default: box.right -= arrow; break;
        }
        path.reset();
        path.addRoundRect(box, builder.radius, builder.radius, Path.Direction.CW);
        // Where along its side the arrow sits: the start, the centre or the end of the box
        float from = vertical ? box.left + builder.radius + arrow : box.top + builder.radius + arrow;
        float to = vertical ? box.right - builder.radius - arrow : box.bottom - builder.radius - arrow;
        float at;
        // START, LEFT and TOP mean the beginning of the side; END, RIGHT and BOTTOM mean its end;
        // any other value centres the arrow.
        switch (builder.gravity) {
            case Gravity.START: case Gravity.LEFT: case Gravity.TOP: at = from; break;
            case Gravity.END: case Gravity.RIGHT: case Gravity.BOTTOM: at = to; break;
            default: at = vertical ? box.centerX() : box.centerY(); break;
        }
        Path tip = new Path();
        switch (builder.orientation) {
            case Gravity.TOP:
                // This continues the example: the triangle runs (88,22) → (100,10) → (112,22),
                // with its tip at the inset's top edge.
                tip.moveTo(at - arrow, box.top); tip.lineTo(at, box.top - arrow); tip.lineTo(at + arrow, box.top); break;
            case Gravity.BOTTOM:
                tip.moveTo(at - arrow, box.bottom); tip.lineTo(at, box.bottom + arrow); tip.lineTo(at + arrow, box.bottom); break;
            case Gravity.START: case Gravity.LEFT:
                tip.moveTo(box.left, at - arrow); tip.lineTo(box.left - arrow, at); tip.lineTo(box.left, at + arrow); break;
            default:
                tip.moveTo(box.right, at - arrow); tip.lineTo(box.right + arrow, at); tip.lineTo(box.right, at + arrow); break;
        }
        tip.close();
        // The union makes the box and the triangle one outline, so the shadow follows both without
        // a seam.
        path.op(tip, Path.Op.UNION);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the shadow and the area around the arrow are see-through.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {

        private final int radius;
        private final int arrowHeight;
        private int orientation = Gravity.TOP;
        private int gravity = Gravity.CENTER;
        private int shadowSize;
        private int backgroundColor = 0xFFFFFFFF;

        public Builder(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // 8dp and 6dp are converted to pixels and truncated. For example, density 2.75 gives
            // 22 and 16.
            radius = (int) (8 * density);
            arrowHeight = (int) (6 * density);
        }

        /** The side the arrow points out of: Gravity.TOP, BOTTOM, START/LEFT or END/RIGHT */
        public Builder setArrowOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /** The arrow's place along its side: START/TOP, CENTER or END/BOTTOM */
        public Builder setArrowGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setShadowSize(int shadowSize) {
            this.shadowSize = shadowSize;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** Sets the drawable as the view's background and pads the view by the shadow and the arrow */
        public ArrowDrawable apply(View view) {
            ArrowDrawable drawable = new ArrowDrawable(this);
            // The shadow set on the paint needs software rendering to be drawn on older Android
            // versions, so the view gets a software layer.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(drawable);
            int arrow = arrowHeight;
            // The padding mirrors onBoundsChange so content stays inside the box. Example: shadow
            // 10, arrow 12, TOP gives left 10, top 22, right 10, bottom 10.
            view.setPadding(shadowSize + (orientation == Gravity.START || orientation == Gravity.LEFT ? arrow : 0),
                    shadowSize + (orientation == Gravity.TOP ? arrow : 0),
                    shadowSize + (orientation == Gravity.END || orientation == Gravity.RIGHT ? arrow : 0),
                    shadowSize + (orientation == Gravity.BOTTOM ? arrow : 0));
            return drawable;
        }
    }
}
