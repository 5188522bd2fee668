/*
 * Adapts MessageDialog's confirm listener for the account security screen: confirming calls the
 * activity's logout with the same dialog, and cancelling goes to the shared default handler.
 */
package app.ui.listener;

import com.telvinex.ui.activity.AccountSecurityActivity;
import com.telvinex.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

import app.ui.dialog.DefaultDialogCallbacks;

public final class AccountSecurityConfirmListener implements MessageDialog.ConfirmListener {

    public final AccountSecurityActivity activity;

    public AccountSecurityConfirmListener(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // Logout receives the dialog and is the only thing confirmation triggers here.
        activity.logout(dialog);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        DefaultDialogCallbacks.onCancel(this, dialog);
    }
}
