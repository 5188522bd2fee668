/*
 * Shows a fixed toast through the dialog activity each time a popup window this listener is
 * registered on is shown.
 */
package app.ui.listener;

import com.telvinex.ui.activity.DialogActivity;
import com.hjq.base.BasePopupWindow;

/**
 *    desc   : PopupWindow 显示监听回调代理
 */
public final class PopupShowLogger implements BasePopupWindow.OnShowListener {

    public final DialogActivity activity;

    public PopupShowLogger(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(BasePopupWindow popupWindow) {
        activity.toast("PopupWindow \u663e\u793a\u4e86");
    }
}
