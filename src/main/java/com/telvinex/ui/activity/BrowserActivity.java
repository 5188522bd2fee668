/*
 * Shows a web page in an embedded browser view with pull-to-refresh, a progress bar and a
 * loading/error status layout. The static start method packs the URL, optional title and type into
 * an Intent; initData reads them back, shows the loading state, attaches the two client classes
 * and loads the URL. The web client switches between progress, content and error states. The
 * chrome client feeds progress and a fallback title. Reloads come from pull-to-refresh or from the
 * error retry path.
 */
package com.telvinex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.action.StatusView;
import com.telvinex.aop.CheckNet;
import com.telvinex.aop.TraceLog;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.widget.BrowserView;
import com.telvinex.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import timber.log.Timber;

import app.ui.listener.BrowserRetryListener;

/**
 * 웹뷰창 설계
 */
public final class BrowserActivity extends AppBaseActivity implements StatusView, OnRefreshListener {

    /**
     * Extra keys shared by start, which writes them, and initData, which reads them back.
     */
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String TYPE_KEY = "type";

    @TraceLog
    @CheckNet
    public static void start(Context context, String url, String title, int type) {
        // An empty URL makes start return without launching anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(URL_KEY, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(TITLE_KEY, title);
        }
        intent.putExtra(TYPE_KEY, type);
        // A non-Activity context such as an application context has no task to join, so the launch
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }



    private StatusLayout statusLayout;
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private BrowserView browserView;

    /**
     * A title passed by the caller is kept here so the page's own title cannot replace it later.
     */
    private String pageTitle;
    private int pageType;

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        progressBar = findViewById(R.id.pb_browser_progress);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);
        browserView.setLifecycleOwner(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // The loading state is shown before the page starts; onPageFinished is what replaces it
        // with the content.
        showLoading();

        pageTitle = getString(TITLE_KEY);
        pageType = getInt(TYPE_KEY);
        String pageUrl = getString(URL_KEY);

        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }

        browserView.setBrowserViewClient(new BrowserWebClient(browserView));
        browserView.setBrowserChromeClient(new BrowserChromeClient(browserView));
        //로그
        Timber.e("\u52a0\u8f7d\u4e86 \uff1a %s", pageUrl);

        browserView.loadUrl(pageUrl);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
    /** Loads the page of the activity again (BrowserRetryListener, after a load error) */
    public static void reloadPage(BrowserActivity activity) {
        activity.reload();
    }

    @CheckNet
    private void reload() {
        browserView.reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's history, and only leaves the activity once there
        // is nothing left to go back to.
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

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reuses the same reload path; the refresh spinner stops in
        // onPageFinished.
        reload();
    }

    // 웹뷰 처리 역량:



    public class BrowserWebClient extends BrowserView.BaseWebClient {

        public final BrowserActivity activity = BrowserActivity.this;

        private BrowserWebClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends all three indicators together: the progress bar, the pull-to-refresh, and the
            // loading state shown in initData.
            progressBar.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            showContent();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error state is queued through post rather than shown inside the WebView
            // callback.
            post(() -> retryLater());
        }

       
        private void retryLater() {
            // A retry listener is installed before the error is shown, so the error state has a
            // retry action attached.
            setRetryListener(new BrowserRetryListener(this));
            getStatusLayout().showError();
        }

        private void retryFromHint(StatusLayout layout) {
            reload();
        }
    }

    public class BrowserChromeClient extends BrowserView.BaseChromeClient {

        private BrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebChromeClient reports progress from 0 to 100, which is passed straight to the bar.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title == null) {
                return;
            }
            // The page's title is used only when start supplied none.
            if (TextUtils.isEmpty(pageTitle)) {
                setTitle(title);
            }
        }
    }
}
