package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.telvinex.R;
import com.telvinex.http.api.LoginQRPermitApi;
import com.telvinex.http.api.LoginQRRefuseApi;
import com.telvinex.http.model.HttpData;

import e.app.aop.Log;
import e.app.aop.SingleClick;
import e.app.base.AppBaseActivity;
import e.app.manager.ActivityManager;
import e.l.e.b_2;
import e.l.e.l.a_2;

/**
 * Confirms or refuses a login scanned from a QR code, keyed by the uuid passed to start.
 */
public final class LoginQRPCActivity extends AppBaseActivity {

    private static final String UUID_KEY = "uuid";

    private String qrUuid;

    private Button permitButton;
    private Button refuseButton;

    @Log
    public static void start(Context context, String uuid) {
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
        // The uuid comes from the extra written by start; both buttons send this same value.
        qrUuid = getString(UUID_KEY);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == permitButton) {
            b_2.j(this)
                    .a(new LoginQRPermitApi(qrUuid))
                    .s(new PermitCallback(this));

        } else if (v == refuseButton) {
            b_2.j(this)
                    .a(new LoginQRRefuseApi(qrUuid))
                    .s(new RefuseCallback(this));

        }
    }

    private static final class PermitCallback extends a_2<HttpData<Void>> {

        private final LoginQRPCActivity activity;

        private PermitCallback(LoginQRPCActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void F(HttpData<Void> result) {
            // Both outcomes close the scanner as well as this screen, so the user is not returned
            // to the camera after answering.
            ActivityManager.getInstance().finishActivity(ScanActivity.class);
            activity.finish();
        }
    }

    private static final class RefuseCallback extends a_2<HttpData<Void>> {

        private final LoginQRPCActivity activity;

        private RefuseCallback(LoginQRPCActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void F(HttpData<Void> result) {
            ActivityManager.getInstance().finishActivity(ScanActivity.class);
            activity.finish();
        }
    }
}
