/*
 * Checks the workbench tab against the test server's state. It covers the company name, today's
 * clock status from a seeded clock record and the server's clock, and the application grid with
 * its unread badges. The badges hide once the server marks the approvals read.
 */
package com.telvinex.workbench;

import android.view.View;
import android.widget.TextView;

import com.telvinex.R;
import com.telvinex.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;
import java.time.ZoneId;

import server.State;

import static org.junit.Assert.assertEquals;

/** The workbench tab: main company, today's clock status, the application grid with unread counts */
public class WorkbenchTest extends WorkbenchTestCase {

    static TextView badge(View root, String app) {
        // The text's grandparent is taken as the grid cell, so this depends on the depth of the
        // cell layout.
        View cell = (View) findViewByText(root, app).getParent().getParent();
        return cell.findViewById(R.id.tv_workbench_item_child_unread);
    }

    @Test
    public void showsCompanyClockStatusAndApplications() throws Exception {
        // Monday 08:55: clocked in to work, not yet off
        long time = LocalDateTime.of(2024, 1, 8, 8, 55).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The server's now is one minute after the clock-in, 08:56, so only that day's clock-in
        // exists.
        server.state.clock = () -> time + 60_000;
        State.Clock clock = new State.Clock();
        clock.staffId = "s1";
        clock.companyId = "c1";
        clock.workDate = "2024-01-08";
        clock.time = time;
        server.state.clocks.add(clock);

        HomeActivity home = home("13800000001", "星河科技有限公司");
        View root = root(home);
        waitFor(() -> findViewByText(root, "工作汇报") != null && badge(root, "待我审批").isShown());
        assertEquals("2", badge(root, "待我审批").getText().toString());
        // That badge must be GONE, not just invisible.
        assertEquals(View.GONE, badge(root, "我的申请").getVisibility());
        waitFor(() -> findViewByText(root, "08:55") != null);
        assertEquals("不要忘记打下班卡哦", ((TextView) home.findViewById(R.id.tv_workbench_clock_tips)).getText().toString());

        tap(root, "去打卡");
        started("AttendanceActivity");
    }

    @Test
    public void readApprovalsLoseTheirCount() throws Exception {
        logIn("13800000001");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View root = root(home.get());
        waitFor(() -> findViewByText(root, "待我审批") != null && badge(root, "待我审批").isShown());
        for (State.ApproveInstance approval : server.state.approveInstances) {
            // Marks every approval read by s1 directly in the server's state; the badge is only
            // expected to hide after the home screen resumes.
            approval.readStaffIds.add("s1");
        }
        home.pause().resume();
        waitFor(() -> !badge(root, "待我审批").isShown());
    }
}
