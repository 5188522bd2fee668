/*
 * Lets the start screens' tests act as a user: views are found by id on an activity or on a
 * dialog's view, then typed into or clicked, or tapped by their text, and an SMS code is read once
 * the test server has one.
 */
package com.telvinex.start;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telvinex.AppTestCase;

import static org.junit.Assert.assertTrue;

/** Helpers to drive the start's screens as a user does */
abstract class StartTestCase extends AppTestCase {

    static void type(Object screen, int id, String text) {
        ((TextView) find(screen, id)).setText(text);
    }

    /** Taps a view of a screen or dialog, which must be shown and enabled */
    static void click(Object screen, int id) {
        View view = find(screen, id);
        // A hidden or disabled view fails the test here rather than being clicked.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }

    private static View find(Object screen, int id) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    static void tap(View dialog, String text) {
        findViewByText(dialog, text).performClick();
    }

    /** The SMS code the server sent to the phone, once sent */
    String smsCode(String phone) throws InterruptedException {
        waitFor(() -> server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }
}
