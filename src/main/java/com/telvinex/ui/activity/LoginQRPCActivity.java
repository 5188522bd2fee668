/*
 * Runs a screen that confirms or refuses a QR-code login identified by a uuid. start routes
 * through the logging launcher to startWithUuid, which puts the uuid into the intent, and initData
 * reads it back into qrUuid. Each button posts the permit or refuse request with that uuid. On
 * success both callbacks close ScanActivity and this screen, while a failed request leaves the
 * screen open.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.telvinex.R;
import com.telvinex.http.api.LoginQRPermitApi;
import com.telvinex.http.api.LoginQRRefuseApi;
import com.telvinex.http.model.HttpData;

import com.telvinex.aop.Log;
import com.telvinex.aop.SingleClick;
import com.telvinex.aop.WovenStart;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.manager.ActivityManager;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import app.ui.listener.LoginQrLauncher;

import org.aspectj.lang.JoinPoint;

public final class LoginQRPCActivity extends AppBaseActivity {

    private static final String UUID_KEY = "uuid";

    private String qrUuid;

    private Button permitButton;
    private Button refuseButton;

    @Log
    public static void start(Context context, String uuid) {
        // Packs the context, the uuid and a join point into a LoginQrLauncher passed to
        // WovenStart.log, and startWithUuid performs the launch. No NEW_TASK flag is added, so the
        // context used here is expected to be an Activity.
        JoinPoint joinPoint = WovenStart.joinPoint(LoginQRPCActivity.class, "start", new Class<?>[]{Context.class, String.class}, context, uuid);
        WovenStart.log(new LoginQrLauncher(new Object[]{context, uuid, joinPoint}));
    }

    /** The body of start, run by LoginQrLauncher through LogAspect */
    public static void startWithUuid(Context context, String uuid, JoinPoint joinPoint) {
        Intent intent = new Intent(context, LoginQRPCActivity.class);
        intent.putExtra(UUID_KEY, uuid);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_qrpc_activity;
    }

    @Override
    public void initView() {
        permitButton = findViewById(R.id.btn_login_qrpc_permit);
        refuseButton = findViewById(R.id.btn_login_qrpc_refuse);
        setOnClickListener(permitButton, refuseButton);
    }

    @Override
    public void initData() {
        // The click handlers send qrUuid, so it must be loaded from the intent extra here before
        // either button is used.
        qrUuid = getString(UUID_KEY);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == permitButton) {
            EasyHttp.post(this)
                    .api(new LoginQRPermitApi(qrUuid))
                    .request(new PermitCallback(this));

        } else if (v == refuseButton) {
            EasyHttp.post(this)
                    .api(new LoginQRRefuseApi(qrUuid))
                    .request(new RefuseCallback(this));

        }
    }

    private static final class PermitCallback extends HttpCallback<HttpData<Void>> {

        private final LoginQRPCActivity activity;

        private PermitCallback(LoginQRPCActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<Void> result) {
            // Closes the scanner as well as this screen, so the user does not land back on the
            // scanner after the decision.
            ActivityManager.getInstance().finishActivity(ScanActivity.class);
            activity.finish();
        }
    }

    private static final class RefuseCallback extends HttpCallback<HttpData<Void>> {

        private final LoginQRPCActivity activity;

        private RefuseCallback(LoginQRPCActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<Void> result) {
            // Refusal ends the same way as permission: the scanner and this screen are both closed
            // once the server confirms.
            ActivityManager.getInstance().finishActivity(ScanActivity.class);
            activity.finish();
        }
    }
}
