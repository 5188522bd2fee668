package com.telvinex.contacts;

import android.app.Activity;
import android.view.View;

import com.telvinex.AppTestCase;
import com.telvinex.ui.activity.HomeActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Helpers of the contacts tests: the logged-in home screen on its contacts tab, tapping by text */
abstract class ContactsTestCase extends AppTestCase {

    /** Logs the seed user in and opens the home screen's contacts tab */
    protected HomeActivity contactsTab(String phone) throws Exception {
        logIn(phone);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, "通讯录");
        return home;
    }

    /** Waits until the screen shows the text, then taps the row (or view) that holds it */
    protected static void tap(Activity screen, String text) throws InterruptedException {
        View view = waitForText(screen, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(600);
    }

    protected static View waitForText(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> findViewByText(root, text) != null);
        return findViewByText(root, text);
    }

    /** Starts the screen the app asked for, checking which one it is */
    protected static Activity next(String simpleName) throws Exception {
        Activity activity = followStartedActivity();
        assertNotNull("no screen started", activity);
        assertEquals(simpleName, activity.getClass().getSimpleName());
        return activity;
    }
}
