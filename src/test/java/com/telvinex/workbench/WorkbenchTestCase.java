/*
 * Gives the workbench tests their shared steps. It logs a user in and sets up the home screen
 * until the company shows. It opens an approval application and builds the records screen from the
 * intent that was started. It also taps views by text once they appear, scrolls lists to an item,
 * and checks which screen was started.
 */
package com.telvinex.workbench;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.AppTestCase;
import com.telvinex.ui.activity.ApproveSearchActivity;
import com.telvinex.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the workbench part's tests: the home screen of a logged-in user, taps by text (tall screen) */
@Config(qualifiers = "h1000dp")
abstract class WorkbenchTestCase extends AppTestCase {

    /**
     * Package of the app's activities, prefixed to the simple class name passed to started.
     */
    static final String SCREENS = "com.telvinex.ui.activity.";

    /** Logs the user in and shows the home screen (its first tab: the workbench) once loaded */
    HomeActivity home(String phone, String company) throws Exception {
        logIn(phone);
        // setup() creates, starts, resumes and shows the activity; its data still loads
        // afterwards, hence the wait.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> findViewByText(root(home), company) != null);
        return home;
    }

    /** Opens an approval application of the workbench and shows the records screen it starts */
    View records(String phone, String app) throws Exception {
        tap(root(home(phone, "星河科技有限公司")), app);
        return root(Robolectric.buildActivity(ApproveSearchActivity.class, started("ApproveSearchActivity")).setup().get());
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits for the text under root and taps it (or the row, tab or button holding it) */
    static void tap(View root, String text) throws InterruptedException {
        waitFor(() -> findViewByText(root, text) != null);
        View view = findViewByText(root, text);
        // The text is often in a child of the clickable row, tab or button, so the walk climbs to
        // the first clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(100);
    }

    /** Scrolls the list until the text shows, then taps it */
    static void tapItem(RecyclerView list, String text) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null);
        // Rows outside the laid-out part are not in the view tree, so the list is scrolled one
        // position at a time, up to its item count, until the text exists.
        for (int i = 0; findViewByText(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(50);
        }
        tap(list, text);
    }

    /** The screen the app started last, checked by its class */
    static Intent started(String screen) {
        // Each call consumes one recorded start and gives null when none is left.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(SCREENS + screen, intent.getComponent().getClassName());
        return intent;
    }
}
