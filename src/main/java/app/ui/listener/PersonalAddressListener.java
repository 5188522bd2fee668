/*
 * Connects the AddressDialog to the personal info screen: a chosen province, city and area go to
 * the activity's onAddressSelected, and cancelling goes to the shared default handler.
 */
package app.ui.listener;

import com.telvinex.ui.activity.PersonalActivity;
import com.telvinex.ui.dialog.AddressDialog;
import com.hjq.base.BaseDialog;

import app.ui.dialog.DefaultAddressCallbacks;

/**
 *    desc   : AddressDialog Listener
 */
public final class PersonalAddressListener implements AddressDialog.AddressListener {

    public final PersonalActivity activity;

    public PersonalAddressListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        DefaultAddressCallbacks.onCancel(this, dialog);
    }

    @Override
    public void onSelected(BaseDialog dialog, String province, String city, String area) {
        // The three strings and the dialog are passed through without checks, so the activity
        // handles any empty value and decides whether to close the dialog.
        activity.onAddressSelected(dialog, province, city, area);
    }
}
