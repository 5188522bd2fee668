/*
 * Forwards a MenuDialog choice on the head photo screen to the activity's onMenuSelected, while
 * cancelling falls back to the shared default menu handler.
 */
package app.ui.listener;

import com.telvinex.ui.activity.HeadPhotoActivity;
import com.telvinex.ui.dialog.MenuDialog;
import com.hjq.base.BaseDialog;

import app.ui.dialog.DefaultMenuCallbacks;

/**
 *    desc   : HeadPhotoActivity Callback
 */
public final class HeadPhotoMenuListener implements MenuDialog.MenuListener {

    public final HeadPhotoActivity activity;

    public HeadPhotoMenuListener(HeadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        DefaultMenuCallbacks.onCancel(this, dialog);
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, Object item) {
        // The item is cast to String, so non-String menu items throw ClassCastException here.
        activity.onMenuSelected(dialog, position, (String) item);
    }
}
