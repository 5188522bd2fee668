/*
 * Logs in as seeded users of the mock server, opens each message list, and answers or follows a
 * row, then checks the server's State as well as the screen. await() waits for a text to appear,
 * tap and tapRow click the text or its row, and started() checks which activity a click launched.
 * Some tests first alter the seeded state to cover rows built from partial data: a fixed clock, a
 * notice message stripped of its extras, or an approval without a name.
 */
package com.telvinex.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;

import com.telvinex.ui.activity.AttendanceActivity;
import com.telvinex.ui.activity.MessageApproveActivity;
import com.telvinex.ui.activity.MessageAttendanceActivity;
import com.telvinex.ui.activity.MessageInviteActivity;
import com.telvinex.ui.activity.MessageNoticeActivity;
import com.telvinex.ui.activity.NoticeDetailsActivity;
import com.telvinex.ui.activity.MessageRelationActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

import app.prefs.UserPrefs;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** What the rows of the lists offer: invitations, relations and approvals answered, notices opened, attendance messages leading to clocking in. */
public class MessageAnswerTest extends MessageTestCase {

    @Test
    public void agreeingToAnInvitationMakesTheUserAMember() throws Exception {
        logIn("13800000002");
        Activity screen = open(MessageInviteActivity.class, null);
        await(screen, "你的同事张三邀请你加入星河科技有限公司");
        // Once the invitation row shows, the loading hint must already be gone.
        assertNull(findViewByText(screen.getWindow().getDecorView(), "加载中…"));
        tap(screen, "同意");
        await(screen, "已同意");
        // Agreeing creates a staff record for user u2 in company c1 on the server.
        assertNotNull(server.state.staffOf("u2", "c1"));
    }

    @Test
    public void refusingARelationKeepsItRefused() throws Exception {
        logIn("13800000001");
        Activity screen = open(MessageRelationActivity.class, null);
        await(screen, "远航物流有限公司邀请你司[星河科技有限公司]成为其供应商");
        tap(screen, "拒绝");
        await(screen, "已拒绝");
        // A refusal stores status 2 on the relation.
        assertEquals(2, server.state.relations.get(0).status);
        // Opening the list marked the type read.
        assertEquals(1, server.state.notify("n7").isRead);
    }

    @Test
    public void missedClockInLeadsToClockingIn() throws Exception {
        logIn("13800000001");
        // A late clock-in (Monday 10:00) is a clock exception: it makes an attendance message.
        long monday = LocalDate.of(2024, 1, 8).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The server's clock is replaced so that the clock-in below counts as late.
        server.state.clock = () -> monday;
        // The clock-in goes straight to the server with the logged-in token rather than through
        // the UI, so only the message it produces is under test.
        post("clock/clockIn", "{\"latitude\":22.5405,\"longitude\":113.9345}", UserPrefs.getInstance().getToken());
        Activity screen = open(MessageAttendanceActivity.class, null);
        await(screen, "2024-01-08 09:00 上班打卡迟到");
        await(screen, "你在2024-01-03有1次缺卡，请及时补卡");
        // Both the missed-clock row and the more-records link must start the attendance screen.
        tapRow(screen, "2024-01-03 09:00");
        started(AttendanceActivity.class);
        tap(screen, "更多打卡记录");
        started(AttendanceActivity.class);
    }

    @Test
    public void noticeMessageOpensTheNotice() throws Exception {
        logIn("13800000003");
        MessageNoticeActivity list = open(MessageNoticeActivity.class, null);
        tapRow(list, "春节放假安排");
        Intent notice = started(NoticeDetailsActivity.class);
        assertEquals("an1", notice.getStringExtra("key"));
        // The started intent is replayed to open the details screen, which loads the notice by the
        // key an1.
        await(open(NoticeDetailsActivity.class, notice), "春节放假安排");

        // A message that comes without the notice's details keeps no publisher from another row
        server.state.notify("n4").extra = null;
        list.refresh();
        RecyclerView rows = list.findViewById(R.id.rv_message_list);
        // Waits until the old row's title is gone, then idles so the refreshed rows are bound
        // before the first row is read.
        waitFor(() -> findViewByText(rows, "办公区安全须知") == null);
        idle(100);
        TextView publisher = rows.getChildAt(0).findViewById(R.id.tv_message_notice_item_company);
        // The first row's publisher must be empty rather than a value left over from another row.
        assertEquals("", publisher.getText().toString());
    }

    @Test
    public void agreeingToAnApproval() throws Exception {
        logIn("13800000001");
        // A message whose approval has no name still shows
        server.state.notify("n8").extra.remove("approveName");
        Activity screen = open(MessageApproveActivity.class, null);
        await(screen, "开始时间：2024-01-08\n结束时间：2024-01-09\n时长：");
        tap(screen, "同意");
        await(screen, "已通过");
        // Agreeing stores status 1 on approval instance ai2.
        assertEquals(1, State.find(server.state.approveInstances, i -> i.instanceId.equals("ai2")).status);
    }
}
