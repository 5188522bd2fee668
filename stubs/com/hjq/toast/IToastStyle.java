package com.hjq.toast;

/**
 * Replacement for the hjq ToastUtils library's IToastStyle, written for this project: where
 * toasts appear.
 */
public interface IToastStyle {

    int getGravity();

    int getYOffset();
}
