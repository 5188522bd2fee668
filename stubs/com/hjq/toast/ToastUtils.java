package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Replacement for the hjq ToastUtils library, written for this project: shows texts with
 * android.widget.Toast on the main thread, a new toast replacing the one still showing.
 */
public final class ToastUtils {

    private static Application application;
    private static IToastStyle style;
    private static IToastInterceptor interceptor;
    private static boolean debugMode;
    private static Toast currentToast;

    private ToastUtils() {}

    public static void init(Application app, IToastStyle toastStyle) {
        application = app;
        style = toastStyle;
    }

    /** In debug mode every shown text is also written to the log */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setInterceptor(IToastInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    public static void show(int id) {
        if (application != null) {
            show(application.getText(id));
        }
    }

    public static void show(CharSequence text) {
        // Before init() this stub shows nothing and returns quietly, whereas ToastUtils in the
        // library throws IllegalStateException when it has not been initialized.
        if (application == null || text == null || text.length() == 0) {
            return;
        }
        if (interceptor != null && interceptor.intercept(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (debugMode) {
            Log.i("ToastUtils", text.toString());
        }
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        if (style != null) {
            currentToast.setGravity(style.getGravity(), 0, style.getYOffset());
        }
        currentToast.show();
    }
}
