package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Replacement for the hjq TitleBar library's TitleBar, written for this project: a bar with a
 * left (back) item, a centred title and a right item. XML: android:title, android:drawableStart
 * (left icon; "@null" for none; without the attribute, the default style's back icon),
 * android:drawableEnd (right icon).
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    /** Sorted by attribute id, as obtainStyledAttributes requires */
    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.drawableStart,
            android.R.attr.drawableEnd};

    private static ITitleBarStyle defaultStyle;

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public static void setDefaultStyle(ITitleBarStyle style) {
        defaultStyle = style;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = defaultStyle == null ? Color.BLACK : defaultStyle.getTitleColor(context);
        leftView = addItem(Gravity.START | Gravity.CENTER_VERTICAL, color, 15);
        titleView = addItem(Gravity.CENTER, color, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 5);
        rightView = addItem(Gravity.END | Gravity.CENTER_VERTICAL, color, 15);
        setMinimumHeight(dp(48));

        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        titleView.setText(array.getText(0));
        // "@null" reads the same as no value, so the attribute's presence is looked up in the XML.
        boolean leftGiven = attrs != null
                && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "drawableStart") != null;
        Drawable leftIcon = leftGiven ? array.getDrawable(1)
                : defaultStyle == null ? null : defaultStyle.getBackButtonDrawable(context);
        setIcon(leftView, leftIcon, true);
        setIcon(rightView, array.getDrawable(2), false);
        array.recycle();

        if (getBackground() == null && defaultStyle != null) {
            setBackground(defaultStyle.getTitleBarBackground(context));
        }
    }

    private TextView addItem(int gravity, int color, int textSize) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setPaddingRelative(dp(15), 0, dp(15), 0);
        view.setCompoundDrawablePadding(dp(5));
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void setIcon(TextView view, Drawable icon, boolean start) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start ? icon : null, null, start ? null : icon, null);
        updateVisibility(view);
    }

    /** An item with neither text nor icon is hidden, so it takes no clicks */
    private static void updateVisibility(TextView view) {
        boolean empty = TextUtils.isEmpty(view.getText());
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            empty &= drawable == null;
        }
        view.setVisibility(empty ? INVISIBLE : VISIBLE);
    }

    /**
     * Returns nothing in this stub, unlike the library's TitleBar, whose setters return the bar so
     * calls can be chained.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightTitle(CharSequence title) {
        rightView.setText(title);
        updateVisibility(rightView);
    }

    public void setLeftIcon(Drawable drawable) {
        setIcon(leftView, drawable, true);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // Taps on the title reach no callback in this stub, unlike the library's TitleBar, which
        // passes them to onTitleClick.
        if (view == leftView) {
            listener.onLeftClick(view);
        } else if (view == rightView) {
            listener.onRightClick(view);
        }
    }
}
