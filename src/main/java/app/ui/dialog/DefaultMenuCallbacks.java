/*
 * A static no-op standing in for OnListener.onCancel; the listener and the dialog are both
 * ignored.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;
import com.telvinex.ui.dialog.MenuDialog;

/**
 * The default body of MenuDialog.OnListener.onCancel: cancelling does nothing.
 */
public final class DefaultMenuCallbacks {

    public static void onCancel(MenuDialog.OnListener<?> listener, BaseDialog dialog) {}
}
