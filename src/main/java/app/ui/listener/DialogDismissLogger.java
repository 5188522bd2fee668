/*
 * Shows a fixed toast through the dialog activity each time a dialog this listener is registered
 * on is dismissed, making that lifecycle step visible.
 */
package app.ui.listener;

import com.telvinex.ui.activity.DialogActivity;
import com.hjq.base.BaseDialog;

/**
 *    desc   : Dialog 销毁监听回调代理
 */
public final class DialogDismissLogger implements BaseDialog.OnDismissListener {

    public final DialogActivity activity;

    public DialogDismissLogger(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(BaseDialog dialog) {
        activity.toast("Dialog \u9500\u6bc1\u4e86");
    }
}
