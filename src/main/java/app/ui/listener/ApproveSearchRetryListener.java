/*
 * Reacts to the status layout's retry action by reloading the approval search screen through the
 * static reload, reaching the activity through the owner load callback.
 */
package app.ui.listener;

import com.telvinex.ui.activity.ApproveSearchActivity;
import com.telvinex.widget.StatusLayout;

/**
 *    desc   : 重试监听
 */
public final class ApproveSearchRetryListener implements StatusLayout.StatusCallback {

    public final ApproveSearchActivity.LoadCallback owner;

    public ApproveSearchRetryListener(ApproveSearchActivity.LoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry(StatusLayout statusLayout) {
        // The statusLayout argument is not used; only owner.activity is read.
        ApproveSearchActivity.reload(owner.activity);
    }
}
