/*
 * Loads one URL in an X5 web view and uses a status layout for the loading, content and error
 * states. start builds a join point and hands a BrowserX5Launcher to WovenStart.log. startBody
 * does the real launch, with the url and title as intent extras. initData wires the view and
 * chrome clients and starts the load. Page events come back through BrowserWebClient, which
 * toggles the progress bar and the status layout. On an error it shows the error state and
 * installs a retry listener; reloadPage exists to reload the page.
 */
package com.telvinex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.telvinex.R;
import com.telvinex.action.StatusView;
import com.telvinex.aop.Log;
import com.telvinex.aop.WovenStart;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.widget.BrowserX5View;
import com.telvinex.widget.StatusLayout;
import com.tencent.smtt.sdk.WebView;

import org.aspectj.lang.JoinPoint;

import app.ui.listener.BrowserX5Launcher;
import app.ui.listener.BrowserX5RetryListener;

/**
 * A web page in the X5 web view (approval forms, applications, file previews), titled by the
 * caller or else by the page.
 */
public final class BrowserX5Activity extends AppBaseActivity implements StatusView {

    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";

    /** Opens the url (nothing when it is empty); type is the caller's kind of page, all load alike */
    @Log
    public static void start(Context context, String url, String title, int type) {
        // The class array follows start's parameter list in the same order as the argument values
        // that follow it.
        JoinPoint joinPoint = WovenStart.joinPoint(BrowserX5Activity.class, "start",
                new Class<?>[]{Context.class, String.class, String.class, int.class}, context, url, title, type);
        // The array holds context, url, title, type and join point in that order, which is also
        // the parameter order of startBody.
        WovenStart.log(new BrowserX5Launcher(new Object[]{context, url, title, type, joinPoint}));
    }

    /** The body of start, run by BrowserX5Launcher through LogAspect */
    public static void startBody(Context context, String url, String title, int type, JoinPoint joinPoint) {
        // A null or empty url returns without opening anything. The type parameter is never read.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserX5Activity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Switches back to the loading state first, so the status layout covers the page until
     * onPageFinished calls showContent.
     */
    public static void reloadPage(BrowserX5Activity activity) {
        activity.showLoading();
        activity.browserView.reload();
    }

    private StatusLayout statusLayout;
    private ProgressBar progressBar;
    private BrowserX5View browserView;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_x5_activity;
    }

    @Override
    protected void initView() {
        statusLayout = findViewById(R.id.sl_browser_x5_status);
        progressBar = findViewById(R.id.pb_browser_x5_progress);
        browserView = findViewById(R.id.wv_browser_x5_view);
        browserView.setLifecycleOwner(this);
    }

    @Override
    protected void initData() {
        // A title from the caller is set once here. When it is empty, the page's own title is used
        // through onReceivedTitle below.
        String title = getString(TITLE_KEY);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        browserView.setBrowserViewClient(new BrowserWebClient(this));
        browserView.setBrowserChromeClient(new BrowserX5View.BrowserChromeClient(browserView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Rechecked on every title event, so a caller-given title is never replaced, and a
                // null page title is ignored.
                if (TextUtils.isEmpty(getString(TITLE_KEY)) && pageTitle != null) {
                    setTitle(pageTitle);
                }
            }
        });
        // Loading is shown before the request starts; onPageFinished or onReceivedError ends that
        // state.
        showLoading();
        browserView.loadUrl(getString(URL_KEY));
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page's history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && browserView.canGoBack()) {
            browserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    public static final class BrowserWebClient extends BrowserX5View.BrowserViewClient {

        public final BrowserX5Activity activity;

        /**
         * Reads activity.browserView, so it must be built after initView has set that field;
         * initData is the place that does so.
         */
        BrowserWebClient(BrowserX5Activity activity) {
            super(activity.browserView);
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress bar reappears for every page start, including links followed inside the
            // page.
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            activity.progressBar.setVisibility(View.GONE);
            // Each finished page, including one loaded after an error, returns the status layout
            // to the content state.
            activity.showContent();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The work is deferred through the activity's post, so the listener and the error
            // state are set after this callback returns.
            activity.post(() -> {
                // A tap on the error page loads it again
                activity.setRetryListener(new BrowserX5RetryListener(this));
                activity.statusLayout.showError();
            });
        }
    }
}
