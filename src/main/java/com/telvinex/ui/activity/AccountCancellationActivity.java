/*
 * Lets a signed-in user cancel their account by entering the login password again. onClick checks
 * the field and passes the text to cancelAccount, which posts UserCancellationApi through EasyHttp
 * with a ConfirmCallback. A failure shows the error message in a dialog. Success shows a dialog
 * about the 180-day lock period, and that dialog's listener receives the callback. onConfirmed
 * clears the stored user data, opens login, and closes this screen, the security screen and the
 * home screen.
 */
package com.telvinex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.manager.ActivityManager;
import app.prefs.UserPrefs;

import com.telvinex.R;
import com.telvinex.http.api.UserCancellationApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.PasswordEditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import app.ui.listener.AccountCancellationConfirmListener;
import app.ui.listener.MessageDialogNoopListener;

/**
 * 注销账号
 */
public final class AccountCancellationActivity extends AppBaseActivity {

    private PasswordEditText passwordInput;
    private Button commitButton;

    @Override
    public int getLayoutId() {
        return R.layout.account_cancellation_activity;
    }

    @Override
    public void initView() {
        passwordInput = findViewById(R.id.et_account_cancellation_pass);
        commitButton = findViewById(R.id.btn_account_cancellation_commit);
        setOnClickListener(commitButton);
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == commitButton) {
            // getText can be null, so it is checked before toString. An empty field stops here
            // with a toast and sends no request. A field holding only spaces passes, because
            // isEmpty checks only the length.
            if (passwordInput.getText() == null || TextUtils.isEmpty(passwordInput.getText().toString())) {
                toast("请输入登录密码");
                return;
            }

            cancelAccount(passwordInput.getText().toString());
        }
    }

    private void cancelAccount(String pass) {
        EasyHttp.post(this)
                .api(new UserCancellationApi()
                        .setPassword(pass))
                .request(new ConfirmCallback(this) {

                    // Clears the stored user data before opening the login screen, then finishes
                    // the screens from the security page back to home.
                    public void onConfirmed(BaseDialog dialog) {
                        //退出账号
                        UserPrefs.getInstance().clear();
                        LoginActivity.startWithTokenInvalid(AccountCancellationActivity.this.getContext(), true);
                        //退出到安全设置页面
                        ActivityManager.getInstance().finishActivity(AccountSecurityActivity.class);
                        AccountCancellationActivity.this.finish();
                        //返回到首页,退出
                        ActivityManager.getInstance().finishActivity(HomeActivity.class);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The dialog text comes straight from the exception, so its wording
                        // depends on where the request failed.
                        new MessageDialog.Builder(AccountCancellationActivity.this.getContext())
                                .setTitle("注销失败")
                                .setMessage(e.getMessage())
                                .setConfirm("确定")
                                .setListener(MessageDialogNoopListener.INSTANCE)
                                .show();
                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        new MessageDialog.Builder(AccountCancellationActivity.this.getContext())
                                .setTitle("注销成功")
                                .setMessage("注销后有180天锁定期,锁定期登录账号可恢复使用,180天后彻底删除账号,无法找回")
                                .setConfirm("确定")
                                .setListener(new AccountCancellationConfirmListener(this))
                                .show();
                    }
                });
    }

    /** The cancellation request's callback; confirming its success dialog ends the session */
    public abstract static class ConfirmCallback extends HttpCallback<HttpData<Void>> {

        ConfirmCallback(AccountCancellationActivity activity) {
            super(activity);
        }

        /**
         * Implemented by the anonymous subclass in cancelAccount, which does the logout and
         * screen-closing steps.
         */
        public abstract void onConfirmed(BaseDialog dialog);
    }
}
