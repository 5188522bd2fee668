/*
 * Handles the retry action on the X5 browser screen's status layout by calling the static
 * reloadPage with the activity reached through the owning web client.
 */
package app.ui.listener;

import com.telvinex.ui.activity.BrowserX5Activity;
import com.telvinex.widget.StatusLayout;

/**
 *    desc   : 重试监听
 */
public final class BrowserX5RetryListener implements StatusLayout.StatusCallback {

    public final BrowserX5Activity.BrowserWebClient owner;

    public BrowserX5RetryListener(BrowserX5Activity.BrowserWebClient owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry(StatusLayout statusLayout) {
        BrowserX5Activity.reloadPage(owner.activity);
    }
}
