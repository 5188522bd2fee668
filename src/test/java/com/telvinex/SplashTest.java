/*
 * Drives the splash screen from the launcher: the consent dialog, what refusing or agreeing does,
 * and which screen follows for each stored log-in state.
 */
package com.telvinex;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.smtt.sdk.QbSdk;
import com.telvinex.app.AppApplication;
import com.telvinex.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.PrefKeys;
import app.prefs.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: privacy consent, then the first screen by log-in state */
public class SplashTest extends AppTestCase {

    private static final String SCREENS = "com.telvinex.ui.activity.";

    private static void answer(String button) {
        // Looks for the button only in the last dialog, which must be showing.
        findViewByText(dialog(), button).performClick();
    }

    /** Starts the app (consent given) and returns the screen the splash opens */
    private static String firstScreen() throws Exception {
        Activity splash = launchApp();
        // 700 ms of looper time lets the splash's delayed hand-off run. The splash must then be
        // finishing, and the screen it started is returned by class name.
        idle(700);
        assertTrue(splash.isFinishing());
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void refusingConsentCloses() throws Exception {
        Activity splash = launchApp();
        answer("拒绝");
        idle(700);
        assertTrue(splash.isFinishing());
        // After a refusal nothing is started, and the rule-read value stays the empty one set
        // before the test.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("", UserPrefs.getInstance().getRuleRead());
    }

    @Test
    public void consentIsRememberedAndLeadsToRegistration() throws Exception {
        // The static callback is swapped for one that records the web engine's view init. It is
        // restored in finally, so later tests get the app's own.
        QbSdk.PreInitCallback appCallback = AppApplication.preInitCallback;
        boolean[] webEngineReady = {false};
        AppApplication.preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean x5) {
                webEngineReady[0] = true;
            }
        };
        try {
            launchApp();
            answer("同意");
            idle(700);
            assertTrue(webEngineReady[0]);
            assertEquals(SCREENS + "RegisterActivity", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppApplication.preInitCallback = appCallback;
        }
        // The second launch must show no new dialog: the latest one is still the consent dialog
        // from the first launch.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(SCREENS + "RegisterActivity", firstScreen());
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentOfAnOlderVersionIsAskedAgain() throws Exception {
        // An older stored consent value is not accepted, so the dialog shows again.
        UserPrefs.getInstance().getStore().putString(PrefKeys.RULE_READ_KEY, "20210101");
        launchApp();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loggedInWithoutCompanyGoesToLogIn() throws Exception {
        UserPrefs.getInstance().setRuleRead();
        logIn("13800000002");
        assertEquals(SCREENS + "LoginActivity", firstScreen());
    }

    @Test
    public void loggedInWithCompanyGoesHome() throws Exception {
        UserPrefs.getInstance().setRuleRead();
        logIn("13800000001");
        assertEquals(HomeActivity.class.getName(), firstScreen());
    }
}
