/*
 * Switch listener that passes each change of the disturb switch to
 * MessageSettingActivity.callSetDisturb for the activity held by its SettingCallback owner.
 */
package app.ui.listener;

import com.telvinex.ui.activity.MessageSettingActivity;
import com.hjq.widget.view.SwitchButton;

public final class MessageSettingDisturbListener implements SwitchButton.OnCheckedChangeListener {

    public final MessageSettingActivity.SettingCallback owner;

    public MessageSettingDisturbListener(MessageSettingActivity.SettingCallback owner) {
        this.owner = owner;
    }

    /**
     * Passes the switch's new checked state to callSetDisturb for the owner's activity; the button
     * is unused.
     */
    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        // owner.activity is read on every change, not captured when the listener is built.
        MessageSettingActivity.callSetDisturb(owner.activity, isChecked);
    }
}
