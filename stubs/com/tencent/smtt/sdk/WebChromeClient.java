package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 WebChromeClient, written for this project; WebView.setWebChromeClient calls
 * it from Android's own web view events.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
