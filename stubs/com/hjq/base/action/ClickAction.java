package com.hjq.base.action;

import android.view.View;

/**
 * Replacement for the hjq base library's ClickAction, written for this project: one click
 * listener (this) for many views.
 */
public interface ClickAction extends View.OnClickListener {

    default void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    default void onClick(View view) {
    }
}
