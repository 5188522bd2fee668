/*
 * Base activity for the app's screens. initLayout finds the first TitleBar in the content view,
 * makes this activity its listener and, when the status bar is enabled, applies the ImmersionBar
 * config and passes the title bar to it. As the request listener, each onStart raises a counter
 * and shows one shared wait dialog, each onEnd lowers it, and the dialog hides only when the count
 * is back to zero; failures toast the exception's message. Permission answers go on to
 * PermissionsAspect so that a waiting @Permission method can run.
 */
package com.telvinex.app;

import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.telvinex.R;
import com.telvinex.aop.PermissionsAspect;

import okhttp3.Call;

/**
 * Base of the app's screens: title bar, immersive status bar, toasts, a wait dialog shown while
 * requests run (this activity is their listener).
 */
public abstract class AppBaseActivity extends BaseActivity
        implements OnTitleBarListener, OnHttpListener<Object> {

    private TitleBar titleBar;
    private BaseDialog waitDialog;
    /** Requests still running; the wait dialog hides when the last one ends */
    private int dialogCount;

    @Override
    protected void initLayout() {
        // Runs after super.initLayout, and the content view it leaves is what gets searched.
        super.initLayout();
        titleBar = findTitleBar(getContentView());
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            createStatusBarConfig().init();
            if (titleBar != null) {
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }
    }

    /** The first TitleBar in the view tree (the group itself included), or null */
    public static TitleBar findTitleBar(ViewGroup group) {
        // Depth-first in child index order: a TitleBar nested in the first child wins over one
        // that is a later direct child.
        if (group instanceof TitleBar) {
            return (TitleBar) group;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TitleBar found = child instanceof ViewGroup ? findTitleBar((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A subclass returning false keeps the status bar as it is, and then the title bar is not
     * passed to ImmersionBar either.
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected ImmersionBar createStatusBarConfig() {
        // Dark status-bar icons by default; an override can return another config, and initLayout
        // then calls init on it.
        return ImmersionBar.with(this).statusBarDarkFont(true);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes to the window and, when one was found, to the title bar as well.
        super.setTitle(title);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (titleBar != null) {
            titleBar.setRightTitle(title);
        }
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(int id) {
        ToastUtils.show(id);
    }

    public void showDialog() {
        // On a finishing or destroyed activity the count is not raised either, so a later
        // hideDialog just keeps it at zero.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // E.g. two requests start: count 2, one dialog shown; the first end brings it to 1 and the
        // dialog stays; the second brings it to 0 and the dialog is dismissed.
        dialogCount++;
        // Built once and reused; not cancelable, so the user cannot dismiss it while requests run.
        if (waitDialog == null) {
            waitDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.wait_dialog)
                    .setCancelable(false)
                    .create();
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void hideDialog() {
        // Never goes below zero, so an unmatched hideDialog leaves it at zero.
        if (dialogCount > 0) {
            dialogCount--;
        }
        // Once the activity is destroyed this leaves the dialog alone; onDestroy dismisses it
        // instead.
        if (dialogCount == 0 && waitDialog != null && waitDialog.isShowing() && !isDestroyed()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        // The default failure handling; onSucceed ignores results unless a subclass overrides it.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Answers carrying other request codes return early inside the aspect.
            PermissionsAspect.aspectOf().onRequestPermissionsResult(requestCode, grantResults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because hideDialog no longer dismisses after destruction; this is done
        // before super.onDestroy.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
    }
}
