package app.looper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of screens where the user types: the keyboard shows at once and the content
 * shrinks above it, so the buttons below the input stay reachable.
 */
public final class ActivityHelper {

    private ActivityHelper() {}

    public static void setup(Activity activity) {
        // The two flags are ORed because the visible state and the resize adjust mode are separate
        // parts of the same mode value.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
