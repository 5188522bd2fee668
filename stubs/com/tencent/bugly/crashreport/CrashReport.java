package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly crash reporting, written for this project: there is no report server here,
 * so reports go to the log.
 */
public class CrashReport {

    private static final String TAG = "CrashReport";

    /**
     * Unlike Bugly, no crash handler is installed here.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "crash reporting on, app id " + appId);
    }

    public static void postCatchedException(Throwable thr) {
        Log.w(TAG, "caught exception reported", thr);
    }
}
