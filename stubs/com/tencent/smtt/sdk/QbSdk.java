package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent X5 (TBS) SDK entry point, written for this project: no X5 kernel is
 * downloaded, the system web view is used, and files open in whatever app views them.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** Kernel loader settings; there is no kernel to load here. */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    /** Kernel download policy; there is no kernel to download here. */
    public static void setDownloadWithoutWifi(boolean enabled) {
    }

    /** Reports asynchronously that init ended without the X5 core (false: system web view). */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }

    /**
     * Only the system web view's cache and cookies are cleared, as no X5 kernel cache exists here.
     */
    public static void clearAllWebViewCache(Context context, boolean isClearCookie) {
        android.webkit.WebView webView = new android.webkit.WebView(context);
        webView.clearCache(true);
        webView.destroy();
        if (isClearCookie) {
            CookieManager.getInstance().removeAllCookies(null);
        }
    }

    /** Opens the file with an ACTION_VIEW intent; the callback gets "opened" or "error". */
    public static void openFileReader(Context context, String filePath, HashMap<String, String> extraParams,
                                      ValueCallback<String> callback) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(filePath));
        // The TBS reader shows files inside the app; this hands the file to another app by a file
        // URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(filePath)), type != null ? type : "*/*")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String result;
        try {
            context.startActivity(intent);
            result = "opened";
        } catch (RuntimeException e) {
            // No viewer installed, or file URIs refused by StrictMode.
            result = "error";
        }
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }
}
