/*
 * Shows a fixed toast through the dialog activity each time a popup window this listener is
 * registered on is dismissed.
 */
package app.ui.listener;

import com.telvinex.ui.activity.DialogActivity;
import com.hjq.base.BasePopupWindow;

/**
 *    desc   : PopupWindow 销毁监听回调代理
 */
public final class PopupDestroyLogger implements BasePopupWindow.OnDismissListener {

    public final DialogActivity activity;

    public PopupDestroyLogger(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(BasePopupWindow popupWindow) {
        activity.toast("PopupWindow \u9500\u6bc1\u4e86");
    }
}
