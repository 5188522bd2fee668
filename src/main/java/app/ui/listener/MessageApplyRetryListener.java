/*
 * Reacts to the status layout's retry action by reloading the message apply screen through the
 * static reload, reaching the activity through the owner load callback.
 */
package app.ui.listener;

import com.telvinex.ui.activity.MessageApplyActivity;
import com.telvinex.widget.StatusLayout;

/**
 *    desc   : 重试监听
 */
public final class MessageApplyRetryListener implements StatusLayout.StatusCallback {

    public final MessageApplyActivity.LoadCallback owner;

    public MessageApplyRetryListener(MessageApplyActivity.LoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry(StatusLayout statusLayout) {
        MessageApplyActivity.reload(owner.activity);
    }
}
