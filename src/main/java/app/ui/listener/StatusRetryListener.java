/*
 * Drives a staged retry on the status demo screen: the loading state shows at once, and the empty
 * state replaces it 2.5 seconds later.
 */
package app.ui.listener;

import com.telvinex.ui.activity.StatusActivity;
import com.telvinex.widget.StatusLayout;

/**
 *    desc   : 重试监听
 */
public final class StatusRetryListener implements StatusLayout.StatusCallback {

    public final StatusActivity activity;

    public StatusRetryListener(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(StatusLayout statusLayout) {
        StatusActivity activity = this.activity;
        // Loading is shown first so the layout has something visible during the 2500 ms delay.
        activity.showLoading();
        // The delayed task holds the activity, so it runs even if the user taps retry again before
        // it fires, and each tap queues its own showEmpty.
        activity.postDelayed(()-> activity.showEmpty(), 2500L);
    }
}
