/*
 * Selection callback that hands the office picked on CompanyOfficeActivity back to the
 * CompanyAddActivity held in its public field.
 */
package app.ui.listener;

import com.telvinex.ui.activity.CompanyAddActivity;
import com.telvinex.ui.activity.CompanyOfficeActivity;

public final class CompanyAddOfficeListener implements CompanyOfficeActivity.SelectCallback {

    public final CompanyAddActivity activity;

    public CompanyAddOfficeListener(CompanyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancel goes to the shared CompanyOfficeCallbacks.ignore with this listener, not to the
        // activity.
        CompanyOfficeCallbacks.ignore(this);
    }

    /**
     * Forwards the picked id and name to setOffice; neither is checked here, and cancel does
     * nothing.
     */
    @Override
    public void onSelected(String id, String name) {
        activity.setOffice(id, name);
    }
}
