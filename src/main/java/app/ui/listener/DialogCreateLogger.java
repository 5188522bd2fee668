/*
 * Shows a fixed toast through the dialog activity each time a dialog this listener is registered
 * on is created, making that lifecycle step visible.
 */
package app.ui.listener;

import com.telvinex.ui.activity.DialogActivity;
import com.hjq.base.BaseDialog;

/**
 *    desc   : Dialog 创建监听回调代理
 */
public final class DialogCreateLogger implements BaseDialog.OnCreateListener {

    public final DialogActivity activity;

    public DialogCreateLogger(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(BaseDialog dialog) {
        activity.toast("Dialog \u521b\u5efa\u4e86");
    }
}
