/*
 * Checks how the app handles a refused log-in. A request from a bare screen, sent with a token the
 * server does not accept, must show the expiry toast, wipe the stored token and company, and start
 * the log-in screen flagged as tokenInvalid.
 */
package com.telvinex;

import android.content.Intent;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How the app reads the server's refusals */
public class RequestHandlerTest extends AppTestCase {

    /** A request of the app (no fields: an empty body) */
    private static final class Api implements IRequestApi {
        private final String api;

        Api(String api) {
            this.api = api;
        }

        @Override
        public String getApi() {
            return api;
        }
    }

    /** A screen sending no requests of its own (the home screen's tabs do) */
    public static final class Screen extends AppBaseActivity {
        /**
         * Layout id 0 and empty init hooks leave a screen that sends nothing itself, so the only
         * request is the one the test makes.
         */
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    private String send(Screen screen, String api) throws InterruptedException {
        String before = latestToast();
        // The callback overrides nothing, so the answer goes through the app's default handling,
        // and that handling shows the toast.
        EasyHttp.post(screen).api(new Api(api)).request(new HttpCallback<HttpData<Object>>(screen) {});
        // Waits for a toast whose text differs from the one shown before the send, and returns it.
        waitFor(() -> latestToast() != null && !latestToast().equals(before));
        return latestToast();
    }

    @Test
    public void expiredLogInIsCleared() throws Exception {
        logIn("13800000001");
        // The valid token is replaced only after log-in, so the company id is already stored and
        // the server refuses the request.
        UserPrefs.getInstance().setToken("expired");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("登录已失效，请重新登录", send(screen, "mine/getMineCompanyInfo"));
        assertEquals("", UserPrefs.getInstance().getToken());
        assertEquals("", UserPrefs.getInstance().getMainCompanyId());
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("tokenInvalid", false));
    }
}
