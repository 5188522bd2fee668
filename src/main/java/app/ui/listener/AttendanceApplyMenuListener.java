/*
 * Forwards a MenuDialog choice on the attendance application screen to the activity's
 * onMenuItemSelected, while cancelling falls back to the shared default menu handler.
 */
package app.ui.listener;

import com.telvinex.ui.activity.AttendanceApplyActivity;
import com.telvinex.ui.dialog.MenuDialog;
import com.hjq.base.BaseDialog;

import app.ui.dialog.DefaultMenuCallbacks;

/**
 *    desc   : 普通菜单选择监听器
 */
public final class AttendanceApplyMenuListener implements MenuDialog.MenuListener {

    public final AttendanceApplyActivity activity;

    public AttendanceApplyMenuListener(AttendanceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        DefaultMenuCallbacks.onCancel(this, dialog);
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, Object item) {
        // The item is cast to String, so a menu built from non-String items throws
        // ClassCastException here. The position passes through unchanged.
        activity.onMenuItemSelected(dialog, position, (String) item);
    }
}
