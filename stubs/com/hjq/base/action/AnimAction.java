package com.hjq.base.action;

/**
 * Replacement for the hjq base library's AnimAction, written for this project: window animation
 * styles, taken from the platform since the library's own styles are not here.
 */
public interface AnimAction {

    /** Grows from the centre */
    int ANIM_SCALE = android.R.style.Animation_Dialog;

    /** Slides in from the bottom */
    int ANIM_BOTTOM = android.R.style.Animation_InputMethod;
}
