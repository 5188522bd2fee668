/*
 * Asks for read access to videos, then queries MediaStore for every video on external storage and
 * lists those whose path is an existing file. Tapping a row replaces the single entry in the
 * selected list, which the adapter shares and uses to mark the row. The tap also starts
 * VideoPlayActivity with that file. A refused permission shows a toast and closes the screen.
 */
package com.telvinex.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.VideoSelectAdapter;

/**
 * The device's videos (MediaStore, newest first); a tap marks the video chosen and plays it.
 */
public final class VideoSelectActivity extends AppBaseActivity {

    /**
     * Android 13 (TIRAMISU) and later grant video reads through READ_MEDIA_VIDEO; earlier versions
     * need READ_EXTERNAL_STORAGE.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoSelectActivity.class);
        // Starting an activity from a non-Activity context requires a new task, so the flag is
        // added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The chosen video (at most one) */
    private final List<VideoItem> selected = new ArrayList<>();
    private VideoSelectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.video_select_activity;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_video_select);
        // The adapter receives the same list object, so changes to selected show after a redraw
        // without passing the list again.
        adapter = new VideoSelectAdapter(this, selected);
        adapter.setOnItemClickListener((view, itemView, position) -> {
            VideoItem video = adapter.getItem(position);
            // Clearing first keeps at most one entry; notifyDataSetChanged redraws every row so
            // the old mark goes away.
            selected.clear();
            selected.add(video);
            adapter.notifyDataSetChanged();
            new VideoPlayActivity.Parameters().setFile(new File(video.getPath())).start(this);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            // The answer arrives in onRequestPermissionsResult; request code 1 is the only one
            // used, so the code is not checked there.
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            toast(R.string.common_permission_fail);
            finish();
        }
    }

    private void loadVideos() {
        List<VideoItem> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE};
        // Try-with-resources closes the cursor, and rows come newest modified first. The
        // projection order fixes the column indexes read below: 0 path, 1 duration, 2 size.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file is gone, are skipped.
                if (path != null && new File(path).isFile()) {
                    videos.add(new VideoItem(path, cursor.getLong(1), cursor.getLong(2)));
                }
            }
        }
        adapter.setItems(videos);
        if (videos.isEmpty()) {
            toast("没有找到视频");
        }
    }

    /** One video: its file, length in milliseconds and size in bytes */
    public static final class VideoItem {

        private final String path;
        private final long duration;
        private final long size;

        VideoItem(String path, long duration, long size) {
            this.path = path;
            this.duration = duration;
            this.size = size;
        }

        public String getPath() {
            return path;
        }

        public long getDuration() {
            return duration;
        }

        public long getSize() {
            return size;
        }
    }
}
