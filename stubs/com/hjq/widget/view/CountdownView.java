package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Replacement for the hjq widget library's CountdownView, written for this project: start()
 * disables the view and counts 60 seconds down in its text, then restores text and state.
 */
public class CountdownView extends TextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    /** The text to restore; null while not counting */
    private CharSequence originalText;
    private int remaining;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (originalText != null) {
            return;
        }
        originalText = getText();
        setEnabled(false);
        remaining = TOTAL_SECONDS;
        post(this);
    }

    private void stop() {
        removeCallbacks(this);
        setText(originalText);
        originalText = null;
        setEnabled(true);
    }

    @Override
    public void run() {
        if (remaining == 0) {
            stop();
            return;
        }
        setText(remaining-- + " S");
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (originalText != null) {
            stop();
        }
        super.onDetachedFromWindow();
    }
}
