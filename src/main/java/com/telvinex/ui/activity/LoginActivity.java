/*
 * Runs the login screen, which offers two modes that share one phone field: a password mode and an
 * SMS-code mode. updateLoginMode switches between them by showing or hiding the password field,
 * and the text watchers and onClick read that visibility to know which mode is active. The
 * watchers keep the commit and send-code buttons enabled only when the inputs have valid lengths.
 * onClick posts the matching request, and a nested callback stores the returned token and login
 * info, then routes to either the company-join screen or the home screen. When launched through
 * startWithTokenInvalid, initData also clears push notifications, tags, alias and badge.
 */
package com.telvinex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.telvinex.R;
import com.telvinex.http.api.GetLoginCodeApi;
import com.telvinex.http.api.LoginPassApi;
import com.telvinex.http.api.LoginSMSApi;
import com.telvinex.http.bean.LoginBean;
import com.telvinex.http.model.HttpData;
import com.hjq.widget.view.CountdownView;

import com.telvinex.aop.Log;
import com.telvinex.aop.SingleClick;
import com.telvinex.aop.WovenStart;
import com.telvinex.app.AppBaseActivity;
import app.prefs.UserPrefs;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import app.ui.listener.LoginLauncher;

import org.aspectj.lang.JoinPoint;

import timber.log.Timber;

public final class LoginActivity extends AppBaseActivity {

    private static final String TOKEN_INVALID_KEY = "tokenInvalid";

    private TextView tabPassView;
    private TextView tabSmsView;

    private EditText phoneEdit;
    private LinearLayout phoneErrorTipsLayout;
    private TextView phoneErrorTipsView;
    private EditText passwordEdit;
    private TextView forgetView;
    private LinearLayout smsBodyLayout;
    private EditText smsEdit;
    private CountdownView smsCountdownView;
    private Button commitButton;
    private TextView registerView;

    @Log
    public static void start(Context context) {
        // Packs the context and a join point into a LoginLauncher and hands it to WovenStart.log;
        // the actual launch is done in startBody.
        JoinPoint joinPoint = WovenStart.joinPoint(LoginActivity.class, "start", new Class<?>[]{Context.class}, context);
        WovenStart.log(new LoginLauncher(new Object[]{context, joinPoint}));
    }

