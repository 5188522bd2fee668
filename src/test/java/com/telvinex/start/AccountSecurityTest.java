/*
 * Runs the account security screen against the test server for a logged-in seed user: changing the
 * password after checking the old one, changing the phone number, logging out and cancelling the
 * account. Each test logs in first through open, drives the input dialogs with enter, then checks
 * both the screen that follows and the server's record. loggedOut is the end state shared by
 * logging out and cancelling: the log-in screen started with tokenInvalid set to true, and an
 * empty stored token.
 */
package com.telvinex.start;

import android.app.Dialog;
import android.view.View;

import com.telvinex.R;
import com.telvinex.ui.activity.AccountCancellationActivity;
import com.telvinex.ui.activity.AccountSecurityActivity;
import com.telvinex.ui.activity.LoginActivity;
import com.telvinex.ui.activity.PasswordForgetActivity;
import com.telvinex.ui.activity.PhoneResetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security: password, phone, log-out, cancelling the account */
public class AccountSecurityTest extends StartTestCase {

    private AccountSecurityActivity open(String phone) throws Exception {
        logIn(phone);
        // The screen is built only after logIn, so it starts with the token already stored.
        return open(AccountSecurityActivity.class, null);
    }

    /** Types into the shown input dialog and confirms */
    private static void enter(String text) {
        View dialog = dialog();
        type(dialog, R.id.et_input_message, text);
        click(dialog, R.id.tv_ui_confirm);
    }

    /** The log-in screen opened with the log-in cleared */
    private static void loggedOut() throws Exception {
        assertTrue(started(LoginActivity.class).getBooleanExtra("tokenInvalid", false));
        assertEquals("", UserPrefs.getInstance().getToken());
    }

    @Test
    public void passwordChangeChecksTheOldOne() throws Exception {
        AccountSecurityActivity screen = open("13800000001");
        click(screen, R.id.rl_account_security_pass);
        // Five digits are refused on the screen with a toast; 000000 passes that check and goes to
        // the server, which rejects it for this user.
        enter("12345");
        assertEquals("请输入原密码", latestToast());
        enter("000000");
        // The wait dialog shows until the server has answered: a wrong password opens nothing
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitFor(() -> !wait.isShowing());
        // The wrong password started no screen; the right one, 123456, then opens exactly one.
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(screen, R.id.rl_account_security_pass);
        enter("123456");
        // The change screen is the forgotten-password screen opened again, told apart here by its
        // title.
        PasswordForgetActivity change = follow(PasswordForgetActivity.class);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("修改密码", change.getTitle());
        type(change, R.id.et_password_forget_pass, "654321");
        type(change, R.id.et_password_forget_pass_retry, "654321");
        click(change, R.id.btn_password_forget_retry);
        waitToast("密码重置成功");
        // The server's record now holds the new password.
        assertEquals("654321", server.state.userByPhone("13800000001").password);
    }

    @Test
    public void phoneChangeNeedsThePasswordAndTheNewPhonesCode() throws Exception {
        click(open("13800000003"), R.id.rl_account_security_phone);
        PhoneResetActivity screen = follow(PhoneResetActivity.class);
        click(screen, R.id.btn_phone_reset_change);
        // The password dialog has to be passed before the phone change dialog shows, so the test
        // waits for that dialog's phone field.
        enter("123456");
        waitFor(() -> dialog().findViewById(R.id.et_change_phone_phone) != null);
        View change = dialog();
        type(change, R.id.et_change_phone_phone, "13900000003");
        click(change, R.id.cv_change_phone_code);
        // The code is read from the server for the new number, which shows it was sent to that
        // number.
        String code = smsCode("13900000003");
        type(change, R.id.et_change_phone_code, code);
        click(change, R.id.tv_ui_confirm);
        waitToast("更换手机号成功");
        // The same user, u3, now owns the new number, and the change ends the session: the log-in
        // screen starts and the stored token is cleared.
        assertEquals("u3", server.state.userByPhone("13900000003").userId);
        started(LoginActivity.class);
        assertEquals("", UserPrefs.getInstance().getToken());
    }

    @Test
    public void logOut() throws Exception {
        AccountSecurityActivity screen = open("13800000001");
        String token = UserPrefs.getInstance().getToken();
        click(screen, R.id.btn_account_security_logout);
        // Confirming in the dialog starts the log-out, and the screen finishes once it has been
        // answered.
        tap(dialog(), "退出");
        waitFor(screen::isFinishing);
        loggedOut();
        // The server no longer knows the old token, so the session has ended on both sides.
        assertNull(server.state.userByToken(token));
    }

    @Test
    public void cancellingTheAccountNeedsThePassword() throws Exception {
        click(open("13800000003"), R.id.rl_account_security_cancellation);
        AccountCancellationActivity screen = follow(AccountCancellationActivity.class);
        // An empty password is refused with a toast.
        click(screen, R.id.btn_account_cancellation_commit);
        assertEquals("请输入登录密码", latestToast());
        type(screen, R.id.et_account_cancellation_pass, "000000");
        click(screen, R.id.btn_account_cancellation_commit);
        // A wrong password brings a failure dialog, which is dismissed before trying again on the
        // same screen.
        waitFor(() -> findViewByText(dialog(), "密码错误，注销失败") != null);
        tap(dialog(), "确定");
        type(screen, R.id.et_account_cancellation_pass, "123456");
        click(screen, R.id.btn_account_cancellation_commit);
        waitFor(() -> findViewByText(dialog(), "注销成功") != null);
        tap(dialog(), "确定");
        // After the success dialog the app returns to log-in with the token cleared, and the
        // server marks the account cancelled.
        loggedOut();
        assertTrue(server.state.userByPhone("13800000003").cancelled);
    }
}
