/*
 * Checks that listeners and annotation-woven starts run on real screens. A browser page that
 * failed to load offers a tap that reloads the WebView. LoginActivity.start launches its screen in
 * a new task. CameraActivity.start first requests the camera permission under
 * PermissionsAspect.REQUEST_CODE and opens the camera only once a granted result arrives. Started
 * intents and WebView reload counts are read from Robolectric shadows, and page URLs come from the
 * mock server of AppTestCase.
 */
package com.telvinex.listener;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvinex.AppTestCase;
import com.telvinex.R;
import com.telvinex.aop.PermissionsAspect;
import com.telvinex.ui.activity.BrowserX5Activity;
import com.telvinex.ui.activity.CameraActivity;
import com.telvinex.ui.activity.LoginActivity;
import com.telvinex.ui.activity.StatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The named listeners run on their screens' events (the kinds other parts' tests do not reach) */
public class ListenerTest extends AppTestCase {

    @Test
    public void aPageThatFailedToLoadIsLoadedAgainOnATap() throws Exception {
        // start() only queues an intent on the application, and the activity is then built from
        // that intent so it receives the URL and title extras start() put there.
        BrowserX5Activity.start(app(), server.url() + "webviews/help", "帮助", 0);
        Activity browser = Robolectric.buildActivity(BrowserX5Activity.class, shadowOf(app()).getNextStartedActivity())
                .setup().get();
        WebView web = browser.findViewById(R.id.wv_browser_x5_view);
        // The error is fed straight to the WebViewClient taken from the shadow, because no real
        // page load fails under Robolectric.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", server.url() + "webviews/help");
        idle(10);
        TextView hint = browser.findViewById(R.id.tv_status_hint);
        assertEquals("加载失败，点击重试", hint.getText().toString());
        ((View) hint.getParent()).performClick();
        // The retry tap must call reload() exactly once and switch the hint back to loading.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals("加载中…", hint.getText().toString());
    }

    @Test
    public void wovenStartsRunTheirBodies() throws Exception {
        // @Log: the log-in screen in a task of its own when started from outside a screen
        LoginActivity.start(app());
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Started from the application context rather than from an activity, the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // @Log and @Permission: the camera opens once the permission is granted
        StatusActivity host = Robolectric.buildActivity(StatusActivity.class).setup().get();
        // The callbacks are empty because only the launch sequence is checked, not what the camera
        // returns.
        CameraActivity.start(host, new CameraActivity.CameraCallback() {
            @Override
            public void onSelected(File file) {
            }

            @Override
            public void onError(String details) {
            }
        });
        // The first start is the permission request under PermissionsAspect.REQUEST_CODE, and no
        // camera intent is started before its result.
        assertEquals(PermissionsAspect.REQUEST_CODE, shadowOf(host).getNextStartedActivityForResult().requestCode);
        // The permission is granted on the shadow so later checks pass. The result is then
        // delivered by hand with the same request code, and that is the point at which the camera
        // start is expected.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        host.onRequestPermissionsResult(PermissionsAspect.REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera intent names the file to write, and that path must end in .jpg.
        assertTrue(camera.getStringExtra("file").endsWith(".jpg"));
    }
}
