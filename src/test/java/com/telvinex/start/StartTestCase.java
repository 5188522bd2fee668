package com.telvinex.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvinex.AppTestCase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers to drive the start's screens as a user does */
abstract class StartTestCase extends AppTestCase {

    static <A extends Activity> A open(Class<A> clazz) {
        return Robolectric.buildActivity(clazz).setup().get();
    }

    static void type(Object screen, int id, String text) {
        ((TextView) find(screen, id)).setText(text);
    }

    /** Taps a view of a screen or dialog, which must be shown and enabled */
    static void click(Object screen, int id) {
        View view = find(screen, id);
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }

    private static View find(Object screen, int id) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
    }

    /** The dialog shown last */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void tap(Dialog dialog, String text) {
        findViewByText(dialog.getWindow().getDecorView(), text).performClick();
    }

    /** Waits until the app starts a screen of this class and returns its intent */
    static Intent started(Class<? extends Activity> clazz) throws InterruptedException {
        Intent[] found = {null};
        waitFor(() -> {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(clazz.getName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the app starts a screen of this class and opens it */
    static <A extends Activity> A follow(Class<A> clazz) throws InterruptedException {
        return Robolectric.buildActivity(clazz, started(clazz)).setup().get();
    }

    static void waitToast(String text) throws InterruptedException {
        try {
            waitFor(() -> text.equals(latestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast shown: " + latestToast());
        }
    }

    /** The SMS code the server sent to the phone, once sent */
    String smsCode(String phone) throws InterruptedException {
        waitFor(() -> server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }
}
