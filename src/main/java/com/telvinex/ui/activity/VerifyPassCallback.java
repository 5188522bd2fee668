/*
 * Handles the answer to the password check. A true answer opens the change-phone dialog, whose
 * listener keeps this callback to reach the activity, and a false answer does nothing.
 */
package com.telvinex.ui.activity;

import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.ChangePhoneDialog;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 *    desc   : 验证密码回调
 */
public class VerifyPassCallback extends HttpCallback<HttpData<Boolean>> {

    public final PhoneResetActivity activity;

    /**
     * The listener goes to HttpCallback, while the activity is kept in a public field that
     * ChangePhoneDialogListener reads.
     */
    public VerifyPassCallback(final PhoneResetActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Boolean> data) {
        if (data.getData()) {
            // 密码校验成功就弹窗更换手机号
            new ChangePhoneDialog.Builder(activity.getContext())
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setListener(new ChangePhoneDialogListener(this))
                    .show();
        }
    }
}
