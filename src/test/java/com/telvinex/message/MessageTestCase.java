package com.telvinex.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvinex.AppTestCase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Helpers of the message tests: screens started directly, texts awaited while time passes (layout passes need it). */
public abstract class MessageTestCase extends AppTestCase {

    protected static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The shown view with the text, once it appears */
    protected static <V extends View> V await(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> {
            idle(20);
            return findViewByText(root, text) != null;
        });
        return findViewByText(root, text);
    }

    protected static void tap(Activity screen, String text) throws InterruptedException {
        await(screen, text).performClick();
    }

    /** Taps the list row holding the text */
    protected static void tapRow(Activity screen, String text) throws InterruptedException {
        View view = await(screen, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Logs in, starts the app from the launcher (consent given before) and opens the message tab */
    protected Activity messageTab(String phone) throws Exception {
        logIn(phone);
        app.prefs.UserPrefs.getInstance().setRuleRead();
        launchApp();
        idle(700);
        Activity home = followStartedActivity();
        ((View) findViewByText(home.findViewById(com.telvinex.R.id.rv_home_navigation), "消息").getParent()).performClick();
        return home;
    }

    /** Waits until the app starts a screen of this class and returns its intent */
    protected static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = {null};
        waitFor(() -> {
            Intent intent = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(screen.getName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The dialog shown last */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Sends a request to the server as the app would, with the token given; returns the answer's text */
    protected String post(String path, String json, String token) throws Exception {
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** 陈晨 (13800000002, no company) applies to join the seed company: its answerers get an apply message */
    protected void chenApplies() throws Exception {
        String login = post("login/password", "{\"phone\":\"13800000002\",\"password\":\"123456\"}", "");
        String token = login.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        post("apply/company/join", "{\"companyId\":\"c1\",\"staffName\":\"陈晨\"}", token);
    }
}
