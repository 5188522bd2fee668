/*
 * Feeds OpenClickActivity the JSON extra that a push notification click delivers, and checks which
 * message list it starts. openNotification wraps the given n_extras value into that JSON under
 * JMessageExtra. The screen reads notifyType, starts the matching list, and finishes itself in
 * every case.
 */
package com.telvinex.message;

import android.app.Activity;
import android.content.Intent;
import com.telvinex.ui.activity.MessageApplyActivity;
import com.telvinex.ui.activity.MessageApproveActivity;
import com.telvinex.ui.activity.MessageAttendanceActivity;
import com.telvinex.ui.activity.MessageInviteActivity;
import com.telvinex.ui.activity.MessageNoticeActivity;
import com.telvinex.ui.activity.MessageRelationActivity;
import com.telvinex.ui.activity.OpenClickActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A notification opens its type's list; which type opens which list. */
public class MessageRulesTest extends MessageTestCase {

    /**
     * extras is spliced in raw, so it must itself be a JSON value: an object in the normal cases,
     * or a string in the unreadable case.
     */
    private static Activity openNotification(String extras) {
        return open(OpenClickActivity.class, new Intent().putExtra("JMessageExtra",
                "{\"msg_id\":\"1\",\"rom_type\":1,\"n_title\":\"消息\",\"n_content\":\"新消息\",\"n_extras\":" + extras + "}"));
    }

    @Test
    public void notificationOpensTheListOfItsType() throws Exception {
        logIn("13800000002");
        Activity click = openNotification("{\"notifyType\":\"5\"}");
        assertTrue(click.isFinishing());
        await(follow(MessageInviteActivity.class), "张三邀请你加入团队");
    }

    @Test
    public void eachTypeOpensItsOwnList() throws Exception {
        Class<?>[] lists = {MessageApplyActivity.class, MessageNoticeActivity.class, MessageApproveActivity.class,
                MessageAttendanceActivity.class, MessageInviteActivity.class, MessageRelationActivity.class};
        // Types 1 to 6 map in order onto the lists array, so type 3 must start lists[2], the
        // approval list.
        for (int type = 1; type <= 6; type++) {
            openNotification("{\"notifyType\":\"" + type + "\"}");
            assertEquals(lists[type - 1].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
        // Other types and unreadable extras open nothing, and the notification screen still closes.
        openNotification("{\"notifyType\":\"9\"}");
        // Here the extras are a JSON string rather than an object, so no type can be read, yet the
        // screen still finishes.
        assertTrue(openNotification("\"[1,2]\"").isFinishing());
        // Each of the six starts was consumed by getNextStartedActivity in the loop, so an empty
        // queue proves that type 9 and the unreadable extras started nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
