/*
 * Wraps a VideoView with its own controls and reports playback to a Listener. start and pause set
 * the playing flag through setPlaying, which relabels the play button. It also starts or stops a
 * refresh loop that updates the seek bar and time text every second and asks the listener to save
 * progress. Seek bar values are milliseconds, because its maximum is set to the video length once
 * the video is prepared. The owner's pause stops playback, and its destroy ends the loop and
 * releases the video.
 */
package com.telvinex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.telvinex.R;

import java.util.Locale;

/**
 * Video player: a VideoView under a bar with back and title, and a bar with play/pause, the time
 * played, a seek bar and the length. It tells its Listener what happens, and follows the lifecycle
 * of the screen given to setPlayerControlListener (pauses when it pauses, stops when it ends).
 */
public final class PlayerView extends FrameLayout implements LifecycleEventObserver,
        SeekBar.OnSeekBarChangeListener {

    /** How often the time played is shown and handed to the listener while playing */
    private static final int REFRESH_DELAY = 1000;

    private final VideoView videoView;
    private final TextView titleView;
    private final TextView playView;
    private final TextView progressView;
    private final TextView durationView;
    private final SeekBar seekBar;

    private Listener listener;
    private boolean playing;

    /**
     * Reposts itself after each run, so one pending copy keeps going until setPlaying(false) or
     * ON_DESTROY removes it.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showProgress(getProgress());
            if (listener != null) {
                listener.onPlayerProgressSave(PlayerView.this);
            }
            postDelayed(this, REFRESH_DELAY);
        }
    };

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.player_view, this, true);
        videoView = findViewById(R.id.vv_player_view_video);
        titleView = findViewById(R.id.tv_player_view_title);
        playView = findViewById(R.id.tv_player_view_play);
        progressView = findViewById(R.id.tv_player_view_progress);
        durationView = findViewById(R.id.tv_player_view_duration);
        seekBar = findViewById(R.id.sb_player_view_progress);
        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.tv_player_view_back).setOnClickListener(view -> {
            if (listener != null) {
                listener.onPlayerBackPress(this);
            }
        });
        playView.setOnClickListener(view -> {
            // The label follows the flag, so each tap switches to the other state.
            if (playing) {
                pause();
            } else {
                start();
            }
        });
        videoView.setOnPreparedListener(player -> {
            // From here on the seek bar counts milliseconds; e.g. a 90000 ms video gives a bar
            // from 0 to 90000 and a 01:30 length.
            seekBar.setMax(videoView.getDuration());
            durationView.setText(formatDuration(videoView.getDuration()));
            if (listener != null) {
                listener.onPlayerReady(this);
            }
        });
        videoView.setOnCompletionListener(player -> {
            // Stops the refresh loop and moves the bar and time to the end before telling the
            // listener, which hears onPlayerStop and then onPlayerCompletion.
            setPlaying(false);
            showProgress(videoView.getDuration());
            if (listener != null) {
                listener.onPlayerStop(this);
                listener.onPlayerCompletion(this);
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPath(String path) {
        videoView.setVideoPath(path);
    }

    public void setSeekEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
    }

    public void setPlayerListener(Listener listener) {
        this.listener = listener;
    }

    /** The screen whose lifecycle drives the player */
    public void setPlayerControlListener(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void start() {
        videoView.start();
        setPlaying(true);
        if (listener != null) {
            listener.onPlayerStart(this);
        }
    }

    public void pause() {
        videoView.pause();
        setPlaying(false);
        if (listener != null) {
            // Progress is saved before onPlayerStop, so the listener sees the position where
            // playback paused.
            listener.onPlayerProgressSave(this);
            listener.onPlayerStop(this);
        }
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
        // Updates the bar and text at once instead of waiting for the next refresh.
        showProgress(position);
    }

    /** The time played, in milliseconds */
    public int getProgress() {
        return videoView.getCurrentPosition();
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        playView.setText(playing ? "暂停" : "播放");
        // Removing first keeps at most one refresh pending, even when start is called while
        // already playing.
        removeCallbacks(refresh);
        if (playing) {
            // The first refresh comes one interval after playback starts.
            postDelayed(refresh, REFRESH_DELAY);
        }
    }

    private void showProgress(int position) {
        seekBar.setProgress(position);
        progressView.setText(formatDuration(position));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags update the text here; code calls to setProgress arrive with fromUser
        // false, and showProgress already sets the text for them.
        if (fromUser) {
            progressView.setText(formatDuration(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // The video seeks once, when the finger lifts, not on every drag step.
        seekTo(bar.getProgress());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Pauses only when playing, so a paused player sends no extra progress-save and stop
        // calls.
        if (event == Lifecycle.Event.ON_PAUSE && playing) {
            pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Cancels the refresh loop so it cannot read the released video.
            removeCallbacks(refresh);
            videoView.stopPlayback();
        }
    }

    /** Milliseconds as mm:ss, or h:mm:ss from an hour on */
    public static String formatDuration(int duration) {
        // Negative values count as 0; e.g. 65000 gives 01:05, and 3725000 (3725 s) gives 1:02:05.
        // Locale.ROOT keeps the digits ASCII.
        int seconds = Math.max(duration, 0) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface Listener {

        void onPlayerBackPress(PlayerView view);

        void onPlayerStart(PlayerView view);

        void onPlayerReady(PlayerView view);

        void onPlayerStop(PlayerView view);

        void onPlayerProgressSave(PlayerView view);

        void onPlayerCompletion(PlayerView view);
    }
}
