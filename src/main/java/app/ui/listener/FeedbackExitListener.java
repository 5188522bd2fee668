/*
 * Handles the exit prompt on the feedback screen: confirming finishes the activity reached through
 * the exit callback, and cancelling goes to the shared default handler.
 */
package app.ui.listener;

import com.telvinex.ui.activity.FeedbackActivity;
import com.telvinex.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

import app.ui.dialog.DefaultDialogCallbacks;

/**
 *    desc   : 退出
 */
public final class FeedbackExitListener implements MessageDialog.ConfirmListener {

    public final FeedbackActivity.ExitCallback owner;

    public FeedbackExitListener(FeedbackActivity.ExitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // The dialog itself is not dismissed here; finishing the activity is the only action.
        owner.activity.finish();
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        DefaultDialogCallbacks.onCancel(this, dialog);
    }
}
