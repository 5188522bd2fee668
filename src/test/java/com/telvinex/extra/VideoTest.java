/*
 * Checks the video list and the player against a fake media store with two real files and one
 * missing file. The provider answers every query with the same three rows; the list must drop the
 * missing one and format durations and sizes. The player tests drive the VideoView shadow by hand:
 * setting the duration, firing the prepared and completion listeners, seeking through the seek
 * bar, and recreating the activity to see that the position survives. Parameters choose the screen
 * class and its rules, and a missing parameter is rejected.
 */
package com.telvinex.extra;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.AppTestCase;
import com.telvinex.R;
import com.telvinex.ui.activity.VideoPlayActivity;
import com.telvinex.ui.activity.VideoSelectActivity;
import com.telvinex.widget.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's videos and the player */
public class VideoTest extends AppTestCase {

    /** The device's media store: two videos on disk, one whose file is gone */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the files are set before each
         * test.
         */
        static File clip;
        static File old;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds three values, so the query must ask for three columns: path, duration
            // in ms and size in bytes.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{clip.getPath(), 65_000L, 2_097_152L});
            // This path has no file, so the list drops it and shows only two rows.
            cursor.addRow(new Object[]{"/gone/deleted.mp4", 1000L, 10L});
            // 3,725,000 ms is 3725 s, that is 1 h 2 min 5 s, shown as "1:02:05".
            cursor.addRow(new Object[]{old.getPath(), 3_725_000L, 512L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The store is only read, so the write operations do nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void deviceVideos() throws Exception {
        // A fresh temporary directory per test; each file gets one byte so that it exists on disk.
        File dir = Files.createTempDirectory("videos").toFile();
        MediaProvider.clip = new File(dir, "clip.mp4");
        MediaProvider.old = new File(dir, "old.mp4");
        Files.write(MediaProvider.clip.toPath(), new byte[]{1});
        Files.write(MediaProvider.old.toPath(), new byte[]{1});
        // Registered under the MediaStore authority, so the app's media queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private static VideoView video(Activity screen) {
        return screen.findViewById(R.id.vv_player_view_video);
    }

    private static boolean screenKeptOn(Activity screen) {
        // True while the window's keep-screen-on flag is set.
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void listShowsTheVideosAndOnePlays() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        VideoSelectActivity.start(app());
        Activity list = followStartedActivity();
        RecyclerView rows = list.findViewById(R.id.rv_video_select);
        idle(100);
        assertEquals(2, rows.getAdapter().getItemCount());
        // 65,000 ms shows as "01:05", and 2,097,152 bytes, which is 2 × 1024 × 1024, as "2.0 MB".
        assertTrue(findViewByText(rows, "01:05") != null && findViewByText(rows, "2.0 MB") != null);
        assertTrue(findViewByText(rows, "1:02:05") != null);

        rows.getChildAt(0).performClick();
        idle(100);
        // The tapped row is checked before the player opens.
        assertTrue(((android.widget.CheckBox) rows.getChildAt(0).findViewById(R.id.iv_video_select_check)).isChecked());
        Activity player = followStartedActivity();
        assertEquals(VideoPlayActivity.class, player.getClass());
        ShadowVideoView video = shadowOf(video(player));
        assertEquals("clip.mp4", text(player, R.id.tv_player_view_title));
        assertEquals(MediaProvider.clip.getPath(), video.getVideoPath());
        // The clip starts playing at once, the button offers "暂停", and the screen stays on while
        // it plays.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("暂停", text(player, R.id.tv_player_view_play));
        assertTrue(screenKeptOn(player));

        // The shadow plays no media, so the test sets the duration and fires the prepared callback
        // itself.
        video.setDuration(65_000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("01:05", text(player, R.id.tv_player_view_duration));
        SeekBar seekBar = player.findViewById(R.id.sb_player_view_progress);
        seekBar.setProgress(30_000);
        // The seek is applied when tracking stops; 30,000 ms shows as "00:30".
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(30_000, ((PlayerView) player.findViewById(R.id.pv_video_play_view)).getProgress());
        assertEquals("00:30", text(player, R.id.tv_player_view_progress));

        // Pausing clears the keep-screen-on flag.
        player.findViewById(R.id.tv_player_view_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertFalse(screenKeptOn(player));
        video.getOnCompletionListener().onCompletion(null);
        // Without repeat, the end of the clip closes the player.
        assertTrue(player.isFinishing());
    }

    @Test
    public void withoutPermissionTheListCloses() throws Exception {
        Activity list = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        // A grant result of -1 is PERMISSION_DENIED, which closes the list with a toast.
        list.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_VIDEO}, new int[]{-1});
        assertEquals("权限被拒绝，无法使用该功能", latestToast());
        assertTrue(list.isFinishing());
    }

    @Test
    public void parametersPickTheScreenAndItsRules() throws Exception {
        // Only created, which is enough for it to start another screen.
        Activity host = Robolectric.buildActivity(VideoSelectActivity.class).create().get();
        new VideoPlayActivity.Parameters().setPath(MediaProvider.clip.getPath()).setTitle("片头")
                .setOrientation(0).setSeekEnabled(false).setAutoPlay(false).setRepeatEnabled(true).start(host);
        Activity player = followStartedActivity();
        // Orientation 0 selects the Landscape subclass of the player.
        assertEquals(VideoPlayActivity.Landscape.class, player.getClass());
        assertEquals("片头", text(player, R.id.tv_player_view_title));
        assertFalse(player.findViewById(R.id.sb_player_view_progress).isEnabled());
        ShadowVideoView video = shadowOf(video(player));
        // With auto-play off, playback was never started, so the shadow has no state yet.
        assertEquals(-1, video.getCurrentVideoState());
        // Repeat: the end starts it again from the beginning
        video.getOnCompletionListener().onCompletion(null);
        assertFalse(player.isFinishing());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The clip plays again from position 0.
        assertEquals(0, video(player).getCurrentPosition());
    }

    @Test
    public void progressSurvivesRecreation() throws Exception {
        // Built straight from an intent that carries only a path; the other parameters keep their
        // defaults.
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class,
                new android.content.Intent().putExtra(VideoPlayActivity.EXTRA_PARAMETERS,
                        new VideoPlayActivity.Parameters().setPath(MediaProvider.clip.getPath()))).setup();
        PlayerView view = controller.get().findViewById(R.id.pv_video_play_view);
        view.seekTo(42_000);
        // The 42,000 ms position set before recreating must come back in the new activity once it
        // is prepared.
        controller.recreate();
        ShadowVideoView video = shadowOf(video(controller.get()));
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(42_000, video(controller.get()).getCurrentPosition());
        // Playback also resumes after recreation.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test(expected = IllegalArgumentException.class)
    public void playerNeedsItsParameters() {
        // Without the parameters extra, the player throws IllegalArgumentException during setup.
        Robolectric.buildActivity(VideoPlayActivity.class).setup();
    }
}
