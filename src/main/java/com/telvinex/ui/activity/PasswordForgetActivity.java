/*
 * A two-step password screen, run in one of two modes chosen by a boolean intent extra. In the
 * forgot mode the user enters a phone number and an SMS code, asks for the code through the
 * countdown view, then moves on to the reset step. In the retry mode the screen opens straight on
 * the reset step and uses the phone stored in UserPrefs. Text watchers keep the buttons enabled
 * only while the inputs have the needed lengths. The reset button submits the matching password
 * request and closes the screen on success.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvinex.R;
import com.telvinex.http.api.GetForgetCodeApi;
import com.telvinex.http.api.PasswordForgetApi;
import com.telvinex.http.api.PasswordModifyApi;
import com.telvinex.http.model.HttpData;
import com.hjq.widget.view.CountdownView;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.manager.ActivityManager;
import app.prefs.UserPrefs;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public final class PasswordForgetActivity extends AppBaseActivity {

    /**
     * Intent extra key: start writes it and initData reads it back.
     */
    private final static String RETRY_KEY = "isForgotOrRetry";

    private CountdownView smsCountdownView;           // 发送验证码按钮
    private EditText smsCodeInput;      // 短信验证码

    private Button commitButton;          // 提交下一步按钮
    private EditText phoneInput;        // 手机号码

    private LinearLayout codeLayout;      // 验证码布局

    private LinearLayout resetLayout;      // 密码重置布局
    private EditText newPasswordInput;         // 密码
    private EditText confirmPasswordInput;         // 确认密码
    private Button resetButton;          // 提交按钮

    /**
     * Set once in initData. It fixes the first step, whether back can return to the code step, and
     * which API submitPassword calls.
     */
    private boolean retryMode;


    public static void start(Context context, boolean isRetry) {
        Intent intent = new Intent(context, PasswordForgetActivity.class);
        intent.putExtra(RETRY_KEY, isRetry);
        context.startActivity(intent);
    }

    /**
     * Exposed so SendCodeCallback can start the countdown only after the code request succeeds.
     */
    public CountdownView getSmsCountdownView() {
        return smsCountdownView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.password_forget_activity;
    }

    @Override
    public void initView() {
        codeLayout = findViewById(R.id.ll_password_forget_code);
        resetLayout = findViewById(R.id.ll_password_forget_reset);

        phoneInput = findViewById(R.id.et_password_forget_phone);
        smsCodeInput = findViewById(R.id.et_password_forget_sms);
        smsCountdownView = findViewById(R.id.cv_password_forget_sms);
        commitButton = findViewById(R.id.btn_password_forget_commit);
        newPasswordInput = findViewById(R.id.et_password_forget_pass);
        confirmPasswordInput = findViewById(R.id.et_password_forget_pass_retry);
        resetButton = findViewById(R.id.btn_password_forget_retry);

        // All three views share onClick, which tells them apart by reference.
        setOnClickListener(smsCountdownView, commitButton, resetButton);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone watcher also updates the commit button, because that button depends on
                // both fields. For example, 11 digits of phone and a 5-character code give an
                // enabled countdown and a disabled commit; the sixth code character enables
                // commit. The fixed string "6666" passes the same as 11 characters.
                smsCountdownView.setEnabled(s.length() == 11 || "6666".equals(s.toString()));
                commitButton.setEnabled((s.length() == 11 || "6666".equals(s.toString())) && smsCodeInput.getText().length() == 6);
            }
        });

        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone check from the other side, so whichever field changes last
                // decides the commit state.
                commitButton.setEnabled(s.length() == 6 && (phoneInput.getText().length() == 11 || "6666".equals(phoneInput.getText().toString())));
            }
        });

        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both password fields must hold at least 6 characters. Whether they match is
                // checked only when the button is clicked.
                resetButton.setEnabled(s.length() >= 6 && confirmPasswordInput.getText().length() >= 6);
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetButton.setEnabled(s.length() >= 6 && newPasswordInput.getText().length() >= 6);
            }
        });
    }

    @Override
    public void initData() {
        // In retry mode the code step is never shown, because switchStep(true) opens the reset
        // layout directly.
        retryMode = getBoolean(RETRY_KEY);
        if (retryMode) {
            setTitle("修改密码");
        }
        switchStep(retryMode);
    }

    @Override
    public void onBackPressed() {
        // In forgot mode, back from the reset step returns to the code step instead of closing. In
        // retry mode, or while the code step is showing, back closes the screen.
        if (!retryMode && codeLayout.getVisibility() != View.VISIBLE) {
            switchStep(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if (v == smsCountdownView) {
            // Hides the keyboard before the request, since its callback shows a toast and starts
            // the countdown.
            hideKeyboard(getCurrentFocus());
            // 重新发送验证码
            EasyHttp.post(this).api(new GetForgetCodeApi()
                    .setPhone(phoneInput.getText().toString()))
                    .request(new SendCodeCallback(this, this));
        } else if (v == commitButton) {
            // 进入密码重置步骤
            switchStep(true);
        } else if (v == resetButton) {
            // Both values are trimmed before the compare, so "abc123 " and "abc123" count as
            // equal. The trimmed value is what gets sent.
            String password = newPasswordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString().trim();
            if (password.equals(confirmPassword)) {
                submitPassword(password);
            } else {
                toast("两次输入的密码不一致");
            }
        }
    }

    private void submitPassword(String password) {
        if (retryMode) {
            // Retry mode sends no SMS code, and the phone comes from UserPrefs rather than the
            // input field.
            EasyHttp.post(this).api(new PasswordModifyApi()
                    .setPhone(UserPrefs.getInstance().getPhone())
                    .setPassword(password))
                    .request(new HttpCallback<HttpData<Integer>>(this) {
                        @Override
                        public void onSucceed(HttpData<Integer> data) {
                            toast("密码重置成功");
                            // AccountSecurityActivity.class is passed to
                            // ActivityManager.finishAllActivities before this screen finishes
                            // itself.
                            ActivityManager.getInstance().finishAllActivities(AccountSecurityActivity.class);
                            finish();
                        }
                    });
        } else {
            // The phone and code fields are only hidden on the reset step, so their step-one
            // values are still there to read here.
            EasyHttp.post(this).api(new PasswordForgetApi()
                    .setPhone(phoneInput.getText().toString())
                    .setPassword(password)
                    .setVerifyCode(smsCodeInput.getText().toString()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            toast("密码找回成功");
                            finish();
                        }
                    });
        }
    }

    /**
     * true shows the reset layout and false shows the code layout. Exactly one of the two is ever
     * visible.
     */
    private void switchStep(boolean isRetry) {
        if (isRetry) {
            codeLayout.setVisibility(View.GONE);
            resetLayout.setVisibility(View.VISIBLE);
        } else {
            codeLayout.setVisibility(View.VISIBLE);
            resetLayout.setVisibility(View.GONE);
        }
    }

}
