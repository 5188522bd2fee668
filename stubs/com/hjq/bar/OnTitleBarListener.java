package com.hjq.bar;

import android.view.View;

/**
 * Replacement for the hjq TitleBar library's OnTitleBarListener, written for this project.
 */
public interface OnTitleBarListener {

    default void onLeftClick(View view) {
    }

    /**
     * This stub has no onTitleClick, unlike the library.
     */
    default void onRightClick(View view) {
    }
}
