/*
 * Forwards a MenuDialog choice on the status demo screen to the activity's onMenuSelected, while
 * cancelling falls back to the shared default menu handler.
 */
package app.ui.listener;

import com.telvinex.ui.activity.StatusActivity;
import com.telvinex.ui.dialog.MenuDialog;
import com.hjq.base.BaseDialog;

import app.ui.dialog.DefaultMenuCallbacks;

/**
 *    desc   : 普通菜单选择监听器
 */
public final class StatusMenuListener implements MenuDialog.MenuListener {

    public final StatusActivity activity;

    public StatusMenuListener(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        DefaultMenuCallbacks.onCancel(this, dialog);
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, Object data) {
        // Unlike the other menu listeners, the item is passed on as an Object without a cast, so
        // items of any type are accepted.
        activity.onMenuSelected(dialog, position, data);
    }
}
