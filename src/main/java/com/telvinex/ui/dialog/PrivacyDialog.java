/*
 * Shows the privacy notice as a dialog that cannot be cancelled. Its buttons close it and call the
 * listener's onConfirm or onCancel, which take no dialog argument.
 */
package com.telvinex.ui.dialog;

import android.content.Context;
import android.view.View;

import com.telvinex.R;

/**
 * The privacy notice asked on first start: agree or refuse, no way around it.
 */
public final class PrivacyDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private Listener listener;

        public Builder(Context context) {
            super(context);
            addContentLayout(R.layout.privacy_dialog);
            // Turns off cancelling, so the notice ends only through its two buttons.
            setCancelable(false);
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Plain dismiss, so the dialog always closes before the listener, if any, is told.
            dismiss();
            if (listener == null) {
                return;
            }
            if (view.getId() == R.id.tv_ui_confirm) {
                listener.onConfirm();
            } else if (view.getId() == R.id.tv_ui_cancel) {
                listener.onCancel();
            }
        }
    }

    public interface Listener {

        void onConfirm();

        void onCancel();
    }
}
