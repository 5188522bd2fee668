/*
 * One shared instance holds at most one pending join point. aroundJoinPoint checks each annotated
 * permission, proceeds at once if none is missing, and otherwise stores the join point and asks
 * for the missing ones. AppBaseActivity forwards the user's answer to onRequestPermissionsResult,
 * which proceeds only if every permission was granted.
 */
package com.telvinex.aop;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.telvinex.R;
import com.telvinex.manager.ActivityManager;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a @Permission method (woven by hand) once its permissions are granted: at once when they
 * already are, else after the user grants them (AppBaseActivity passes the answer on).
 */
public final class PermissionsAspect {

    /**
     * Marks the requests made here, so answers to requests with other codes are ignored.
     */
    public static final int REQUEST_CODE = 1024;

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    /**
     * Only one method can wait: a second request before the first answer replaces it, and the
     * earlier method never runs.
     */
    private ProceedingJoinPoint waiting;

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permission permission) throws Throwable {
        // Start methods woven by WovenStart have no this, so they always check and ask through the
        // top activity.
        Activity activity = joinPoint.getThis() instanceof Activity ? (Activity) joinPoint.getThis()
                : ActivityManager.getInstance().getTopActivity();
        List<String> missing = new ArrayList<>();
        for (String name : permission.value()) {
            // From Android 13 on, pictures are read under READ_MEDIA_IMAGES
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && Manifest.permission.READ_EXTERNAL_STORAGE.equals(name)) {
                // Only the name that is checked and requested changes; the annotation still lists
                // READ_EXTERNAL_STORAGE.
                name = Manifest.permission.READ_MEDIA_IMAGES;
            }
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        // An annotation with an empty list also proceeds at once.
        if (missing.isEmpty()) {
            joinPoint.proceed();
            return;
        }
        // Stored before the request so that the answer, which comes back through the activity, can
        // find it.
        waiting = joinPoint;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** The user's answer to a request made here; the waiting method runs if all were granted */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) throws Throwable {
        ProceedingJoinPoint joinPoint = waiting;
        if (requestCode != REQUEST_CODE || joinPoint == null) {
            return;
        }
        // Cleared first, so a repeated answer returns early and the method runs at most once.
        waiting = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // One denied permission is enough to drop the waiting method and show the failure
                // toast.
                ToastUtils.show(R.string.common_permission_fail);
                return;
            }
        }
        joinPoint.proceed();
    }
}
