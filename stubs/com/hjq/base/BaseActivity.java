package com.hjq.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.base.action.ActivityAction;
import com.hjq.base.action.BundleAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.KeyboardAction;

/**
 * Replacement for the hjq base library's BaseActivity, written for this project: onCreate runs
 * initActivity() = initLayout() (content view from getLayoutId()), initView(), initData().
 */
public abstract class BaseActivity extends AppCompatActivity
        implements ActivityAction, ClickAction, HandlerAction, BundleAction, KeyboardAction {

    /** Result callback of startActivityForResult(Intent, OnActivityCallback) */
    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    private final SparseArray<OnActivityCallback> activityCallbacks = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
            initSoftKeyboard();
        }
    }

    /** A tap on the blank part of the screen hides the keyboard */
    protected void initSoftKeyboard() {
        getContentView().setOnClickListener(v -> hideKeyboard(getCurrentFocus()));
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public void startActivityForResult(Intent intent, @Nullable OnActivityCallback callback) {
        // Request codes stay within 16 bits, as FragmentActivity requires.
        int requestCode = 1;
        // Codes count up from 1 in this stub, so the lowest free code is taken; the library's
        // BaseActivity instead draws random codes below 2^16 until it finds a free one.
        while (activityCallbacks.indexOfKey(requestCode) >= 0) {
            requestCode++;
        }
        activityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        int index = activityCallbacks.indexOfKey(requestCode);
        if (index < 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        OnActivityCallback callback = activityCallbacks.valueAt(index);
        activityCallbacks.removeAt(index);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

    @Override
    public void finish() {
        hideKeyboard(getCurrentFocus());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        removeCallbacks();
        super.onDestroy();
    }
}
