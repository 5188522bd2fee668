/*
 * Captures a photo or video with the system camera app, through an invisible intermediate screen.
 * start goes through two wrappers in turn. First WovenStart.log runs CameraAdvisedLauncher, which
 * leads to startAdvisedBody. Then WovenStart.permission runs CameraLauncher, which reaches
 * startBody. startBody picks the output file and starts this activity for a result. initData fires
 * the capture intent with a FileProvider uri for that file and passes the camera's result code
 * back. The caller's lambda turns that code, the file and any error extra into exactly one of
 * onSelected, onError or onCancel.
 */
package com.telvinex.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.hjq.base.BaseActivity;
import com.telvinex.R;
import com.telvinex.aop.Log;
import com.telvinex.aop.Permission;
import com.telvinex.aop.WovenStart;
import com.telvinex.app.AppBaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ui.listener.CameraActivityCallbacks;
import app.ui.listener.CameraAdvisedLauncher;
import app.ui.listener.CameraLauncher;

import org.aspectj.lang.JoinPoint;

/**
 * Takes a photo with the system camera into a new file (an invisible screen between the caller
 * and the camera app); the caller hears of the file, an error or the cancel.
 */
public final class CameraActivity extends AppBaseActivity {

    private static final String FILE_KEY = "file";
    private static final String ERROR_KEY = "error";
    private static final String VIDEO_KEY = "video";

    public interface CameraCallback {

        void onSelected(File file);

        void onError(String details);

        default void onCancel() {
            CameraActivityCallbacks.ignore(this);
        }
    }

    /**
     * Takes a photo; video is false.
     */
    public static void start(BaseActivity activity, CameraCallback listener) {
        start(activity, false, listener);
    }

    /** Takes a photo, or a video when video is set */
    @Log
    @Permission(Manifest.permission.CAMERA)
    public static void start(BaseActivity activity, boolean video, CameraCallback listener) {
        JoinPoint joinPoint = WovenStart.joinPoint(CameraActivity.class, "start",
                new Class<?>[]{BaseActivity.class, boolean.class, CameraCallback.class}, activity, video, listener);
        WovenStart.log(new CameraAdvisedLauncher(new Object[]{activity, video, listener, joinPoint}));
    }

    /** The @Log advice's proceed (CameraAdvisedLauncher): the @Permission advice around startBody */
    public static void startAdvisedBody(BaseActivity activity, boolean video, CameraCallback listener, JoinPoint joinPoint) {
        WovenStart.permission(new CameraLauncher(new Object[]{activity, video, listener, joinPoint}));
    }

    /** The body of start, run by CameraLauncher once the camera may be used */
    public static void startBody(BaseActivity activity, boolean video, CameraCallback listener, JoinPoint joinPoint) {
        // The name is IMG_ or VID_ plus a yyyyMMdd_HHmmss timestamp, in a camera folder under the
        // app's cache directory, so names change once per second.
        File file = new File(new File(activity.getCacheDir(), "camera"), (video ? "VID_" : "IMG_")
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + (video ? ".mp4" : ".jpg"));
        Intent intent = new Intent(activity, CameraActivity.class).putExtra(FILE_KEY, file.getPath()).putExtra(VIDEO_KEY, video);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // Success needs both RESULT_OK and a non-empty file. RESULT_OK with a missing or empty
            // file is reported as an error, not as a cancel.
            if (resultCode == RESULT_OK && file.isFile() && file.length() > 0) {
                listener.onSelected(file);
            } else if (resultCode == RESULT_OK) {
                listener.onError(activity.getString(R.string.camera_no_photo));
            } else if (data != null && data.getStringExtra(ERROR_KEY) != null) {
                listener.onError(data.getStringExtra(ERROR_KEY));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 as the layout id: this screen only relays between the caller and the camera
        // app.
        return 0;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
    }

    /** The camera permission is granted by now: start (its @Permission) asked for it */
    @Override
    protected void initData() {
        // FILE_KEY and VIDEO_KEY are the extras that startBody put on the intent.
        File file = new File(getString(FILE_KEY));
        Intent intent = new Intent(getBoolean(VIDEO_KEY) ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera folder is created on first use. If it neither exists nor can be made, the
        // caller gets the unavailable error and no camera is started.
        if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
            fail(getString(R.string.camera_unavailable));
            return;
        }
        // FileProvider.getUriForFile needs a provider registered under this authority whose paths
        // cover the cache camera folder; otherwise it throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the capture to this uri, and read it, for this intent.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, (resultCode, data) -> {
                // Only the result code is passed on, with no data; the caller inspects the file
                // itself.
                setResult(resultCode);
                finish();
            });
        } catch (ActivityNotFoundException e) {
            fail(getString(R.string.camera_unavailable));
        }
    }

    /** Ends with the error text for the caller */
    private void fail(String details) {
        setResult(Activity.RESULT_CANCELED, new Intent().putExtra(ERROR_KEY, details));
        finish();
    }
}
