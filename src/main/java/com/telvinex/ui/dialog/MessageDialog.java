/*
 * Shows a message with confirm and cancel buttons. setMessage fills the view added by the
 * constructor, and onClick closes the dialog and then calls onConfirm or onCancel by the clicked
 * button's id.
 */
package com.telvinex.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;

import app.ui.dialog.DefaultDialogCallbacks;
import com.telvinex.R;

/**
 * A message with confirm and cancel buttons.
 */
public final class MessageDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView messageView;
        private ConfirmListener listener;

        public Builder(Context context) {
            super(context);
            addContentLayout(R.layout.message_dialog);
            // Found after addContentLayout, which supplies the view.
            messageView = findViewById(R.id.tv_message_message);
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        public Builder setListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Called before the listener check, so the dialog closes even without a listener.
            dismissIfNeeded();
            if (listener == null) {
                return;
            }
            if (view.getId() == R.id.tv_ui_confirm) {
                listener.onConfirm(getDialog());
            } else if (view.getId() == R.id.tv_ui_cancel) {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface ConfirmListener {

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
            // Hands cancel to DefaultDialogCallbacks unless an implementation overrides it.
            DefaultDialogCallbacks.onCancel(this, dialog);
        }
    }
}
