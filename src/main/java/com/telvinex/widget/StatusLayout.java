/*
 * Lays one status panel over the frame's content to show loading, empty or error; the panel is
 * inflated on first use. Its progress bar shows only while loading, and a tap on the panel reaches
 * the retry callback only in the empty or error state.
 */
package com.telvinex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvinex.R;

/**
 * Shows a loading, empty or error state over its content; a tap on the empty or error state
 * calls the retry callback.
 */
public final class StatusLayout extends FrameLayout {

    public interface StatusCallback {
        void onRetry(StatusLayout layout);
    }

    /**
     * Null until the first show call, so hide before any show does nothing.
     */
    private View statusView;
    private View progressView;
    private TextView hintView;
    private StatusCallback callback;
    private boolean loading;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        show(true, R.string.status_layout_loading);
    }

    public void showEmpty() {
        show(false, R.string.status_layout_no_data);
    }

    public void showError() {
        show(false, R.string.status_layout_error);
    }

    public void hide() {
        if (statusView != null) {
            statusView.setVisibility(GONE);
        }
    }

    public void setRetryListener(StatusCallback callback) {
        this.callback = callback;
    }

    private void show(boolean loading, int hint) {
        if (statusView == null) {
            statusView = LayoutInflater.from(getContext()).inflate(R.layout.status_layout, this, false);
            progressView = statusView.findViewById(R.id.pb_status_progress);
            hintView = statusView.findViewById(R.id.tv_status_hint);
            statusView.setOnClickListener(v -> {
                // Reads the field, not the show argument, so a tap during loading is ignored even
                // though the listener was built on an earlier call.
                if (!this.loading && callback != null) {
                    callback.onRetry(this);
                }
            });
            addView(statusView);
        }
        this.loading = loading;
        progressView.setVisibility(loading ? VISIBLE : GONE);
        hintView.setText(hint);
        statusView.setVisibility(VISIBLE);
        // Raises the panel above children added after it, so it keeps covering the content.
        statusView.bringToFront();
    }
}
