/*
 * The same lifecycle-following browser as BrowserView, built on the X5 WebView of the
 * com.tencent.smtt SDK. JavaScript and DOM storage are enabled in the constructor, and
 * setLifecycleOwner ties onResume, onPause and destroy to the owner's events. The client setters
 * take only the nested BrowserViewClient and BrowserChromeClient types.
 */
package com.telvinex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's X5 web view: JavaScript on; pauses, resumes and is destroyed with its lifecycle owner.
 */
public class BrowserX5View extends WebView implements LifecycleEventObserver {

    public BrowserX5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // Registering late replays events up to the owner's current state, so a resumed owner
        // resumes the view immediately.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Removing the observer first keeps any later event away from the destroyed view;
            // events other than resume, pause and destroy are ignored.
            source.getLifecycle().removeObserver(this);
            destroy();
        }
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    /** Page events of a BrowserX5View */
    public static class BrowserViewClient extends WebViewClient {

        /** The given view is not kept */
        public BrowserViewClient(BrowserX5View view) {
        }
    }

    /** Progress and title of a BrowserX5View's page */
    public static class BrowserChromeClient extends WebChromeClient {

        /** The given view is not kept */
        public BrowserChromeClient(BrowserX5View view) {
        }
    }
}
