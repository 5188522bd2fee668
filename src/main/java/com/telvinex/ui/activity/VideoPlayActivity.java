/*
 * Plays one video full screen, configured entirely by a Parcelable Parameters object. A caller
 * chains Parameters setters and calls start. start picks one of three activity classes by
 * orientation and passes the object itself as the intent extra. initData reads it back, configures
 * PlayerView and optionally starts playback. Player callbacks then drive the rest: seek to the
 * stored progress once ready, record progress when asked, and replay or finish on completion.
 * Parameters is also written to and read from the saved instance state, so the recorded progress
 * outlives activity recreation.
 */
package com.telvinex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.player.PlayerStateHelper;
import com.telvinex.widget.PlayerView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

/**
 * One instance serves as both the player listener and the control listener, as initView registers
 * it twice.
 */
public class VideoPlayActivity extends AppBaseActivity
        implements PlayerView.Listener {

    public static final String EXTRA_PARAMETERS = "parameters";

    /**
     * 实现全屏方案
     */
    public final static class Portrait extends VideoPlayActivity {}

    /**
     * These empty subclasses behave exactly like this class. They exist only so that start can
     * launch a different activity class for each orientation.
     */
    public final static class Landscape extends VideoPlayActivity {}

    /**
     * 视频播放器
     */
    private PlayerView playerView;

    /**
     * 参数
     */
    private Parameters parameters;

    @Override
    public int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    public void initData() {
        // A missing extra throws, so this screen cannot open without a Parameters object.
        parameters = (Parameters) getParcelable(EXTRA_PARAMETERS);
        if (parameters == null) {
            throw new IllegalArgumentException("are you ok?");
        }
        playerView.setTitle(Parameters.titleOf(parameters));
        playerView.setPath(Parameters.pathOf(parameters));
        playerView.setSeekEnabled(Parameters.seekEnabledOf(parameters));
        // autoPlay defaults to true, so playback starts here unless the caller turned it off.
        if (parameters.isAutoPlay()) {
            playerView.start();
        }
    }

    @Override
    public void initView() {
        playerView = findViewById(R.id.pv_video_play_view);
        playerView.setPlayerListener(this);
        playerView.setPlayerControlListener(this);
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // The bars are hidden so the video fills the screen.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * {@link PlayerView.Listener}
     */

    @Override
    public void onPlayerBackPress(PlayerView playerView) {
        // The player's own back control acts like the system back key.
        onBackPressed();
    }

    @Override
    public void onPlayerStart(PlayerView playerView) {
        PlayerStateHelper.onPlayerStart(this, playerView);
    }

    @Override
    public void onPlayerReady(PlayerView playerView) {
        // A progress of 0, the default, plays from the start. For example, setProgress(30000)
        // before start seeks to 30000 once the player reports ready.
        int progress = Parameters.progressOf(parameters);
        if (progress > 0) {
            this.playerView.seekTo(progress);
        }
    }

    @Override
    public void onPlayerStop(PlayerView playerView) {
        PlayerStateHelper.onPlayerStop(this, playerView);
    }


    @Override
    public void onPlayerProgressSave(PlayerView playerView) {
        // Storing the position here lets onSaveInstanceState persist it, and onPlayerReady seeks
        // back to it after recreation.
        parameters.setProgress(playerView.getProgress());
    }

    @Override
    public void onPlayerCompletion(PlayerView playerView) {
        // Repeat takes precedence over exit. With the defaults (repeat false, exit true) the
        // screen finishes. With both false, playback simply ends and the screen stays open.
        if (Parameters.repeatEnabledOf(parameters)) {
            this.playerView.seekTo(0);
            this.playerView.start();
        } else if (Parameters.exitEnabledOf(parameters)) {
            finish();
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This replaces the intent copy with the saved one, which carries the last recorded
        // progress.
        parameters = savedInstanceState.getParcelable(EXTRA_PARAMETERS);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_PARAMETERS, parameters);
    }

    /**
     * 播放器参数设置
     */
    public final static class Parameters implements Parcelable {

        private String path;
        private String title;
        /**
         * Defaults: seeking on, no repeat, autoplay on, finish on completion, and an unspecified
         * orientation that selects the base activity class.
         */
        private boolean seekEnabled = true;
        private boolean repeatEnabled = false;
        private boolean autoPlay = true;

        private int progress;
        private boolean exitEnabled = true;
        /**
         * 全屏方案
         */
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        /**
         * The getters are private, so the activity reads fields through these static helpers. Each
         * one dereferences its argument, and a null throws NullPointerException.
         */
        public static String titleOf(Parameters parameters) {
            return parameters.getTitle();
        }

        public static String pathOf(Parameters parameters) {
            return parameters.getPath();
        }

        public static boolean seekEnabledOf(Parameters parameters) {
            return parameters.isSeekEnabled();
        }

        public static int progressOf(Parameters parameters) {
            return parameters.getProgress();
        }

        public static boolean repeatEnabledOf(Parameters parameters) {
            return parameters.isRepeatEnabled();
        }

        public static boolean exitEnabledOf(Parameters parameters) {
            return parameters.isExitEnabled();
        }

        private int getProgress() {
            return progress;
        }

        private String getPath() {
            return path;
        }

        private String getTitle() {
            return title;
        }

        private boolean isExitEnabled() {
            return exitEnabled;
        }

        private boolean isSeekEnabled() {
            return seekEnabled;
        }

        private boolean isRepeatEnabled() {
            return repeatEnabled;
        }

        public Parameters() {
        }

        public Parameters setSeekEnabled(boolean seekEnabled) {
            this.seekEnabled = seekEnabled;
            return this;
        }

        public Parameters setRepeatEnabled(boolean repeatEnabled) {
            this.repeatEnabled = repeatEnabled;
            return this;
        }

        public Parameters setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        /**
         * The file name becomes the title only if none is set yet. setTitle called before setFile
         * wins; called after, it overwrites. For example, new File("/a/clip.mp4") gives path
         * "/a/clip.mp4" and title "clip.mp4".
         */
        public Parameters setFile(File file) {
            this.path = file.getPath();
            if (this.title == null) {
                this.title = file.getName();
            }
            return this;
        }

        public Parameters setPath(String urlPath) {
            this.path = urlPath;
            return this;
        }

        public Parameters setTitle(String title) {
            this.title = title;
            return this;
        }

        public void start(Context context) {
            Intent intent = new Intent();

            // 判断全屏方案
            switch (orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    intent.setClass(context, Landscape.class);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    intent.setClass(context, Portrait.class);
                    break;
                // Any orientation value other than landscape or portrait opens the base class.
                default:
                    intent.setClass(context, VideoPlayActivity.class);
                    break;
            }
            intent.putExtra(EXTRA_PARAMETERS, this);
            // Starting an activity from a non-Activity context such as an application context
            // requires a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public Parameters setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Parameters setExitEnabled(boolean exitEnabled) {
            this.exitEnabled = exitEnabled;
            return this;
        }

        public Parameters setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.path);
            dest.writeString(this.title);
            dest.writeInt(this.orientation);
            dest.writeInt(this.progress);
            dest.writeByte(this.seekEnabled ? (byte) 1 : (byte) 0);
            dest.writeByte(this.repeatEnabled ? (byte) 1 : (byte) 0);
            dest.writeByte(this.autoPlay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.exitEnabled ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads in exactly the order writeToParcel writes. Any nonzero byte counts as true.
         */
        public Parameters(Parcel in) {
            this.path = in.readString();
            this.title = in.readString();
            this.orientation = in.readInt();
            this.progress = in.readInt();
            this.seekEnabled = in.readByte() != 0;
            this.repeatEnabled = in.readByte() != 0;
            this.autoPlay = in.readByte() != 0;
            this.exitEnabled = in.readByte() != 0;
        }

        /**
         * Android uses this creator to rebuild Parameters from both the intent extra and the saved
         * instance state.
         */
        public static final Creator<Parameters> CREATOR = new Creator<Parameters>() {
            @Override
            public Parameters createFromParcel(Parcel source) {
                return new Parameters(source);
            }

            @Override
            public Parameters[] newArray(int size) {
                return new Parameters[size];
            }
        };
    }
}
