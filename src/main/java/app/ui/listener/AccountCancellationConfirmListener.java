/*
 * Bridges a MessageDialog's confirm and cancel events to the account cancellation screen.
 * Confirming hands the dialog to the owner callback's onConfirmed. Cancelling is passed to the
 * shared default cancel handler.
 */
package app.ui.listener;

import com.telvinex.ui.activity.AccountCancellationActivity;
import com.telvinex.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

import app.ui.dialog.DefaultDialogCallbacks;

public final class AccountCancellationConfirmListener implements MessageDialog.ConfirmListener {

    public final AccountCancellationActivity.ConfirmCallback owner;

    public AccountCancellationConfirmListener(AccountCancellationActivity.ConfirmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // The dialog goes on unchanged, and this listener does not close it itself, so closing it
        // is left to the callback.
        owner.onConfirmed(dialog);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        DefaultDialogCallbacks.onCancel(this, dialog);
    }
}
