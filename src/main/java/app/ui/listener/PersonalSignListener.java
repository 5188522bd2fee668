/*
 * Result callback that hands the text edited on PersonalModifyActivity back to the
 * PersonalActivity held in its public field, as the sign value.
 */
package app.ui.listener;

import com.telvinex.ui.activity.PersonalActivity;
import com.telvinex.ui.activity.PersonalModifyActivity;

public final class PersonalSignListener implements PersonalModifyActivity.ResultListener {

    public final PersonalActivity activity;

    public PersonalSignListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancel goes to the shared PersonalModifyCallbacks.ignore with this listener, not to the
        // activity.
        PersonalModifyCallbacks.ignore(this);
    }

    /**
     * Forwards the edited text unchanged to setSign on the activity; cancel does nothing.
     */
    @Override
    public void onResult(String content) {
        activity.setSign(content);
    }
}
