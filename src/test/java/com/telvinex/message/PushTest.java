/*
 * Checks that logging in alone does not set the push alias flag, and that opening HomeActivity
 * leads to the flag being stored in UserPrefs.
 */
package com.telvinex.message;

import com.telvinex.ui.activity.HomeActivity;

import org.junit.Test;

import app.prefs.UserPrefs;

import static org.junit.Assert.assertFalse;

/** The push alias is set once logged in; the push service's answer reaches the app's receiver. */
public class PushTest extends MessageTestCase {

    @Test
    public void aliasResultIsStored() throws Exception {
        logIn("13800000003");
        assertFalse(UserPrefs.getInstance().isPushAliasIsSet());
        open(HomeActivity.class, null);
        waitFor(() -> UserPrefs.getInstance().isPushAliasIsSet());
    }
}
