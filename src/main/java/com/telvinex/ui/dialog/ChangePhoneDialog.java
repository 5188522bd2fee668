/*
 * Builds a phone-number change dialog on top of CommonDialog, adding phone and code fields and a
 * send-code countdown into the shared content area. A text watcher keeps the countdown enabled
 * only for numbers exactly 11 characters long. onClick routes the inherited confirm and cancel
 * taps, plus the countdown tap, to an OnChangePhoneListener. Confirm first checks that both fields
 * are non-empty, then closes the dialog through the parent's autoDismiss rule and reports the
 * entered values.
 */
package com.telvinex.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.telvinex.R;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.CountdownView;

import com.telvinex.aop.SingleClick;
import com.hjq.toast.ToastUtils;

/**
 * desc   : 修改手机号
 */
public final class ChangePhoneDialog {

    /**
     * onCancel has an empty default body, so implementors need only handle sending the code and
     * confirming.
     */
    public interface OnChangePhoneListener {

        /**
         * 点击取消时
         */
        default void onCancel(BaseDialog dialog) {}

        /**
         * 点击发送验证码时
         */
        void onSendCode(String phone, CountdownView mCountdownView);

        /**
         * 点击确定时
         */
        void onConfirm(BaseDialog dialog, String phone, String code);
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {
        /** 手机号 */
        private final EditText phoneEdit;
        /** 验证码 */
        private final EditText codeEdit;
        /** 发送验证码 */
        private final CountdownView codeCountdown;

        @Nullable
        private OnChangePhoneListener listener;

        public Builder(Context context) {
            super(context);
            // Inserts this layout into CommonDialog's content container; the confirm and cancel
            // views were already registered for clicks by the parent constructor, so only the
            // countdown is registered here.
            addContentLayout(R.layout.change_phone_dialog);

            phoneEdit = findViewById(R.id.et_change_phone_phone);
            codeEdit = findViewById(R.id.et_change_phone_code);
            codeCountdown = findViewById(R.id.cv_change_phone_code);
            setOnClickListener(codeCountdown);

            /**
             * 手机号码编辑框监听
             */
            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                // Runs after every edit; for example, 10 characters disable the countdown and
                // typing an 11th enables it. Until the first edit, the enabled state is whatever
                // the layout gives.
                @Override
                public void afterTextChanged(Editable editable) {
                    // 只有输入的手机号不是 11 位的时候不可以发送验证码
                    codeCountdown.setEnabled(editable.length() == 11);
                }
            });
        }

        public Builder setListener(OnChangePhoneListener listener) {
            this.listener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Views are matched by id, so the ids handled here must match those in the parent
            // layout and in this dialog's own layout.
            int viewId = v.getId();

            if (viewId == R.id.tv_ui_confirm) {
                if (phoneEdit.getText() == null || TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtils.show("请输入手机号");
                    return;
                }

                if (codeEdit.getText() == null || TextUtils.isEmpty(codeEdit.getText().toString())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }

                // Closing happens after both checks pass but before the listener check, so a valid
                // confirm closes the dialog even without a listener while autoDismiss is on.
                dismissIfNeeded();

                if (listener == null) {
                    return;
                }
                listener.onConfirm(getDialog(), phoneEdit.getText().toString(),codeEdit.getText().toString());
            } else if (viewId == R.id.tv_ui_cancel) {
                dismissIfNeeded();

                if (listener == null) {
                    return;
                }
                listener.onCancel(getDialog());
            } else if (viewId == R.id.cv_change_phone_code) {
                if (listener == null) {
                    return;
                }
                // The phone text is passed on without checks here; the 11-character rule is
                // applied only through the countdown's enabled state.
                listener.onSendCode(phoneEdit.getText().toString(),codeCountdown);
            }
        }
    }
}
