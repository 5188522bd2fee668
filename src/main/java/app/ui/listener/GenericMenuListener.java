/*
 * A menu listener that is not tied to one screen. Choices go to the owning MenuScreen's
 * onMenuSelected, and cancelling goes to the shared default menu handler.
 */
package app.ui.listener;

import com.telvinex.ui.dialog.MenuDialog;
import com.hjq.base.BaseDialog;

import app.ui.dialog.DefaultMenuCallbacks;

public final class GenericMenuListener implements MenuDialog.MenuListener {

    public final MenuScreen owner;

    public GenericMenuListener(MenuScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        DefaultMenuCallbacks.onCancel(this, dialog);
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, Object item) {
        // The item is cast to String, so non-String menu items throw ClassCastException here.
        owner.onMenuSelected(dialog, position, (String) item);
    }
}
