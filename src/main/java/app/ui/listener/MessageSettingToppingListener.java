/*
 * Turns a switch toggle on the message settings screen into a topping update, passing the new
 * checked state and the activity held by the owner callback to callSetTopping.
 */
package app.ui.listener;

import com.telvinex.ui.activity.MessageSettingActivity;
import com.hjq.widget.view.SwitchButton;

public final class MessageSettingToppingListener implements SwitchButton.OnCheckedChangeListener {

    public final MessageSettingActivity.SettingCallback owner;

    public MessageSettingToppingListener(MessageSettingActivity.SettingCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        // This runs on every toggle, both on and off, and the button argument is not used.
        MessageSettingActivity.callSetTopping(owner.activity, isChecked);
    }
}
