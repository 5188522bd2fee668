package com.telvinex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.telvinex.http.bean.LoginBean;
import com.telvinex.http.model.HttpData;
import com.telvinex.json.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.prefs.PrefKeys;
import app.prefs.UserPrefs;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh replacement server for each test (the app is pointed at it with
 * the "server.url" property), nobody logged in, and helpers to drive the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("server.url", server.url());
        // The stored values outlive a test (UserPrefs is a process singleton): start from none.
        UserPrefs.getInstance().clear();
        UserPrefs.getInstance().getStore().putString(PrefKeys.RULE_READ_KEY, "");
        // As on a phone used before: the guide pages were gone through (GuideTest clears this)
        UserPrefs.getInstance().getStore().putBoolean(PrefKeys.GUIDE_SHOWN_KEY, true);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("server.url");
        Glide.tearDown();
        timber.log.Timber.uprootAll();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as the phone's launcher does */
    protected static Activity launchApp() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** Starts the activity the app asked to start last, or returns null when it asked for none */
    protected static Activity followStartedActivity() throws ClassNotFoundException {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(clazz, intent);
        return controller.setup().get();
    }

    /** Runs the main looper (where request answers arrive) until the condition holds; fails after 10 s */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met within 10 s");
    }

    /** Lets the app's delayed tasks of the next millis run */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown view under root whose text is the given one, or null */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V findViewByText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findViewByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs the seed user in with the server and stores the answer as the log-in screen does */
    protected LoginBean logIn(String phone) throws Exception {
        Request request = new Request.Builder().url(server.url() + "login/password")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"phone\":\"" + phone + "\",\"password\":\"123456\"}"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            HttpData<LoginBean> data = JsonUtil.getGson().fromJson(response.body().string(),
                    new TypeToken<HttpData<LoginBean>>() {}.getType());
            UserPrefs.getInstance().setToken(data.getData().getToken());
            UserPrefs.getInstance().saveLoginInfo(data.getData());
            return data.getData();
        }
    }
}
