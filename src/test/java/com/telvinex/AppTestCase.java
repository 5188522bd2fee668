/*
 * Base for the app's Robolectric tests: before each test it starts a fresh backend server, puts
 * its address in the server.url property and resets the stored user values; after each test it
 * stops the server and clears process-wide state. The static helpers run the main looper in small
 * time steps; waitFor repeats looper runs until a condition holds, and await, started and follow
 * build on it. The instance helpers post to the server over HTTP and store a log-in, ending in
 * homeTab, which brings a test to a home tab.
 */
package com.telvinex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
import com.telvinex.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        // url() is read after start, so the property always names the server this test started.
        System.setProperty("server.url", server.url());
        // The stored values outlive a test (UserPrefs is a process singleton): start from none.
        UserPrefs.getInstance().clear();
        // Set after clear, so the rule-read key holds the same empty value that SplashTest's
        // refusal case expects to find unchanged.
        UserPrefs.getInstance().getStore().putString(PrefKeys.RULE_READ_KEY, "");
        // As on a phone used before: the guide pages were gone through (GuideTest clears this)
        UserPrefs.getInstance().getStore().putBoolean(PrefKeys.GUIDE_SHOWN_KEY, true);
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so the next test's startServer sets it anew; Glide and Timber are reset because
        // both keep process-wide state that would carry over.
        System.clearProperty("server.url");
        Glide.tearDown();
        timber.log.Timber.uprootAll();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as the phone's launcher does */
    protected static Activity launchApp() throws ClassNotFoundException {
        // The manifest's launcher intent names the start class only as a string, so the class is
        // loaded by name; setup() takes the activity through create, start and resume.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** Starts the activity the app asked to start last, or returns null when it asked for none */
    protected static Activity followStartedActivity() throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each start is followed once and
        // the next call sees the next start or null.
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
        // The deadline is wall-clock time. Each round runs the due main-looper tasks, checks the
        // condition and then sleeps 20 ms, so about 500 rounds fit in 10 s.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met within 10 s");
    }

    /** Runs the main looper for about 200 ms: answers on their way arrive, for a check that nothing more came */
    protected static void settle() throws InterruptedException {
        // Ten rounds, each advancing the looper clock 20 ms and sleeping 20 ms of real time, so
        // both clocks move about 200 ms.
        for (int i = 0; i < 10; i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    /** Taps the home screen's navigation tab with the text */
    protected static void tapTab(Activity home, String tab) {
        ((View) findViewByText(home.findViewById(R.id.rv_home_navigation), tab).getParent()).performClick();
    }

    /** Lets the app's delayed tasks of the next millis run */
    protected static void idle(long millis) {
        // The main looper's clock moves forward by millis and every task due by then runs: after
        // idle(700), a task posted with a 500 ms delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown view under root whose text is the given one, or null */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V findViewByText(View root, String text) {
        // Depth-first in child order, so the first match wins. isShown is false when the view or
        // any ancestor is not visible, and contentEquals compares characters whatever CharSequence
        // type the text has.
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

    protected static void waitToast(String text) throws InterruptedException {
        try {
            // On timeout the assertion is replaced by one naming the toast shown last, which tells
            // more than the generic timeout message.
            waitFor(() -> text.equals(latestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast shown: " + latestToast());
        }
    }

    /** Answers the screen's last permission request as a user who grants it (fails when none was made) */
    protected static void grantRequested(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        // The zero-filled result array means PERMISSION_GRANTED for every permission, matching the
        // grant just given to the shadow application.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** Starts the screen with the intent (null: none) */
    protected static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the app starts a screen of this class and returns its intent */
    protected static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        // A one-element array lets the lambda store its result. Intents of other classes are taken
        // off the queue and dropped while waiting.
        Intent[] found = {null};
        waitFor(() -> {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(screen.getName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the app starts a screen of this class and opens it */
    protected static <A extends Activity> A follow(Class<A> screen) throws InterruptedException {
        return open(screen, started(screen));
    }

    /** The shown view with the text, once it appears (time passes meanwhile: layout passes need it) */
    protected static <V extends View> V await(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> {
            // Time moves on in every round, so the delayed layout and posted work the text depends
            // on get to run.
            idle(20);
            return findViewByText(root, text) != null;
        });
        return findViewByText(root, text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The window of the dialog shown last, which must be showing */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserts the dialog is still showing, so a dismissed dialog's window is never returned.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Whether the dialog shown last is showing the text */
    protected static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findViewByText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Sends a request to the server as the app does, with the token given; returns the answer's text */
    protected String post(String path, String json, String token) throws Exception {
        // The token goes out unchanged as the Authorization header, and the body is the given JSON
        // text.
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Logs the seed user in with the server and stores the answer as the log-in screen does */
    protected LoginBean logIn(String phone) throws Exception {
        // The TypeToken keeps the generic HttpData<LoginBean> type for Gson. The empty token is
        // sent because nobody is logged in yet, and every log-in here uses the same password.
        HttpData<LoginBean> data = JsonUtil.getGson().fromJson(
                post("login/password", "{\"phone\":\"" + phone + "\",\"password\":\"123456\"}", ""),
                new TypeToken<HttpData<LoginBean>>() {}.getType());
        // Both the token and the rest of the answer are stored, so screens reading either one see
        // a logged-in user.
        UserPrefs.getInstance().setToken(data.getData().getToken());
        UserPrefs.getInstance().saveLoginInfo(data.getData());
        return data.getData();
    }

    /** Logs the user in (consent given before), starts the app from the launcher and taps the home screen's tab */
    protected ActivityController<HomeActivity> homeTab(String phone, String tab) throws Exception {
        // Consent is recorded first, so the splash shows no dialog and goes straight on to the
        // next screen.
        UserPrefs.getInstance().setRuleRead();
        logIn(phone);
        launchApp();
        // Enough looper time for the splash's delayed start; the assertion then checks that this
        // start went to the home screen.
        idle(700);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity, so the caller can still move the
        // home screen through its lifecycle.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        tapTab(home.get(), tab);
        return home;
    }
}
