/*
 * Receives image picker results for the head photo screen. A selected path list goes to the
 * activity's onImagesSelected, and cancelling goes to the shared do-nothing handler.
 */
package app.ui.listener;

import com.telvinex.ui.activity.HeadPhotoActivity;
import com.telvinex.ui.activity.ImageSelectActivity;

import java.util.List;

/**
 *    desc   : ImageSelectActivity Callback
 */
public final class HeadPhotoSelectListener implements ImageSelectActivity.SelectListener {

    public final HeadPhotoActivity activity;

    public HeadPhotoSelectListener(HeadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancelling passes this listener to the do-nothing handler, so nothing happens on cancel.
        ImageSelectCallbacks.ignore(this);
    }

    @Override
    public void onSelected(List<String> data) {
        // The list is handed over as received, without any check for empty input.
        activity.onImagesSelected(data);
    }
}
