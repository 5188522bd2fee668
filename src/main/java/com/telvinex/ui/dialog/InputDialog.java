/*
 * Adds an input layout to CommonDialog's frame. The setters fill the message, hint and allowed
 * pattern, and a click on confirm or cancel dismisses if needed and calls the listener.
 */
package com.telvinex.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.widget.view.RegexEditText;
import com.telvinex.R;

/**
 * A message above a text input, with confirm and cancel buttons (the title comes from setTitle).
 */
public final class InputDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView contentView;
        private final RegexEditText inputView;
        private InputDialogListener listener;

        public Builder(Context context) {
            super(context);
            addContentLayout(R.layout.input_dialog);
            contentView = findViewById(R.id.tv_input_content);
            inputView = findViewById(R.id.et_input_message);
        }

        /** The message above the input */
        public Builder setContent(CharSequence text) {
            contentView.setText(text);
            // Made visible only here, by the same call that sets the text.
            contentView.setVisibility(View.VISIBLE);
            return this;
        }

        /** The hint inside the empty input */
        public Builder setHint(CharSequence hint) {
            inputView.setHint(hint);
            return this;
        }

        public Builder setInputRegex(String regex) {
            // The pattern goes to RegexEditText, which applies it to what can be typed.
            inputView.setInputRegex(regex);
            return this;
        }

        public Builder setListener(InputDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            dismissIfNeeded();
            if (listener == null) {
                return;
            }
            if (view.getId() == R.id.tv_ui_confirm) {
                // Confirm passes the text as typed at the click, possibly empty; no check is made
                // here.
                listener.onConfirm(getDialog(), inputView.getText().toString());
            } else if (view.getId() == R.id.tv_ui_cancel) {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface InputDialogListener {

        void onConfirm(BaseDialog dialog, String content);

        /**
         * Unlike the other dialogs' listeners, onCancel has no default body, so every implementer
         * must supply it.
         */
        void onCancel(BaseDialog dialog);
    }
}
