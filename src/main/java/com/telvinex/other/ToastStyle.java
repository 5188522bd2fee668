/*
 * Toast style that centres toasts with no vertical offset.
 */
package com.telvinex.other;

import android.view.Gravity;

import com.hjq.toast.IToastStyle;

/**
 * Toasts show in the middle of the screen.
 */
public final class ToastStyle implements IToastStyle {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
