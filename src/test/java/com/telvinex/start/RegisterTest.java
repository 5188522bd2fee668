/*
 * Runs registration from the first launch through to the join screen, and opens the two agreement
 * pages. The registration test meets each refusal before the step it guards: asking for a code
 * with the agreement box unticked, a wrong code, and a five-character password. It then checks the
 * stored phone, the server's new user and that the server knows the stored token.
 */
package com.telvinex.start;

import android.view.View;
import android.webkit.WebView;

import com.telvinex.R;
import com.telvinex.ui.activity.BrowserActivity;
import com.telvinex.ui.activity.CompanyJoinActivity;
import com.telvinex.ui.activity.RegisterActivity;

import org.junit.Test;

import app.prefs.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Registration from the first launch, its refusals, and the agreement pages */
public class RegisterTest extends StartTestCase {

    /**
     * No seed user has this number, so registration creates a new account.
     */
    private static final String PHONE = "13900000009";

    @Test
    public void registrationLogsInAndLeadsToJoiningACompany() throws Exception {
        launchApp();
        tap(dialog(), "同意");
        // Agreeing does not start the register screen at once, so 700 ms of idle time passes
        // before it is followed.
        idle(700);
        RegisterActivity screen = follow(RegisterActivity.class);
        type(screen, R.id.et_register_phone, PHONE);
        click(screen, R.id.btn_register_get_code);
        assertEquals("请先勾选同意注册协议", latestToast());
        click(screen, R.id.cb_register_agree);
        click(screen, R.id.btn_register_get_code);
        tap(dialog(), "确定");
        waitToast("验证码已发送，请注意查收");
        String code = server.lastSmsCode(PHONE);
        // Choosing between 000000 and 111111 always gives a code that differs from the server's,
        // even when its code is 000000.
        type(screen, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.btn_register_next);
        waitToast("验证码错误");
        // After a wrong code the code entry step stays visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_register_edit_code).getVisibility());
        type(screen, R.id.et_register_code, code);
        click(screen, R.id.btn_register_next);
        waitFor(() -> screen.findViewById(R.id.ll_register_commit).isShown());
        type(screen, R.id.et_register_name, "赵六");
        type(screen, R.id.et_register_pass, "12345");
        // Five characters keep the commit button disabled; abc123 enables it.
        assertFalse(screen.findViewById(R.id.btn_register_commit).isEnabled());
        type(screen, R.id.et_register_pass, "abc123");
        click(screen, R.id.btn_register_commit);
        CompanyJoinActivity join = follow(CompanyJoinActivity.class);
        waitFor(() -> join.findViewById(R.id.ll_company_join).isShown());
        // The phone is stored on the device, the server has the new user under the typed name, and
        // the stored token belongs to a session the server knows.
        assertEquals(PHONE, UserPrefs.getInstance().getPhone());
        assertEquals("赵六", server.state.userByPhone(PHONE).userName);
        assertNotNull(server.state.userByToken(UserPrefs.getInstance().getToken()));
    }

    @Test
    public void agreementPagesOpenFromTheServer() throws Exception {
        RegisterActivity screen = open(RegisterActivity.class, null);
        click(screen, R.id.tv_register_privacy);
        BrowserActivity page = follow(BrowserActivity.class);
        // The privacy link loads the server's webviews page at the privacy-agreement route in the
        // browser screen, which takes its title from that page.
        assertEquals(server.url() + "webviews/#/privacy-agreement",
                shadowOf((WebView) page.findViewById(R.id.wv_browser_view)).getLastLoadedUrl());
        assertEquals("隐私保护政策", page.getTitle());
        click(screen, R.id.tv_register_service);
        // The service link is checked only through the url extra of the started intent, not a
        // loaded page.
        assertEquals(server.url() + "webviews/#/service-agreement", started(BrowserActivity.class).getStringExtra("url"));
    }
}
