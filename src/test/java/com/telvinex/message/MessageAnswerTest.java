package com.telvinex.message;

import android.app.Activity;

import com.telvinex.ui.activity.MessageInviteActivity;
import com.telvinex.ui.activity.MessageRelationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Invitations and relations are answered from their message lists. */
public class MessageAnswerTest extends MessageTestCase {

    @Test
    public void agreeingToAnInvitationMakesTheUserAMember() throws Exception {
        logIn("13800000002");
        Activity screen = open(MessageInviteActivity.class, null);
        await(screen, "你的同事张三邀请你加入星河科技有限公司");
        tap(screen, "同意");
        await(screen, "已同意");
        assertNotNull(server.state.staffOf("u2", "c1"));
    }

    @Test
    public void refusingARelationKeepsItRefused() throws Exception {
        logIn("13800000001");
        Activity screen = open(MessageRelationActivity.class, null);
        await(screen, "远航物流有限公司邀请你司[星河科技有限公司]成为其供应商");
        tap(screen, "拒绝");
        await(screen, "已拒绝");
        assertEquals(2, server.state.relations.get(0).status);
        // Opening the list marked the type read.
        assertEquals(1, server.state.notify("n7").isRead);
    }
}
