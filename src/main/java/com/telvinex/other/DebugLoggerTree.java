/*
 * Timber debug tree whose tag is built from the file name and line number of the frame Timber
 * picks as the caller.
 */
package com.telvinex.other;

import timber.log.Timber;

/**
 * Debug log whose tag is the calling file and line, e.g. "(LoginActivity.java:120)".
 */
public final class DebugLoggerTree extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
