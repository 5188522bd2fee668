/*
 * Style for TitleBar that sets a white background from resources, the arrows_left_ic back drawable
 * and black title text. Each value is read from the given context's resources when a bar asks for
 * it.
 */
package com.telvinex.other;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.hjq.bar.ITitleBarStyle;
import com.telvinex.R;

/**
 * The app's title bars: white, dark text, a back arrow on the left.
 */
public final class TitleBarStyle implements ITitleBarStyle {

    @Override
    public Drawable getTitleBarBackground(Context context) {
        return new ColorDrawable(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public Drawable getBackButtonDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
    }

    @Override
    public int getTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.black);
    }
}
