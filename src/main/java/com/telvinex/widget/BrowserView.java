/*
 * A WebView with JavaScript and DOM storage enabled. Once registered with a lifecycle owner, it
 * resumes, pauses and destroys itself on that owner's events. The client setters accept only the
 * nested BaseWebClient and BaseChromeClient types, whose constructors ignore the view they are
 * given.
 */
package com.telvinex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The app's web view: JavaScript on; pauses, resumes and is destroyed with its lifecycle owner.
 */
public class BrowserView extends WebView implements LifecycleEventObserver {

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // An observer added late still receives the events up to the owner's current state, so
        // registering on a resumed screen calls onResume at once.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Events other than resume, pause and destroy are ignored.
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregisters before destroy so no later event reaches a destroyed view.
            source.getLifecycle().removeObserver(this);
            destroy();
        }
    }

    public void setBrowserViewClient(BaseWebClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BaseChromeClient client) {
        setWebChromeClient(client);
    }

    /** Page events of a BrowserView */
    public static class BaseWebClient extends WebViewClient {

        /** The given view is not kept */
        public BaseWebClient(BrowserView view) {
        }
    }

    /** Progress and title of a BrowserView's page */
    public static class BaseChromeClient extends WebChromeClient {

        /** The given view is not kept */
        public BaseChromeClient(BrowserView view) {
        }
    }
}
