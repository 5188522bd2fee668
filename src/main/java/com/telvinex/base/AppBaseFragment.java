/*
 * Base fragment that reports request events to its host screen and can take over the status bar.
 * Requests sent with the fragment as their listener pass onStart, onFail and onEnd up to the
 * attached activity, so the host's wait dialog and error handling serve the fragment too. When
 * isStatusBarEnabled is overridden to return true, onViewCreated places the layout's first
 * TitleBar below the status bar, and every onResume turns the status-bar text dark again.
 */
package com.telvinex.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.telvinex.app.AppBaseActivity;

import okhttp3.Call;

/**
 * Base of the app's fragments: toasts, the host's title-bar lookup and wait dialog (requests
 * sent with this fragment as listener show the host's dialog), optional immersive status bar.
 */
public abstract class AppBaseFragment<A extends AppBaseActivity> extends BaseFragment<A>
        implements OnHttpListener<Object> {

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this fragment sets the dark status-bar text
        // again. It is off unless a subclass overrides isStatusBarEnabled.
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = getTitleBar();
        // Both conditions must hold: a layout without a TitleBar has nothing to move below the
        // status bar.
        if (isStatusBarEnabled() && titleBar != null) {
            ImmersionBar.setTitleBar(this, titleBar);
        }
    }

    /** Whether this fragment sets the status bar itself (its title bar then goes below it) */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /** The first TitleBar of this fragment's layout, or null */
    public TitleBar getTitleBar() {
        // getView is null before the view is created and after it is destroyed, so null is
        // returned then.
        View view = getView();
        return view instanceof ViewGroup ? AppBaseActivity.findTitleBar((ViewGroup) view) : null;
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(int id) {
        ToastUtils.show(id);
    }

    @Override
    public void onStart(Call call) {
        // When the fragment is detached, getAttachActivity returns null and the event is dropped
        // instead of failing.
        A activity = getAttachActivity();
        if (activity != null) {
            activity.onStart(call);
        }
    }

    /**
     * Left empty so subclasses override only the callbacks they need.
     */
    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.onEnd(call);
        }
    }
}
