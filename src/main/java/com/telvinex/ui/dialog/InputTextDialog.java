/*
 * Builds a text-input dialog on CommonDialog.Builder. The constructor adds the input layout and
 * finds its RegexEditText, and the setters configure that field. onClick closes the dialog, then
 * reports the typed text on confirm or a cancel.
 */
package com.telvinex.ui.dialog;

import android.content.Context;
import android.view.View;

import com.hjq.base.BaseDialog;
import com.hjq.widget.view.RegexEditText;
import com.telvinex.R;

/**
 * A multi-line text input (e.g. a reason) under the title, with confirm and cancel buttons.
 */
public final class InputTextDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final RegexEditText inputView;
        private OnInputListener listener;

        public Builder(Context context) {
            super(context);
            addContentLayout(R.layout.input_text_dialog);
            // Looked up only after addContentLayout, since the view comes from that layout.
            inputView = findViewById(R.id.et_input_text_message);
        }

        /** The text the input starts with */
        public Builder setContent(CharSequence text) {
            inputView.setText(text);
            return this;
        }

        public Builder setInputRegex(String regex) {
            inputView.setInputRegex(regex);
            return this;
        }

        public Builder setListener(OnInputListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Runs before the listener check, so a click closes the dialog even when no listener
            // is set.
            dismissIfNeeded();
            if (listener == null) {
                return;
            }
            if (view.getId() == R.id.tv_ui_confirm) {
                // The text is passed as typed, untrimmed; an empty field gives "".
                listener.onConfirm(getDialog(), inputView.getText().toString());
            } else if (view.getId() == R.id.tv_ui_cancel) {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface OnInputListener {

        void onConfirm(BaseDialog dialog, String content);

        void onCancel(BaseDialog dialog);
    }
}
