/*
 * Handles the retry action of the browser screen's status layout by calling the static reloadPage
 * with the activity held by the owning web client.
 */
package app.ui.listener;

import com.telvinex.ui.activity.BrowserActivity;
import com.telvinex.widget.StatusLayout;

/**
 *    desc   : 重试监听
 */
public final class BrowserRetryListener implements StatusLayout.StatusCallback {

    public final BrowserActivity.BrowserWebClient owner;

    public BrowserRetryListener(BrowserActivity.BrowserWebClient owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry(StatusLayout statusLayout) {
        BrowserActivity.reloadPage(owner.activity);
    }
}
