/*
 * A static no-op standing in for AddressListener.onCancel; the listener and the dialog are both
 * ignored.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;
import com.telvinex.ui.dialog.AddressDialog;

/**
 * The default body of AddressDialog.AddressListener.onCancel: cancelling does nothing.
 */
public final class DefaultAddressCallbacks {

    public static void onCancel(AddressDialog.AddressListener listener, BaseDialog dialog) {}
}