    /** The body of start, run by LoginLauncher through LogAspect */
    public static void startBody(Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
        // context such as the Application, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        tabPassView = findViewById(R.id.tv_login_tab_pass);
        tabSmsView = findViewById(R.id.tv_login_tab_sms);
        phoneEdit = findViewById(R.id.et_login_phone);
        phoneErrorTipsLayout = findViewById(R.id.ll_login_phone_error_tips);
        phoneErrorTipsView = findViewById(R.id.tv_login_phone_error_tips);
        passwordEdit = findViewById(R.id.et_login_password);
        forgetView = findViewById(R.id.tv_login_forget);
        smsBodyLayout = findViewById(R.id.ll_login_sms_body);
        smsEdit = findViewById(R.id.et_login_sms);
        smsCountdownView = findViewById(R.id.cv_login_sms);
        commitButton = findViewById(R.id.btn_login_commit);
        registerView = findViewById(R.id.tv_login_to_register);

        setOnClickListener(tabPassView, tabSmsView, forgetView, smsCountdownView, commitButton, registerView);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The password field is visible only in password mode, so its visibility tells
                // which mode's rule applies. The phone passes when it is 11 characters long or
                // exactly "6666". For example, with an 11-character phone, a 6-character password
                // enables commit and a 5-character one disables it.
                if (passwordEdit.getVisibility() == View.VISIBLE) {
                    commitButton.setEnabled((editable.length() == 11 || "6666".equals(editable.toString())) && passwordEdit.getText().length() >= 6);
                } else {
                    // In SMS mode the send-code button follows only the phone rule, while commit
                    // also needs a code of exactly 6 characters.
                    smsCountdownView.setEnabled(editable.length() == 11 || "6666".equals(editable.toString()));
                    commitButton.setEnabled((editable.length() == 11 || "6666".equals(editable.toString())) && smsEdit.getText().length() == 6);
                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the password length is checked here, without checking the mode, because the
                // password field can only be edited while it is visible in password mode.
                commitButton.setEnabled((phoneEdit.getText().length() == 11 || "6666".equals(phoneEdit.getText().toString())) && editable.length() >= 6);
            }
        });
        smsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The SMS code must be exactly 6 characters; a 5-character or 7-character code
                // leaves commit disabled.
                commitButton.setEnabled((phoneEdit.getText().length() == 11 || "6666".equals(phoneEdit.getText().toString())) && editable.length() == 6);
            }
        });
    }

    @Override
    public void initData() {
        // Opens in password mode, which also sets the first enabled state of the commit button.
        updateLoginMode(true);

        // 是否需要退出
        if (getBoolean(TOKEN_INVALID_KEY)) {
            /**
             * 2、清除通知
             */
            JPushInterface.clearAllNotifications(getApplicationContext());
            Timber.e("清除极光绑定");
            /**
             * 3、清除tag
             */
            JPushInterface.cleanTags(getContext(), 4);
            /**
             * 4、删除别名
             */
            JPushInterface.deleteAlias(getContext(), 3);

            // setBadgeNumber is wrapped so that an exception is only logged and does not break
            // initData after the earlier push cleanup calls.
            try {
                /**
                 * 5、将角标置为0
                 */
                Timber.e("清空桌面角标");
                JPushInterface.setBadgeNumber(getContext(), 0);
            } catch (Exception e) {
                Timber.e(e);
            }


        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == tabPassView) {
            updateLoginMode(true);
        } else if (v == tabSmsView) {
            updateLoginMode(false);
        } else if (v == forgetView) {
            PasswordForgetActivity.start(getContext(), false);
        } else if (v == smsCountdownView) {
            // Requests a code for whatever is in the phone field. The countdown is started only by
            // SendCodeCallback on success, so a failed request leaves the button free to be
            // pressed again.
            hideKeyboard(getCurrentFocus());
            EasyHttp.post(this)
                    .api(new GetLoginCodeApi().setPhone(phoneEdit.getText().toString()))
                    .request(new SendCodeCallback(this));

        } else if (v == commitButton) {
            hideKeyboard(getCurrentFocus());
            // Commit checks for exactly 11 characters, so a phone of "6666" that enabled the
            // button is still stopped here. It shows the error tips and sends nothing.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneErrorTipsLayout.setVisibility(View.VISIBLE);
                return;
            }
            // INVISIBLE rather than GONE keeps the tips' space reserved, so the form does not
            // shift when the tips appear or disappear.
            phoneErrorTipsLayout.setVisibility(View.INVISIBLE);
            // The request type is chosen by the same password-visibility test the watchers use.
            if (passwordEdit.getVisibility() == View.VISIBLE) {
                EasyHttp.post(this)
                        .api(new LoginPassApi().setPhone(phoneEdit.getText().toString()).setPassword(passwordEdit.getText().toString()))
                        .request(new PassLoginCallback(this));
            } else {
                EasyHttp.post(this)
                        .api(new LoginSMSApi().setPhone(phoneEdit.getText().toString()).setVerifyCode(smsEdit.getText().toString()))
                        .request(new SmsLoginCallback(this));
            }
        } else if (v == registerView) {
            RegisterActivity.start(this);
        }
    }

    /**
     * 切换密码登录 / 短信登录
     */
    private void updateLoginMode(boolean isPassTab) {
        if (isPassTab) {
            tabPassView.setTextColor(Color.parseColor("#333333"));
            tabSmsView.setTextColor(Color.parseColor("#999999"));

            passwordEdit.setVisibility(View.VISIBLE);
            forgetView.setVisibility(View.VISIBLE);
            smsBodyLayout.setVisibility(View.GONE);

            // Unlike the watchers, this check counts only an 11-character phone; "6666" does not
            // enable commit here.
            commitButton.setEnabled(phoneEdit.getText().length() == 11 && passwordEdit.getText().length() >= 6);
        } else {
            tabPassView.setTextColor(Color.parseColor("#999999"));
            tabSmsView.setTextColor(Color.parseColor("#333333"));

            passwordEdit.setVisibility(View.GONE);
            // The forget link is made INVISIBLE, not GONE, so its space stays reserved in SMS
            // mode.
            forgetView.setVisibility(View.INVISIBLE);
            smsBodyLayout.setVisibility(View.VISIBLE);

            smsCountdownView.setEnabled(phoneEdit.getText().length() == 11 || "6666".equals(phoneEdit.getText().toString()));
            commitButton.setEnabled(phoneEdit.getText().length() == 11 && smsEdit.getText().length() == 6);
        }
    }

    /**
     * Handles a successful SMS login and shares the same flow as PassLoginCallback. A static
     * nested class keeps an explicit reference to the activity instead of an implicit outer one.
     */
    private static final class SmsLoginCallback extends HttpCallback<HttpData<LoginBean>> {

        private final LoginActivity activity;

        private SmsLoginCallback(LoginActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<LoginBean> result) {
            // The token is stored only when it is non-empty, so an empty token leaves any stored
            // token in place, while the login info is saved in every case.
            if (!TextUtils.isEmpty(result.getData().getToken()))
                UserPrefs.getInstance().setToken(result.getData().getToken());

            UserPrefs.getInstance().saveLoginInfo(result.getData());
            // A null or empty company list sends the user to CompanyJoinActivity with 1 and leaves
            // this screen open. Otherwise HomeActivity starts and the login screen finishes.
            if (result.getData().getCompanyInfos() == null || result.getData().getCompanyInfos().size() == 0) {
                CompanyJoinActivity.start(activity.getContext(), 1);
            } else {
                HomeActivity.start(activity.getContext());
                activity.finish();
            }
        }

    }

    private static final class PassLoginCallback extends HttpCallback<HttpData<LoginBean>> {

        private final LoginActivity activity;

        private PassLoginCallback(LoginActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<LoginBean> result) {
            // Uses the same token and routing rules as SmsLoginCallback: a non-empty token is
            // stored, then the company list chooses between the join screen and the home screen.
            if (!TextUtils.isEmpty(result.getData().getToken()))
                UserPrefs.getInstance().setToken(result.getData().getToken());

            UserPrefs.getInstance().saveLoginInfo(result.getData());

            if (result.getData().getCompanyInfos() == null || result.getData().getCompanyInfos().size() == 0) {
                CompanyJoinActivity.start(activity.getContext(), 1);
            } else {
                HomeActivity.start(activity.getContext());
                activity.finish();

            }

        }

    }

    private static final class SendCodeCallback extends HttpCallback<HttpData<Void>> {

        private final LoginActivity activity;

        private SendCodeCallback(LoginActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<Void> result) {
            // The countdown is started only after the server accepts the code request.
            activity.toast(R.string.common_code_send_hint);
            // 开始倒计时
            activity.smsCountdownView.start();
        }
    }

    /**
     * Puts the extra that initData reads to run the push cleanup. It starts the activity directly,
     * without the logging path in start and without the NEW_TASK flag that startBody adds.
     */
    public static void startWithTokenInvalid(Context context, boolean tokenInvalid) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(TOKEN_INVALID_KEY, tokenInvalid);
        context.startActivity(intent);
    }
}
