// Stand-in for MPAndroidChart's Easing, written for this project: the easing curve the app passes
// to animateY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2;
        return t < 1 ? t * t / 2 : -((t - 1) * (t - 3) - 1) / 2;
    };
}
