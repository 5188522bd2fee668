package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 ValueCallback, written for this project.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
