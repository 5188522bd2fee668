/*
 * A single shared MessageDialog listener that does nothing on confirm and passes cancel to the
 * shared default handler. It suits prompts that only need to be acknowledged.
 */
package app.ui.listener;

import com.telvinex.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

import app.ui.dialog.DefaultDialogCallbacks;

/**
 *    desc   : 确定时不做处理的 MessageDialog 监听
 */
public final class MessageDialogNoopListener implements MessageDialog.ConfirmListener {

    /**
     * The class has no fields, so one shared instance can be reused for every dialog.
     */
    public static final MessageDialogNoopListener INSTANCE = new MessageDialogNoopListener();

    @Override
    public void onCancel(BaseDialog dialog) {
        DefaultDialogCallbacks.onCancel(this, dialog);
    }

    /**
     * Confirming is deliberately empty, so this listener does not dismiss the dialog.
     */
    @Override
    public void onConfirm(BaseDialog dialog) {}
}
