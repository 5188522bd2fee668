package com.telvinex.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvinex.AppTestCase;

import org.robolectric.Robolectric;

/** Helpers of the message tests: screens started directly, texts awaited while time passes (layout passes need it). */
public abstract class MessageTestCase extends AppTestCase {

    protected static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The shown view with the text, once it appears */
    protected static <V extends View> V await(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> {
            idle(20);
            return findViewByText(root, text) != null;
        });
        return findViewByText(root, text);
    }

    protected static void tap(Activity screen, String text) throws InterruptedException {
        await(screen, text).performClick();
    }
}
