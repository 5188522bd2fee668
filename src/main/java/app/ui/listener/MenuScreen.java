/*
 * A screen's callback for a picked menu item: the dialog, the item's position and its text.
 */
package app.ui.listener;

import com.hjq.base.BaseDialog;

/**
 * A screen that handles the picks of its menus (GenericMenuListener hands them on).
 */
public interface MenuScreen {

    void onMenuSelected(BaseDialog dialog, int position, String item);
}
