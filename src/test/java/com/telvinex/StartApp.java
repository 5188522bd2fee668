/*
 * Walks the app from its launcher screen to the screen it finally settles on, following every
 * started activity. It then saves that screen as a PNG picture and prints its visible texts and
 * hints.
 */
package com.telvinex;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a phone does, on first use (run: mvn -q test -Dtest=StartApp
 * -Dsurefire.failIfNoSpecifiedTests=false): the launcher activity under the manifest's application,
 * with the replacement server; agrees to the privacy notice, follows the screens the app opens, then
 * writes the screen it reaches to target/start-screen.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity screen = launchApp();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Agreeing only when the dialog shows lets the run go on when consent was already stored.
        if (consent != null && consent.isShowing()) {
            findViewByText(consent.getWindow().getDecorView(), "同意").performClick();
        }
        idle(1000);
        // Each follow takes the next started intent off the queue, so the loop ends on the first
        // screen that starts nothing within its second of looper time.
        for (Activity next = followStartedActivity(); next != null; next = followStartedActivity()) {
            screen = next;
            idle(1000);
        }
        View root = screen.getWindow().getDecorView();
        // NATIVE graphics mode draws real pixels. With these qualifiers the screen is 720 by 1280
        // px, since xhdpi is 2 px per dp.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + ", picture: " + file.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with its whole subtree, since nothing under it is shown.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty fields print their hint instead, so an input shows what it asks for.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
