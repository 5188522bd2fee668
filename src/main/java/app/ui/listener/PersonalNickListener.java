/*
 * Result callback that hands the text edited on PersonalModifyActivity back to the
 * PersonalActivity held in its public field, as the nickname.
 */
package app.ui.listener;

import com.telvinex.ui.activity.PersonalActivity;
import com.telvinex.ui.activity.PersonalModifyActivity;

public final class PersonalNickListener implements PersonalModifyActivity.ResultListener {

    public final PersonalActivity activity;

    public PersonalNickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancel goes to the shared PersonalModifyCallbacks.ignore with this listener, not to the
        // activity.
        PersonalModifyCallbacks.ignore(this);
    }

    /**
     * Forwards the edited text unchanged to updateNick on the activity; cancel does nothing.
     */
    @Override
    public void onResult(String content) {
        activity.updateNick(content);
    }
}
