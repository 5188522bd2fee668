/*
 * Toast interceptor that walks the current stack and logs the first frame outside the toast
 * library, outside this class, and outside any method named "toast".
 */
package com.telvinex.other;

import com.hjq.toast.IToastInterceptor;

import timber.log.Timber;

/**
 * Logs where each toast was asked for (the first caller outside the toast helpers); lets every
 * toast through.
 */
public final class ToastInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(CharSequence text) {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().startsWith("com.hjq.toast.")
                    && !element.getClassName().equals(ToastInterceptor.class.getName())
                    && !"toast".equals(element.getMethodName())) {
                Timber.tag("Toast").i("(%s:%d) %s", element.getFileName(), element.getLineNumber(), text);
                break;
            }
        }
        // Returning false never blocks a toast; the interceptor only logs.
        return false;
    }
}
