/*
 * Opens the settings of the relation type from its list and flips the on-top and receive switches.
 * It checks that server user u1 then stores type 6 as topped and muted, and that a fresh settings
 * screen reads both values back. Finally it checks that a change the server refuses is reverted on
 * screen after exactly one request.
 */
package com.telvinex.message;

import android.app.Activity;

import com.hjq.widget.view.SwitchButton;
import com.telvinex.R;
import com.telvinex.ui.activity.MessageRelationActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import server.Refusal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A type's settings (on top, receive) open from its list and are kept on the server. */
public class MessageSettingTest extends MessageTestCase {

    @Test
    public void toppingAndDisturbAreKept() throws Exception {
        logIn("13800000001");
        tap(open(MessageRelationActivity.class, null), "设置");
        Activity setting = followStartedActivity();
        SwitchButton topping = setting.findViewById(R.id.sb_message_setting_topping);
        SwitchButton receive = setting.findViewById(R.id.sb_message_setting_disturb);
        // Waits for the receive switch to load as on, so the clicks act on the loaded state.
        waitFor(receive::isChecked);
        topping.performClick();
        receive.performClick();
        waitFor(() -> server.state.user("u1").toppedTypes.contains(6) && server.state.user("u1").mutedTypes.contains(6));

        // A second instance built from the same intent proves the values come from the server, not
        // from the first screen.
        Activity again = open(setting.getClass(), setting.getIntent());
        await(again, "公司关系");
        SwitchButton topped = again.findViewById(R.id.sb_message_setting_topping);
        waitFor(topped::isChecked);
        assertTrue(!((SwitchButton) again.findViewById(R.id.sb_message_setting_disturb)).isChecked());
        // Exactly one type is topped after the click.
        assertEquals(1, server.state.user("u1").toppedTypes.size());

        // A change the server refuses is taken back, without asking the server again
        AtomicInteger asked = new AtomicInteger();
        // The change-order route now counts its calls and refuses every one.
        server.route("notify/changeOrder", r -> {
            asked.incrementAndGet();
            throw new Refusal("网络异常");
        });
        topped.performClick();
        // The switch snaps back to checked. settle() lets pending work finish so that any repeat
        // request would be counted, and a count of one proves there was none.
        waitFor(() -> topped.isChecked());
        settle();
        assertEquals(1, asked.get());
    }
}
