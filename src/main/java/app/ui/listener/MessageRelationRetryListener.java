/*
 * Reacts to the status layout's retry action by reloading the message relation screen through the
 * static reload, reaching the activity through the owner load callback.
 */
package app.ui.listener;

import com.telvinex.ui.activity.MessageRelationActivity;
import com.telvinex.widget.StatusLayout;

/**
 *    desc   : 重试监听
 */
public final class MessageRelationRetryListener implements StatusLayout.StatusCallback {

    public final MessageRelationActivity.LoadCallback owner;

    public MessageRelationRetryListener(MessageRelationActivity.LoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry(StatusLayout statusLayout) {
        MessageRelationActivity.reload(owner.activity);
    }
}
