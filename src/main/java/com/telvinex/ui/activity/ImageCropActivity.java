/*
 * Crops a picture through whichever app handles com.android.camera.action.CROP and reports the
 * outcome to a CropCallback. start passes its arguments through WovenStart.log and then
 * WovenStart.permission before startBody launches this screen with the file path and target size
 * as extras. initData wraps the source and a new cache file in FileProvider uris, grants the crop
 * app read and write access, and waits for its result. That result becomes this screen's own
 * result: RESULT_OK with the output file uri, or a cancel that may carry an error text.
 * startBody's handler maps it to onCrop, onError or onCancel.
 */
package com.telvinex.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.hjq.base.BaseActivity;
import com.telvinex.aop.Log;
import com.telvinex.aop.Permission;
import com.telvinex.aop.WovenStart;
import com.telvinex.app.AppBaseActivity;

import java.io.File;

import app.ui.listener.ImageCropCallbacks;
import app.ui.listener.ImageCropAdvisedLauncher;
import app.ui.listener.ImageCropLauncher;

import org.aspectj.lang.JoinPoint;

/**
 * Crops a picture with the system's crop screen (com.android.camera.action.CROP) into a JPEG
 * file of the app's cache, and returns that file.
 */
public final class ImageCropActivity extends AppBaseActivity {

    /**
     * Extra keys used in three places: startBody's intent, initData's reading of it, and the
     * result intent. KEY_ERROR marks a failure whose text reaches CropCallback.onError.
     */
    private static final String KEY_FILE = "file";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_ERROR = "error";

    /**
     * Gets exactly one of three outcomes from startBody's result handler: the cropped file's uri
     * and name, an error text, or a cancel.
     */
    public interface CropCallback {

        void onCrop(Uri fileUri, String fileName);

        void onError(String details);

        default void onCancel() {
            ImageCropCallbacks.ignore(this);
        }
    }

    /** Crops to width by height; the picture may be one of the device's (READ_EXTERNAL_STORAGE: see ImageSelectActivity) */
    @Log
    @Permission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public static void start(BaseActivity activity, File file, int width, int height, CropCallback callback) {
        // Builds the join point for this call and hands it, with the arguments, to WovenStart.log
        // inside an ImageCropAdvisedLauncher. The array keeps the order in which startAdvisedBody
        // and startBody take their parameters.
        JoinPoint joinPoint = WovenStart.joinPoint(ImageCropActivity.class, "start",
                new Class<?>[]{BaseActivity.class, File.class, int.class, int.class, CropCallback.class}, activity, file, width, height, callback);
        WovenStart.log(new ImageCropAdvisedLauncher(new Object[]{activity, file, width, height, callback, joinPoint}));
    }

    /** The @Log advice's proceed (ImageCropAdvisedLauncher): the @Permission advice around startBody */
    public static void startAdvisedBody(BaseActivity activity, File file, int width, int height, CropCallback callback, JoinPoint joinPoint) {
        WovenStart.permission(new ImageCropLauncher(new Object[]{activity, file, width, height, callback, joinPoint}));
    }

    /** The body of start, run by ImageCropLauncher */
    public static void startBody(BaseActivity activity, File file, int width, int height, CropCallback callback, JoinPoint joinPoint) {
        // The file travels as a path string, so initData rebuilds a File from it. Width and height
        // serve there as both the aspect ratio and the output size.
        Intent intent = new Intent(activity, ImageCropActivity.class)
                .putExtra(KEY_FILE, file.getPath())
                .putExtra(KEY_WIDTH, width)
                .putExtra(KEY_HEIGHT, height);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // A crop is reported only for RESULT_OK with a data uri; a uri ending in
            // crop_<millis>.jpg gives that name as fileName. A result carrying KEY_ERROR becomes
            // onError, and anything else, including no data at all, becomes onCancel.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                callback.onCrop(data.getData(), data.getData().getLastPathSegment());
            } else if (data != null && data.hasExtra(KEY_ERROR)) {
                callback.onError(data.getStringExtra(KEY_ERROR));
            } else {
                callback.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because the screen shows nothing of its own: initData hands off to the crop
        // app at once and finishes with its result.
        return 0;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // getUriForFile throws IllegalArgumentException unless this authority names a declared
        // FileProvider whose paths cover the file. Both uris below depend on it: the output file
        // and the source file.
        String authority = getPackageName() + ".provider";
        // A time-based name gives each crop its own file in the cache directory, so an earlier
        // crop's output is not written over.
        File output = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Uri outputUri = FileProvider.getUriForFile(this, authority, output);
        // The output size equals the aspect values, so 400 by 400 asks for a 400x400 square. With
        // return-data false the picture is expected in the EXTRA_OUTPUT file, which the result
        // handler below checks.
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(FileProvider.getUriForFile(this, authority, new File(getString(KEY_FILE))), "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", getInt(KEY_WIDTH))
                .putExtra("aspectY", getInt(KEY_HEIGHT))
                .putExtra("outputX", getInt(KEY_WIDTH))
                .putExtra("outputY", getInt(KEY_HEIGHT))
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The grant reaches the output uri through the clip data
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        try {
            startActivityForResult(intent, (resultCode, data) -> {
                // Success needs both RESULT_OK and a non-empty output file. An app that reports OK
                // but wrote nothing yields a cancel with an error text.
                if (resultCode != RESULT_OK) {
                    setResult(RESULT_CANCELED);
                } else if (output.length() > 0) {
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(output)));
                } else {
                    setResult(RESULT_CANCELED, new Intent().putExtra(KEY_ERROR, "裁剪失败"));
                }
                // finish runs in every branch, so this empty screen never stays open after the
                // crop app returns.
                finish();
            });
        } catch (ActivityNotFoundException e) {
            // No app handles the crop action. The result is a cancel with an error text, which
            // startBody's handler turns into onError.
            setResult(RESULT_CANCELED, new Intent().putExtra(KEY_ERROR, "没有可用的裁剪程序"));
            finish();
        }
    }
}
