/*
 * Shows a fixed toast through the dialog activity each time a dialog this listener is registered
 * on is shown, making that lifecycle step visible.
 */
package app.ui.listener;

import com.telvinex.ui.activity.DialogActivity;
import com.hjq.base.BaseDialog;

/**
 *    desc   : Dialog 显示监听回调代理
 */
public final class DialogShowLogger implements BaseDialog.OnShowListener {

    public final DialogActivity activity;

    public DialogShowLogger(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(BaseDialog dialog) {
        activity.toast("Dialog \u663e\u793a\u4e86");
    }
}
