/*
 * Provides a reusable builder for a centred, scale-animated dialog with a title, a content
 * container, and cancel and confirm buttons. Subclasses pass their own type as B so every setter
 * returns the subclass for chaining. They insert their views through addContentLayout or
 * addContentView, handle the registered cancel and confirm clicks in their own onClick, and call
 * dismissIfNeeded to respect the autoDismiss flag.
 */
package com.telvinex.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.telvinex.R;
import com.hjq.base.BaseDialog;

import com.hjq.base.action.AnimAction;

/**
 * desc   : 通用操作弹窗
 */
public final class CommonDialog {
    /**
     * desc   : 通用操作弹窗
     */
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        /** 内容容器 */
        private final ViewGroup contentContainer;
        /** 标题文本 */
        private final TextView titleView;
        /** 取消按钮 */
        private final TextView cancelView;
        /** 分割线 */
        private final View dividerView;
        /** 确定按钮 */
        private final TextView confirmView;

        /** 是否允许点击辅助控件后自动关闭弹窗 */
        private boolean autoDismiss = true;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.ui_dialog);
            setAnimStyle(AnimAction.ANIM_SCALE);
            setGravity(Gravity.CENTER);

            contentContainer = findViewById(R.id.ll_ui_container);
            titleView = findViewById(R.id.tv_ui_title);
            cancelView = findViewById(R.id.tv_ui_cancel);
            dividerView = findViewById(R.id.v_ui_line);
            confirmView = findViewById(R.id.tv_ui_confirm);

            // Registers both buttons so their taps reach onClick, where concrete builders such as
            // ChangePhoneDialog's tell them apart by id.
            setOnClickListener(cancelView, confirmView);
        }

        /**
         * Closes only while autoDismiss is true, which is the default; after setAutoDismiss(false)
         * the caller must dismiss explicitly.
         */
        public void dismissIfNeeded() {
            if(autoDismiss){
                dismiss();
            }
        }

        public B setAutoDismiss(boolean auto) {
            this.autoDismiss = auto;
            // Unchecked cast that holds only when the subclass declares itself as B.
            return (B) this;
        }

        public B setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public B setTitle(CharSequence text) {
            titleView.setText(text);
            return (B) this;
        }

        public B setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public B setCancel(CharSequence text) {
            cancelView.setText(text);
            // The divider is hidden when the cancel text is null or empty, so setCancel("") hides
            // it while a non-empty label shows it again.
            dividerView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public B setConfirm(CharSequence text) {
            confirmView.setText(text);
            return (B) this;
        }

        public B addContentLayout(@LayoutRes int id) {
            // attachToRoot is false so the container supplies the layout params while the view is
            // attached only once, by addContentView.
            return addContentView(LayoutInflater.from(getContext()).inflate(id, contentContainer, false));
        }

        public B addContentView(View view) {
            // Each view goes in at position 1, so the container must already hold at least one
            // child; adding A and then B leaves B before A.
            contentContainer.addView(view, 1);
            return (B) this;
        }
    }
}
