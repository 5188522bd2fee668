/*
 * A static no-op standing in for ConfirmListener.onCancel; the listener and the dialog are both
 * ignored.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;
import com.telvinex.ui.dialog.MessageDialog;

/**
 * The default body of MessageDialog.ConfirmListener.onCancel: cancelling does nothing.
 */
public final class DefaultDialogCallbacks {

    public static void onCancel(MessageDialog.ConfirmListener listener, BaseDialog dialog) {}
}
