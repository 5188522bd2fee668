/*
 * Drives the log-in screen against the test server: password log-in, SMS log-in, the short-phone
 * tip, and resetting a forgotten password and then logging in with it. Where log-in leads depends
 * on the seed user: one with a company goes home and the log-in screen finishes, one without goes
 * to joining and the log-in screen stays. SMS codes are read from the server with lastSmsCode once
 * the sent toast has appeared.
 */
package com.telvinex.start;

import android.view.View;

import com.telvinex.R;
import com.telvinex.ui.activity.CompanyJoinActivity;
import com.telvinex.ui.activity.HomeActivity;
import com.telvinex.ui.activity.LoginActivity;
import com.telvinex.ui.activity.PasswordForgetActivity;

import org.junit.Test;

import app.prefs.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log-in by password and by SMS code, its refusals, and the forgotten password */
public class LoginTest extends StartTestCase {

    @Test
    public void passwordLogInWithACompanyGoesHome() throws Exception {
        LoginActivity screen = open(LoginActivity.class, null);
        type(screen, R.id.et_login_phone, "13800000001");
        type(screen, R.id.et_login_password, "654321");
        click(screen, R.id.btn_login_commit);
        // A wrong password is answered with a toast and leaves the user on this screen, so the
        // same screen is used for the right one.
        waitToast("密码错误");
        type(screen, R.id.et_login_password, "123456");
        click(screen, R.id.btn_login_commit);
        started(HomeActivity.class);
        assertTrue(screen.isFinishing());
        // The main company's name is stored from the log-in answer.
        assertEquals("星河科技有限公司", UserPrefs.getInstance().getMainCompany());
    }

    @Test
    public void smsLogInWithoutACompanyGoesToJoining() throws Exception {
        LoginActivity screen = open(LoginActivity.class, null);
        click(screen, R.id.tv_login_tab_sms);
        // Ten digits keep the SMS button disabled; the full eleven enable it.
        type(screen, R.id.et_login_phone, "1380000000");
        assertFalse(screen.findViewById(R.id.cv_login_sms).isEnabled());
        type(screen, R.id.et_login_phone, "13800000002");
        click(screen, R.id.cv_login_sms);
        waitToast("验证码已发送，请注意查收");
        type(screen, R.id.et_login_sms, server.lastSmsCode("13800000002"));
        click(screen, R.id.btn_login_commit);
        // The join screen starts with type 1 and the log-in screen does not finish, unlike the
        // home case, yet the token is already stored.
        assertEquals(1, started(CompanyJoinActivity.class).getIntExtra("type", 0));
        assertFalse(screen.isFinishing());
        assertFalse(UserPrefs.getInstance().getToken().isEmpty());
    }

    @Test
    public void shortPhoneShowsTheTip() {
        LoginActivity screen = open(LoginActivity.class, null);
        // Four digits are caught on the screen itself: the error tip row is visible right after
        // the tap, with no wait.
        type(screen, R.id.et_login_phone, "6666");
        type(screen, R.id.et_login_password, "123456");
        click(screen, R.id.btn_login_commit);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_login_phone_error_tips).getVisibility());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        click(open(LoginActivity.class, null), R.id.tv_login_forget);
        PasswordForgetActivity screen = follow(PasswordForgetActivity.class);
        type(screen, R.id.et_password_forget_phone, "13800000003");
        click(screen, R.id.cv_password_forget_sms);
        waitToast("验证码已发送，请注意查收");
        type(screen, R.id.et_password_forget_sms, server.lastSmsCode("13800000003"));
        // Submitting the code moves the same screen on to its new-password step.
        click(screen, R.id.btn_password_forget_commit);
        type(screen, R.id.et_password_forget_pass, "654321");
        type(screen, R.id.et_password_forget_pass_retry, "654322");
        click(screen, R.id.btn_password_forget_retry);
        // Passwords that do not match are refused with a toast.
        assertEquals("两次输入的密码不一致", latestToast());
        type(screen, R.id.et_password_forget_pass_retry, "654321");
        click(screen, R.id.btn_password_forget_retry);
        waitToast("密码找回成功");
        assertTrue(screen.isFinishing());
        // A new log-in screen with the new password must reach home, proving the server kept the
        // reset.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_login_phone, "13800000003");
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login_commit);
        started(HomeActivity.class);
    }
}
