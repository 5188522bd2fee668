package com.telvinex.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinex.AppTestCase;
import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.UserPrefs;
import server.State;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seed user 张三 logged in, the app started from the launcher, the mine tab open */
public abstract class MineTestCase extends AppTestCase {

    protected ActivityController<HomeActivity> homeController;
    protected HomeActivity home;

    protected void openMineTab() throws Exception {
        UserPrefs.getInstance().setRuleRead();
        logIn("13800000001");
        launchApp();
        idle(700);
        homeController = Robolectric.buildActivity(HomeActivity.class, nextIntent()).setup();
        home = homeController.get();
        ((View) findViewByText(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        waitFor(() -> "张三".equals(text(home, R.id.tv_mine_name)));
    }

    /** Taps the view of the mine tab and runs the screen it opens */
    protected Activity openFromMine(int id) throws Exception {
        home.findViewById(id).performClick();
        Activity next = followStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Back on the home screen from a screen the tab opened */
    protected void backHome() {
        homeController.pause().resume();
    }

    /** Hands the finished screen's result back to the screen that asked for it */
    protected static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void clickText(View root, String text) {
        View view = findViewByText(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    protected static void clickTitleBarRight(Activity activity) {
        ((ViewGroup) ((AppBaseActivity) activity).getTitleBar()).getChildAt(2).performClick();
    }

    protected static View latestDialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    protected static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findViewByText(dialog.getWindow().getDecorView(), text) != null;
    }

    protected State.User me() {
        return server.state.user("u1");
    }

    /** The intent the app started last */
    protected static Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
