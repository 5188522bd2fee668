/*
 * Runs a three-step registration flow inside one activity. Step 0 takes a phone number and
 * agreement consent, step 1 takes a verification code, and step 2 takes a name and password.
 * showStep makes exactly one of three layouts visible, and onBackPressed reads that visibility to
 * walk back a step before leaving. Text watchers enable each step's button only when its input is
 * complete. Each button posts an EasyHttp request, and the code only moves forward inside a
 * success callback. After registration succeeds, the user data goes to UserPrefs and
 * CompanyJoinActivity opens.
 */
package com.telvinex.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.http.api.GetRegisterCodeApi;
import com.telvinex.http.api.RegisterApi;
import com.telvinex.http.api.VerifyRegisterCodeApi;
import com.telvinex.http.bean.LoginBean;
import com.telvinex.http.model.HttpData;
import com.telvinex.http.model.HttpURL;
import com.telvinex.ui.dialog.MessageDialog;
import com.telvinex.widget.CodeEditText;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.CountdownView;

import com.telvinex.aop.LogAnnotation;
import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.manager.ActivityManager;
import app.prefs.UserPrefs;

/**
 * desc   : 注册界面
 */
public final class RegisterActivity extends AppBaseActivity {
    /**
     * These are the step containers. After initData, showStep keeps exactly one of them VISIBLE
     * and the others GONE, and onBackPressed treats whichever is visible as the current step.
     */
    private LinearLayout getCodeLayout;
    private LinearLayout editCodeLayout;
    private LinearLayout commitLayout;
    private EditText phoneEdit;
    private LinearLayout phoneErrorLayout;
    private TextView phoneErrorTips;
    private Button codeButton;
    private CheckBox agreeCheckBox;
    private TextView privacyText;
    private TextView serviceText;
    private TextView phoneText;
    private CountdownView codeCountdown;
    private CodeEditText codeEdit;
    private Button nextButton;
    private EditText nameEdit;
    private EditText passEdit;
    private Button commitButton;
    private TextView loginText;

