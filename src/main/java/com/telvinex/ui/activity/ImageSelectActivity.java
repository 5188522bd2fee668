/*
 * Lets the user pick pictures from the device's MediaStore images and hands their file paths to a
 * SelectListener. start goes through WovenStart.log and then WovenStart.permission before
 * startBody launches the screen with the pick limit. initView wires click toggling over the shared
 * selected list, and initData fills the adapter from a MediaStore query. The title bar's right
 * item returns the picks as the activity result, which startBody's handler turns into onSelected
 * or onCancel.
 */
package com.telvinex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseActivity;
import com.telvinex.R;
import com.telvinex.aop.Log;
import com.telvinex.aop.Permission;
import com.telvinex.aop.WovenStart;
import com.telvinex.app.AppBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ImageSelectAdapter;
import app.ui.listener.ImageSelectAdvisedLauncher;
import app.ui.listener.ImageSelectCallbacks;
import app.ui.listener.ImageSelectLauncher;

import org.aspectj.lang.JoinPoint;

/**
 * Picks some of the device's pictures (MediaStore images, newest first) and returns their paths.
 */
public final class ImageSelectActivity extends AppBaseActivity {

    /**
     * Extra keys: KEY_MAX carries the pick limit into the screen, and KEY_IMAGES carries the
     * picked paths back out.
     */
    private static final String KEY_IMAGES = "images";
    private static final String KEY_MAX = "max";

    /**
     * onSelected only ever gets a non-empty list. A cancel, a missing result or an empty list all
     * end in onCancel.
     */
    public interface SelectListener {

        void onSelected(List<String> data);

        default void onCancel() {
            ImageSelectCallbacks.ignore(this);
        }
    }

    /**
     * Allows a single picture.
     */
    public static void start(BaseActivity activity, SelectListener listener) {
        start(activity, 1, listener);
    }

    /** Picks at most maxSelect pictures (READ_EXTERNAL_STORAGE stands for READ_MEDIA_IMAGES from Android 13 on) */
    @Log
    @Permission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public static void start(BaseActivity activity, int maxSelect, SelectListener listener) {
        // Builds the join point and hands it, with the arguments, to WovenStart.log in an
        // ImageSelectAdvisedLauncher. The array keeps the order in which startAdvisedBody and
        // startBody take their parameters.
        JoinPoint joinPoint = WovenStart.joinPoint(ImageSelectActivity.class, "start",
                new Class<?>[]{BaseActivity.class, int.class, SelectListener.class}, activity, maxSelect, listener);
        WovenStart.log(new ImageSelectAdvisedLauncher(new Object[]{activity, maxSelect, listener, joinPoint}));
    }

    /** The @Log advice's proceed (ImageSelectAdvisedLauncher): the @Permission advice around startBody */
    public static void startAdvisedBody(BaseActivity activity, int maxSelect, SelectListener listener, JoinPoint joinPoint) {
        WovenStart.permission(new ImageSelectLauncher(new Object[]{activity, maxSelect, listener, joinPoint}));
    }

    /** The body of start, run by ImageSelectLauncher once the pictures may be read */
    public static void startBody(BaseActivity activity, int maxSelect, SelectListener listener, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, ImageSelectActivity.class).putExtra(KEY_MAX, maxSelect);
        // The paths come back under KEY_IMAGES in the order the pictures were picked.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            List<String> images = data == null ? null : data.getStringArrayListExtra(KEY_IMAGES);
            if (resultCode == RESULT_OK && images != null && !images.isEmpty()) {
                listener.onSelected(images);
            } else {
                listener.onCancel();
            }
        });
    }

    /** The picked pictures (at most the start's number) */
    private final ArrayList<String> selected = new ArrayList<>();
    private ImageSelectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_image_select);
        // The adapter gets this screen's own selected list, so click changes show once
        // notifyDataSetChanged runs.
        adapter = new ImageSelectAdapter(this, selected);
        adapter.setOnItemClickListener((view, itemView, position) -> {
            String path = adapter.getItem(position);
            // Clicking a picture that is already picked removes it; any other click adds the
            // picture.
            if (!selected.remove(path)) {
                // A pick past the start's number drops the oldest one
                if (!selected.isEmpty() && selected.size() >= getInt(KEY_MAX)) {
                    // With a limit of 3 and [A, B, C] picked, picking D gives [B, C, D]; with a
                    // limit of 1 each pick replaces the last. A limit of 0 or less still keeps one
                    // picture: the empty check lets the first pick in, and each later pick
                    // replaces it.
                    selected.remove(0);
                }
                selected.add(path);
            }
            // Redraws every row because dropping the oldest pick changes a row other than the
            // clicked one.
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
    }

    /** The pictures may be read by now: start (its @Permission) asked for it */
    @Override
    protected void initData() {
        setRightTitle("确定");
        List<String> images = new ArrayList<>();
        // Reads only the file path column, with rows ordered by last modification, newest first.
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor. query may return null, which the loop condition
        // treats as no rows.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows that have no path or whose path is no longer a file on disk.
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        }
        adapter.setItems(images);
        if (images.isEmpty()) {
            toast("没有找到图片");
        }
    }

    @Override
    public void onRightClick(View view) {
        // Confirming needs at least one pick.
        if (selected.isEmpty()) {
            toast("请选择图片");
            return;
        }
        // Returns the picks in the order they were made, at most the limit given to start.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_IMAGES, selected));
        finish();
    }
}
