/*
 * Helpers shared by the contacts tests: opening the home screen on the contacts tab for a seed
 * phone, tapping the clickable view holding some text, and following the next started screen with
 * a check of its class. tap waits for the text first and idles afterwards, so the next call can
 * follow whatever screen the tap started.
 */
package com.telvinex.contacts;

import android.app.Activity;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.telvinex.AppTestCase;
import com.telvinex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Helpers of the contacts tests: the logged-in home screen on its contacts tab, tapping by text */
abstract class ContactsTestCase extends AppTestCase {

    /** Starts the app with the seed user logged in (consent given) and opens the contacts tab */
    protected Activity contactsTab(String phone) throws Exception {
        Activity home = homeTab(phone, "通讯录").get();
        idle(600);
        // The contacts tab is page 2 of the home pager, and its navigation item is shown as
        // selected.
        assertEquals(2, ((ViewPager2) home.findViewById(R.id.vp_home_pager)).getCurrentItem());
        assertTrue(findViewByText(home.findViewById(R.id.rv_home_navigation), "通讯录").isSelected());
        return home;
    }

    /** Waits until the screen shows the text, then taps the row (or view) that holds it */
    protected static void tap(Activity screen, String text) throws InterruptedException {
        View view = await(screen, text);
        // Climbs to the nearest view with a click listener, which is the text view itself when it
        // has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives any started screen time to be recorded before next follows it.
        idle(600);
    }

    /** Starts the screen the app asked for, checking which one it is */
    protected static Activity next(String simpleName) throws Exception {
        // Null when no screen was started, which fails with the message below.
        Activity activity = followStartedActivity();
        assertNotNull("no screen started", activity);
        assertEquals(simpleName, activity.getClass().getSimpleName());
        return activity;
    }
}
