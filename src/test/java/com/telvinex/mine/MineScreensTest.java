/*
 * Drives the screens the mine tab opens (about, feedback, share and customer service) through the
 * MineTestCase helpers. Each test opens the tab, taps a row with openFromMine to get the screen
 * that row started, then checks what that screen shows, starts or sends. Server effects are read
 * from server.state and started screens from nextIntent, so each check comes right after the click
 * that causes it.
 */
package com.telvinex.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvinex.R;
import com.telvinex.ui.activity.BrowserActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MineScreensTest extends MineTestCase {

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() throws Exception {
        openMineTab();
        Activity about = openFromMine(R.id.rl_mine_about);
        // The update row shows the version label as exactly this string, with no separate number
        // view.
        assertEquals("最新版本1.0.0", text(about, R.id.tv_about_check_update));
        about.findViewById(R.id.rl_about_user_rules).performClick();
        Intent browser = nextIntent();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // Only the string form of the extras is searched, so the check holds whichever key carries
        // the agreement route.
        assertTrue(browser.getExtras().toString().contains("service-agreement"));
    }

    @Test
    public void feedbackIsSentAndConfirmed() throws Exception {
        openMineTab();
        Activity feedback = openFromMine(R.id.rl_mine_feedback);
        EditText content = feedback.findViewById(R.id.et_feedback);
        // Sending with the box still empty is refused with a toast; the single stored feedback
        // checked below confirms that this tap sent nothing.
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        assertEquals("请输入反馈意见", latestToast());

        content.setText("打卡页面希望显示本周统计");
        Thread.sleep(1000); // a second tap within a second counts as a repeat and is dropped
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        waitFor(() -> dialogShows("反馈已提交"));
        // Exactly one feedback reaches the server, and it carries the typed text and the logged-in
        // seed user's id, u1.
        assertEquals(1, server.state.feedbacks.size());
        assertEquals("打卡页面希望显示本周统计", server.state.feedbacks.get(0).content);
        assertEquals("u1", server.state.feedbacks.get(0).userId);
        clickText(dialog(), "确定");
        // Confirming the sent dialog closes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareShowsItsCodeAndCopiesIt() throws Exception {
        openMineTab();
        Activity share = openFromMine(R.id.rl_mine_share);
        ImageView code = share.findViewById(R.id.iv_share_qrcode);
        // The code image is set some time after the screen opens, so copying waits until the view
        // holds a drawable.
        waitFor(() -> code.getDrawable() != null);
        share.findViewById(R.id.btn_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the code text itself, not the image.
        assertEquals("testQrCode", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void customServiceShowsItsContactPictures() throws Exception {
        openMineTab();
        Activity service = openFromMine(R.id.rl_mine_contact);
        ImageView picture = service.findViewById(R.id.pv_custom_service);
        // The contact icon shows the picture view and tapping the picture hides it again; VISIBLE
        // then GONE checks the whole open and close cycle.
        service.findViewById(R.id.iv_custom_service_qq).performClick();
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        assertEquals(View.GONE, picture.getVisibility());
    }
}
