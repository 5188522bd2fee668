/*
 * Shows the account security screen: the stored phone number, rows that open phone reset, password
 * change and account cancellation, and a logout button. All clicks go through onClick. The
 * password row opens an input dialog whose PasswordInputListener checks the entry's length, then
 * asks the server to verify the old password before opening the password page. Logout is confirmed
 * in a message dialog; logout clears local user data and closes this screen and HomeActivity once
 * the server call ends. initView must run before initData, because initData writes into phoneText.
 */
package com.telvinex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinex.R;
import com.telvinex.http.api.LogoutApi;
import com.telvinex.http.api.VerifyPassApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.InputDialog;
import com.telvinex.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.manager.ActivityManager;
import app.prefs.UserPrefs;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import app.ui.listener.AccountSecurityConfirmListener;

import okhttp3.Call;

public final class AccountSecurityActivity extends AppBaseActivity {

    private RelativeLayout phoneLayout;
    private RelativeLayout passLayout;
    private TextView phoneText;
    private RelativeLayout cancellationLayout;
    private Button logoutButton;


    @Override
    public int getLayoutId() {
        return R.layout.account_security_activity;
    }

    @Override
    public void initData() {
        phoneText.setText(UserPrefs.getInstance().getPhone());
    }

    @Override
    public void initView() {
        phoneLayout = findViewById(R.id.rl_account_security_phone);
        passLayout = findViewById(R.id.rl_account_security_pass);
        phoneText = findViewById(R.id.tv_account_security_phone);
        cancellationLayout = findViewById(R.id.rl_account_security_cancellation);
        logoutButton = findViewById(R.id.btn_account_security_logout);
        // The four views share one onClick, which tells them apart by reference comparison.
        setOnClickListener(phoneLayout, passLayout, cancellationLayout, logoutButton);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == phoneLayout) {
            PhoneResetActivity.start(getActivity());
        }  else if (view == passLayout) {
            // Auto-dismiss is off, so the dialog stays open until PasswordInputListener dismisses
            // it; a rejected entry therefore leaves it showing for another try.
            new InputDialog.Builder(this)
                    .setTitle("请输入原密码")
                    .setContent("如果忘记密码，请退出登陆，点击忘记密码，使用短信验证码重置密码")
                    .setInputRegex("\\S+")
                    .setHint("请输入")
                    .setConfirm("确定")
                    .setCancel("取消")
                    // 设置点击按钮后不关闭对话框
                    .setAutoDismiss(false)
                    .setListener(new PasswordInputListener(this))
                    .show();
        } else if (view == cancellationLayout) {
            startActivity(AccountCancellationActivity.class);
        } else if (view == logoutButton) {
            new MessageDialog.Builder(this)
                    .setMessage("确定要退出登录吗？")
                    // 确定按钮文本
                    .setConfirm("退出")
                    .setCancel("取消")
                    .setListener(new AccountSecurityConfirmListener(this))
                    .show();
        }
    }

    public void logout(BaseDialog dialog) {
        // The server forgets the token first; whatever it answers, the user is then logged out here
        EasyHttp.post(this).api(new LogoutApi()).request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // 清空用户数据
                UserPrefs.getInstance().clear();
                LoginActivity.startWithTokenInvalid(getContext(), true);
                // finish closes this screen and finishActivity closes HomeActivity, so neither
                // logged-in screen stays behind the login screen.
                finish();
                ActivityManager.getInstance().finishActivity(HomeActivity.class);
            }
        });
    }


    private void requestPasswordVerify(String password) {
        EasyHttp.post(this)
                .api(new VerifyPassApi().setPassword(password)).request(new HttpCallback<HttpData<Boolean>>(this) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                // Only a true result opens PasswordForgetActivity, with true as its flag; false
                // leaves the user here with no message from this code.
                if (data.getData().booleanValue()) {
                    PasswordForgetActivity.start(AccountSecurityActivity.this.getContext(), true);
                }
            }
        });
    }

    /**
     * Static nested class with an explicit activity reference, which it uses for the activity's
     * toast and its private requestPasswordVerify.
     */
    private static class PasswordInputListener
            implements InputDialog.InputDialogListener
    {
        private final AccountSecurityActivity activity;

        public PasswordInputListener(final AccountSecurityActivity activity) {
            super();
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onConfirm(final BaseDialog dialog, final String content) {
            // Rejects empty input and anything under 6 characters, e.g. "abc12" (5 characters),
            // with a toast while the dialog stays open.
            if (TextUtils.isEmpty(content) || content.length() < 6) {
                activity.toast("请输入原密码");
                return;
            }
            // The dialog is dismissed before the request starts, so it is gone while verification
            // runs.
            dialog.dismiss();
            activity.requestPasswordVerify(content);
        }

        @SingleClick
        @Override
        public void onCancel(final BaseDialog dialog) {
            // Needed because auto-dismiss is off; without it Cancel would leave the dialog on
            // screen.
            dialog.dismiss();
        }
    }
}
