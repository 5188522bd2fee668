/*
 * Each of three buttons builds and shows a fresh piece of UI on every tap. These are a message
 * dialog with confirm and cancel, a menu dialog, and a list popup anchored to the tapped button.
 * The message dialog's create, show and dismiss events, and the popup's show and dismiss events,
 * go to logger listeners built with this activity. Menu selections go to a GenericMenuListener
 * built with this activity, which is a MenuScreen, and popup picks are toasted inline.
 */
package com.telvinex.ui.activity;

import android.view.View;

import com.hjq.base.BaseDialog;
import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.ui.dialog.MenuDialog;
import com.telvinex.ui.dialog.MessageDialog;
import com.telvinex.ui.popup.ListPopup;

import app.ui.listener.DialogCreateLogger;
import app.ui.listener.DialogDismissLogger;
import app.ui.listener.DialogShowLogger;
import app.ui.listener.GenericMenuListener;
import app.ui.listener.MenuScreen;
import app.ui.listener.MessageDialogNoopListener;
import app.ui.listener.PopupDestroyLogger;
import app.ui.listener.PopupShowLogger;

/**
 * Demo of the dialogs and the popup: a message dialog and a list popup that tell of their events
 * in toasts, and a menu and the popup whose picks are toasted.
 */
public final class DialogActivity extends AppBaseActivity implements MenuScreen {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(findViewById(R.id.btn_dialog_message), findViewById(R.id.btn_dialog_menu),
                findViewById(R.id.btn_dialog_popup));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id; a click from any other view does nothing.
        if (view.getId() == R.id.btn_dialog_message) {
            // The dialog is rebuilt on every tap, so each tap reports its own create, show and
            // dismiss events.
            new MessageDialog.Builder(this)
                    .setTitle("我是标题")
                    .setMessage("我是内容")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(MessageDialogNoopListener.INSTANCE)
                    .addOnCreateListener(new DialogCreateLogger(this))
                    .addOnShowListener(new DialogShowLogger(this))
                    .addOnDismissListener(new DialogDismissLogger(this))
                    .show();
        } else if (view.getId() == R.id.btn_dialog_menu) {
            // Built with this activity as the MenuScreen, so onMenuSelected below is the hook for
            // picks.
            new MenuDialog.Builder(this)
                    .setList("选项一", "选项二", "选项三")
                    .setListener(new GenericMenuListener(this))
                    .show();
        } else if (view.getId() == R.id.btn_dialog_popup) {
            // show(view) anchors the popup to the pressed button; the picked data is turned into a
            // string for the toast.
            new ListPopup.Builder(this)
                    .setItemTexts("选择一", "选择二", "选择三")
                    .setOnItemClickListener((popupWindow, position, data) -> toast(String.valueOf(data)))
                    .addOnShowListener(new PopupShowLogger(this))
                    .addOnDismissListener(new PopupDestroyLogger(this))
                    .show(view);
        }
    }

    @Override
    public void onMenuSelected(BaseDialog dialog, int position, String item) {
        // Shows the picked position and its text together in one toast.
        toast("位置：" + position + "，文本：" + item);
    }
}
