package com.hjq.toast;

/**
 * Replacement for the hjq ToastUtils library's IToastInterceptor, written for this project.
 */
public interface IToastInterceptor {

    /** Returns true to stop the text from being shown */
    boolean intercept(CharSequence text);
}
