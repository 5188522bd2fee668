/*
 * Uncaught-exception handler that logs through Timber, then chains to the previous default
 * handler. register installs it, capturing whatever handler was the default at that moment.
 */
package com.telvinex.other;

import android.app.Application;

import timber.log.Timber;

/**
 * Logs an uncaught exception, then hands it to the handler that was set before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler next;

    private CrashHandler(Thread.UncaughtExceptionHandler next) {
        this.next = next;
    }

    public static void register(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Timber.e(throwable, "uncaught exception in %s", thread.getName());
        // When there was no previous handler, the exception is only logged.
        if (next != null) {
            next.uncaughtException(thread, throwable);
        }
    }
}
