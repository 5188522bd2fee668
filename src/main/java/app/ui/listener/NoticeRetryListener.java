/*
 * Reacts to the status layout's retry action by reloading the notice screen through the static
 * reload, reaching the activity through the owner load callback.
 */
package app.ui.listener;

import com.telvinex.ui.activity.NoticeActivity;
import com.telvinex.widget.StatusLayout;

/**
 *    desc   : 重试监听
 */
public final class NoticeRetryListener implements StatusLayout.StatusCallback {

    public final NoticeActivity.LoadCallback owner;

    public NoticeRetryListener(NoticeActivity.LoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry(StatusLayout statusLayout) {
        NoticeActivity.reload(owner.activity);
    }
}
