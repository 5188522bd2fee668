/*
 * Subclass giving the app its own type for SmartRefreshLayout's pulsing-ball load-more footer.
 */
package com.telvinex.other;

import android.content.Context;

import com.scwang.smart.refresh.footer.BallPulseFooter;

/**
 * The app's load-more footer: SmartRefreshLayout's pulsing balls.
 */
public final class SmartBallPulseFooter extends BallPulseFooter {

    public SmartBallPulseFooter(Context context) {
        super(context);
    }
}
