/*
 * Keeps the video screen's window awake while the player runs by adding the keep-screen-on flag,
 * and clears it on stop.
 */
package com.telvinex.player;

import android.view.WindowManager;

import com.telvinex.ui.activity.VideoPlayActivity;
import com.telvinex.widget.PlayerView;

/**
 * What the video screen does when its player starts or stops: the screen stays on while a video
 * plays and may turn off again once it stops.
 */
public final class PlayerStateHelper {

    private PlayerStateHelper() {
    }

    public static void onPlayerStart(VideoPlayActivity activity, PlayerView view) {
        // FLAG_KEEP_SCREEN_ON applies only while this window is visible, so the screen still
        // sleeps after leaving it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void onPlayerStop(VideoPlayActivity activity, PlayerView view) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
