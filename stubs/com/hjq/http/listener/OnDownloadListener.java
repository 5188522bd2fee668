package com.hjq.http.listener;

import java.io.File;

/**
 * Stand-in for EasyHttp's OnDownloadListener, written for this project: download callbacks, all
 * on the main thread (onStart, onProgress, then onComplete or onError, then onEnd).
 */
public interface OnDownloadListener {

    void onStart(File file);

    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
