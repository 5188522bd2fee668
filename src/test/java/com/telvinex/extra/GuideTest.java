/*
 * Checks that the guide runs once: after a login with the rules read and the guide flag reset, the
 * launch opens the guide, its three pages swap the indicator for the complete button on the last
 * page, and completing opens the home screen. A later launch then goes straight to the home
 * screen.
 */
package com.telvinex.extra;

import android.app.Activity;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.telvinex.AppTestCase;
import com.telvinex.R;
import com.telvinex.ui.activity.GuideActivity;
import com.telvinex.ui.activity.HomeActivity;

import org.junit.Test;

import app.prefs.PrefKeys;
import app.prefs.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The guide pages, shown once on the way to the home screen */
public class GuideTest extends AppTestCase {

    /**
     * Launches the app, waits for the splash screen to move on, and returns the class of the
     * screen it started.
     */
    private static Class<?> splashOpens() throws Exception {
        launchApp();
        idle(700);
        return followStartedActivity().getClass();
    }

    @Test
    public void guidePagesThroughToTheHomeScreenOnce() throws Exception {
        logIn("13800000001");
        UserPrefs.getInstance().setRuleRead();
        // Reset to false so this launch shows the guide, even if the flag was set before.
        UserPrefs.getInstance().getStore().putBoolean(PrefKeys.GUIDE_SHOWN_KEY, false);
        launchApp();
        idle(700);
        Activity guide = followStartedActivity();
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager2 pager = guide.findViewById(R.id.vp_guide_pager);
        View complete = guide.findViewById(R.id.btn_guide_complete);
        View indicator = guide.findViewById(R.id.cv_guide_indicator);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Before each move, on pages 0 and 1, the complete button is hidden and the indicator
        // shown.
        for (int page = 1; page < 3; page++) {
            assertEquals(View.INVISIBLE, complete.getVisibility());
            assertEquals(View.VISIBLE, indicator.getVisibility());
            pager.setCurrentItem(page);
            // Lets the page change settle, so the visibilities update before they are checked.
            idle(1000);
        }
        assertEquals(2, pager.getCurrentItem());
        // On the last page the button takes the indicator's place.
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals(View.INVISIBLE, indicator.getVisibility());

        complete.performClick();
        // Completing closes the guide and opens the home screen.
        assertTrue(guide.isFinishing());
        assertEquals(HomeActivity.class, followStartedActivity().getClass());
        // Next start: straight to the home screen
        assertEquals(HomeActivity.class, splashOpens());
    }
}
