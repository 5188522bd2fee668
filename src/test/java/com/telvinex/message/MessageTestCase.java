/*
 * Shared helpers for the message tests, built on AppTestCase. Each helper waits for its text with
 * await() before acting, so it can be called right after a screen opens.
 */
package com.telvinex.message;

import android.app.Activity;
import android.view.View;

import com.telvinex.AppTestCase;

/** Helpers of the message tests: taps on texts and list rows, the message tab, an application to join. */
public abstract class MessageTestCase extends AppTestCase {

    protected static void tap(Activity screen, String text) throws InterruptedException {
        await(screen, text).performClick();
    }

    /** Taps the list row holding the text */
    protected static void tapRow(Activity screen, String text) throws InterruptedException {
        // Climbs from the text to the direct child of a RecyclerView, because that child is the
        // row that takes the click.
        View view = await(screen, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Logs in, starts the app from the launcher (consent given before) and opens the message tab */
    protected Activity messageTab(String phone) throws Exception {
        // Waits for the message tab of the home screen, and get() returns its activity.
        return homeTab(phone, "消息").get();
    }

    /** 陈晨 (13800000002, no company) applies to join the seed company: its answerers get an apply message */
    protected void chenApplies() throws Exception {
        // Logs in through the API directly with an empty token, then takes the token from the JSON
        // answer.
        String login = post("login/password", "{\"phone\":\"13800000002\",\"password\":\"123456\"}", "");
        // The regex keeps only the token value. If the answer holds no token, replaceAll matches
        // nothing and returns the whole body unchanged.
        String token = login.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        post("apply/company/join", "{\"companyId\":\"c1\",\"staffName\":\"陈晨\"}", token);
    }
}