    @LogAnnotation
    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void initView() {
        getCodeLayout = findViewById(R.id.ll_register_get_code);
        editCodeLayout = findViewById(R.id.ll_register_edit_code);
        commitLayout = findViewById(R.id.ll_register_commit);
        phoneEdit = findViewById(R.id.et_register_phone);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone must be exactly 11 characters. For example, 10 or 12 characters
                // disable both the get-code button and the resend countdown, while 11 enables
                // both.
                codeButton.setEnabled(s.length() == 11);
                codeCountdown.setEnabled(s.length() == 11);
            }
        });
        phoneErrorLayout = findViewById(R.id.ll_register_phone_error_tips);
        phoneErrorTips = findViewById(R.id.tv_register_phone_error_tips);
        codeButton = findViewById(R.id.btn_register_get_code);
        agreeCheckBox = findViewById(R.id.cb_register_agree);
        privacyText = findViewById(R.id.tv_register_privacy);
        serviceText = findViewById(R.id.tv_register_service);
        phoneText = findViewById(R.id.tv_register_phone);
        codeCountdown = findViewById(R.id.cv_register_code);
        codeEdit = findViewById(R.id.et_register_code);
        // The code field reports its length on every change, and updateNextButton turns that into
        // the enabled state of the next button.
        codeEdit.setOnTextLengthChangeListener(this::updateNextButton);
        nextButton = findViewById(R.id.btn_register_next);
        nameEdit = findViewById(R.id.et_register_name);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name watcher also checks the password, because commit needs both conditions.
                // passEdit is only read when the text changes, and by then initView has already
                // assigned it below.
                commitButton.setEnabled(s.length() > 0 && passEdit.getText().length() >= 6);
            }
        });
        passEdit = findViewById(R.id.et_register_pass);
        passEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This mirrors the name watcher, so the button state is correct whichever field
                // was edited last. For example, a name "a" with password "12345" stays disabled
                // until a sixth password character is typed.
                commitButton.setEnabled(s.length() >= 6 && nameEdit.length() > 0);
            }
        });
        commitButton = findViewById(R.id.btn_register_commit);
        loginText = findViewById(R.id.tv_register_to_login);
        // Every listed view routes to onClick, which branches on which view was clicked.
        setOnClickListener(codeButton, privacyText, serviceText, loginText, codeCountdown, nextButton, commitButton);
    }

    @Override
    public void initData() {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // A back arrow is shown only when a LoginActivity is already in the activity stack to
            // return to. Otherwise the title bar gets no left icon.
            if (ActivityManager.getInstance().hasActivity(LoginActivity.class)) {
                titleBar.setLeftIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.arrows_left_ic, null));
            } else {
                titleBar.setLeftIcon(null);
            }
        }
        // Registration always opens on the phone-number step.
        showStep(0);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == codeButton) {
            hideKeyboard(getCurrentFocus());
            // Consent must be ticked before the confirmation dialog appears. Without it, a toast
            // is shown and nothing is requested.
            if (!agreeCheckBox.isChecked()) {
                toast("请先勾选同意注册协议");
                return;
            }
            new MessageDialog.Builder(getContext())
                    .setTitle("确认手机号")
                    .setMessage("请确认手机号是否正确：\n+86-" + phoneEdit.getText().toString())
                    .setCancel("重新输入手机号")
                    .setListener(new MessageDialog.ConfirmListener() {
                        @Override
                        @SingleClick
                        @SuppressLint("SetTextI18n")
                        public void onConfirm(BaseDialog dialog) {
                            // The confirmed number is copied onto step 1 for display.
                            // onClick(codeCountdown) then reaches requestCode, but showStep(1)
                            // runs at once, without waiting for that request to finish.
                            phoneText.setText("+86-" + phoneEdit.getText().toString());
                            onClick(codeCountdown);
                            showStep(1);
                        }
                    })
                    .show();
        } else if (view == privacyText) {
            BrowserActivity.start(getContext(), HttpURL.privacy(), "隐私保护政策", 0);
        } else if (view == serviceText) {
            BrowserActivity.start(getContext(), HttpURL.service(), "服务使用协议", 0);
        } else if (view == loginText) {
            // A LoginActivity is started only when none exists, so a second login screen is not
            // stacked. This screen finishes in both cases.
            if (!ActivityManager.getInstance().hasActivity(LoginActivity.class)) {
                LoginActivity.start(this);
            }
            finish();
        } else if (view == codeCountdown) {
            requestCode();
        } else if (view == nextButton) {
            verifyCode();
        } else if (view == commitButton) {
            submitRegister();
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves from step 2 to step 1 and from step 1 to step 0. Only on step 0 does it leave
        // the activity.
        if (commitLayout.getVisibility() == View.VISIBLE) {
            showStep(1);
        } else if (editCodeLayout.getVisibility() == View.VISIBLE) {
            showStep(0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 请求注册验证码
     */
    private void requestCode() {
        // The phone text is sent as typed. The "+86-" prefix appears only in the dialog and label,
        // not in the request.
        EasyHttp.post(this)
                .api(new GetRegisterCodeApi()
                        .setPhone(phoneEdit.getText().toString()))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast(R.string.common_code_send_hint);
                        // The countdown starts only after the server accepts the request. If the
                        // request fails, the countdown stays idle and can be tapped again.
                        codeCountdown.start();
                    }
                });
    }

    /**
     * 验证注册验证码
     */
    private void verifyCode() {
        // The code is checked against the same phone text used to request it. If the user edits
        // the phone field in between, the values sent here change too.
        EasyHttp.post(this)
                .api(new VerifyRegisterCodeApi()
                        .setPhone(phoneEdit.getText().toString())
                        .setVerifyCode(codeEdit.getText().toString()))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // The form step opens only on a successful check. On failure the user
                        // stays on the code step, and whatever reporting happens is left to
                        // HttpCallback.
                        showStep(2);
                    }
                });
    }
    /**
     * 提交注册信息
     */
    private void submitRegister() {
        EasyHttp.post(this)
                .api(new RegisterApi()
                        .setPhone(phoneEdit.getText().toString())
                        .setUserName(nameEdit.getText().toString())
                        .setPassword(passEdit.getText().toString()))
                .request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        // The token is stored only when it is non-empty, so an empty token never
                        // replaces one already in UserPrefs. The whole LoginBean is saved after
                        // that.
                        if (!TextUtils.isEmpty(data.getData().getToken())) {
                            UserPrefs.getInstance().setToken(data.getData().getToken());
                        }
                        UserPrefs.getInstance().saveLoginInfo(data.getData());
                        // The value 1 is passed through to CompanyJoinActivity. Finishing here
                        // removes registration from the back stack, so going back from the next
                        // screen does not return to this form.
                        CompanyJoinActivity.start(getContext(), 1);
                        finish();
                    }
                });
    }
    /**
     * 验证码输满 6 位后才可进行下一步
     */
    private void updateNextButton(CharSequence s, int length) {
        // The next button is enabled only at exactly 6 characters. For example, 5 characters keeps
        // it disabled, and 6 enables it.
        nextButton.setEnabled(length == 6);
    }
    /**
     * 切换注册步骤：0 获取验证码，1 输入验证码，2 填写资料
     */
    private void showStep(int step) {
        // Only 1 and 2 are recognised here. Any other value, including 0 or a negative number,
        // shows the get-code layout.
        if (2 == step) {
            commitLayout.setVisibility(View.VISIBLE);
            editCodeLayout.setVisibility(View.GONE);
            getCodeLayout.setVisibility(View.GONE);
        } else if (1 == step) {
            editCodeLayout.setVisibility(View.VISIBLE);
            getCodeLayout.setVisibility(View.GONE);
            commitLayout.setVisibility(View.GONE);
        } else {
            getCodeLayout.setVisibility(View.VISIBLE);
            editCodeLayout.setVisibility(View.GONE);
            commitLayout.setVisibility(View.GONE);
        }
    }
}
