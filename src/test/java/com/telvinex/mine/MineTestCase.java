/*
 * Base for the mine tests. openMineTab logs in through homeTab, keeps the home screen's controller
 * and activity in fields and waits for the server's profile, so it must run before openFromMine or
 * backHome, which use those fields. The other helpers tap a row and follow the screen it starts,
 * hand a finished screen's result back, click by text or by the title bar's right button, and read
 * user u1 from the test server.
 */
package com.telvinex.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.AppTestCase;
import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.ui.activity.HomeActivity;

import org.robolectric.android.controller.ActivityController;

import app.prefs.UserPrefs;
import server.State;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seed user 张三 logged in, the app started from the launcher, the mine tab open */
public abstract class MineTestCase extends AppTestCase {

    /**
     * Kept so that backHome can pause and resume the same home screen.
     */
    protected ActivityController<HomeActivity> homeController;
    protected HomeActivity home;

    protected void openMineTab() throws Exception {
        homeController = homeTab("13800000001", "我的");
        home = homeController.get();
        waitFor(() -> "张三".equals(text(home, R.id.tv_mine_name)));
        // The server's profile (only it has the sex) has arrived and shows
        waitFor(() -> !android.text.TextUtils.isEmpty(UserPrefs.getInstance().getUserSex()));
    }

    /** Taps the view of the mine tab and runs the screen it opens */
    protected Activity openFromMine(int id) throws Exception {
        home.findViewById(id).performClick();
        // A null result means the tap started no screen, which fails the test here rather than
        // later.
        Activity next = followStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Back on the home screen from a screen the tab opened */
    protected void backHome() {
        // Pausing then resuming brings the home screen back to the front; PersonalTest relies on
        // this to see a sign changed on the server appear on the tab.
        homeController.pause().resume();
    }

    /** Hands the finished screen's result back to the screen that asked for it */
    protected static void returnResult(Activity parent, Activity child) {
        // The child must already have finished; its own start intent is passed along with its
        // result code and data so the parent receives the answer to that request.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected static void clickText(View root, String text) {
        View view = findViewByText(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    protected static void clickTitleBarRight(Activity activity) {
        ((ViewGroup) ((AppBaseActivity) activity).getTitleBar()).getChildAt(2).performClick();
    }

    protected State.User me() {
        // Returns the test server's live record, so fields set here are what the next profile
        // request sees.
        return server.state.user("u1");
    }

    /** The intent the app started last */
    protected static Intent nextIntent() {
        // Each call takes the intent off Robolectric's queue, so a second call returns the next
        // one, or null.
        return shadowOf(app()).getNextStartedActivity();
    }
}
