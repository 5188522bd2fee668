package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Replacement for the hjq TitleBar library's ITitleBarStyle, written for this project: the
 * app-wide look of every TitleBar.
 */
public interface ITitleBarStyle {

    /** Background of the bar, or null for none */
    Drawable getTitleBarBackground(Context context);

    /** Left icon used when the layout gives no android:drawableStart */
    Drawable getBackButtonDrawable(Context context);

    int getTitleColor(Context context);
}
