/*
 * Default methods that drive a screen's StatusLayout; an implementer supplies only
 * getStatusLayout, plus onRetry if the error state should do something.
 */
package com.telvinex.action;

import com.telvinex.widget.StatusLayout;

/**
 * A screen with a StatusLayout: loading, empty and error states shown over its content.
 */
public interface StatusView {

    StatusLayout getStatusLayout();

    default void showLoading() {
        getStatusLayout().showLoading();
    }

    default void showContent() {
        getStatusLayout().hide();
    }

    default void showEmpty() {
        getStatusLayout().showEmpty();
    }

    /** Shows the error state; a tap on it calls onRetry() */
    default void showError() {
        // The retry listener is set on every showError, so a tap always ends in onRetry, which
        // does nothing unless overridden.
        setRetryListener(layout -> onRetry());
        getStatusLayout().showError();
    }

    default void setRetryListener(StatusLayout.StatusCallback callback) {
        getStatusLayout().setRetryListener(callback);
    }

    default void onRetry() {
    }
}
