/*
 * Runs the approval screens as users. An approval group's form opens in the browser. An approver
 * agrees to one record, refuses another, and then sees both among the decided ones. An applicant
 * withdraws and deletes a submitted record and deletes a draft, with the server's state checked
 * afterwards.
 */
package com.telvinex.workbench;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telvinex.R;
import com.telvinex.ui.activity.ApproveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Approvals: the groups' forms, the records by tab and the actions on a record */
public class ApproveTest extends WorkbenchTestCase {

    @Test
    public void groupFormOpensInBrowser() throws Exception {
        tap(root(home("13800000001", "星河科技有限公司")), "发起审批");
        // Robolectric only records a started activity, so the screen is built from the intent the
        // tap started.
        View groups = root(Robolectric.buildActivity(ApproveActivity.class, started("ApproveActivity")).setup().get());
        waitFor(() -> findViewByText(groups, "行政办公") != null);
        assertNotNull(findViewByText(groups, "假勤管理"));
        tap(groups, "报销");
        Intent intent = started("BrowserX5Activity");
        // Tapping a form opens the browser on its model, here m4, with the form's name as the
        // title.
        assertTrue(intent.getStringExtra("url").endsWith("/webviews/approve?modelId=m4"));
        assertEquals("报销", intent.getStringExtra("title"));
    }

    @Test
    public void approverAgreesAndRefuses() throws Exception {
        View screen = records("13800000001", "待我审批");
        waitFor(() -> findViewByText(screen, "李四的请假") != null);
        tap(screen, "李四的请假");
        tap(dialog(), "同意");
        waitFor(() -> findViewByText(screen, "李四的请假") == null);
        assertEquals("操作成功", latestToast());

        tap(screen, "李四的补卡");
        // Refusing asks for a reason first; the reason is typed into the dialog's input and then
        // confirmed.
        tap(dialog(), "拒绝");
        ((EditText) dialog().findViewById(R.id.et_input_message)).setText("缺少证明");
        tap(dialog(), "确定");
        waitFor(() -> findViewByText(screen, "暂无数据") != null);
        // The reason is kept on the server's second instance under "审批意见".
        assertEquals("缺少证明", server.state.approveInstances.get(1).fields.get("审批意见"));

        tap(screen, "我已审批");
        // The decided tab lists both records, the refused one with its status.
        waitFor(() -> findViewByText(screen, "拒绝") != null && findViewByText(screen, "李四的请假") != null);
        tap(screen, "李四的外出");
        assertTrue(started("BrowserX5Activity").getStringExtra("url").endsWith("instanceId=ai3"));
    }

    @Test
    public void applicantWithdrawsAndDeletes() throws Exception {
        View screen = records("13800000001", "我的申请");
        waitFor(() -> findViewByText(screen, "待审核") != null);
        tap(screen, "张三的报销");
        tap(dialog(), "撤销");
        waitFor(() -> findViewByText(screen, "撤销") != null);
        tap(screen, "张三的报销");
        tap(dialog(), "删除");
        // Deleting asks for confirmation, so the second tap confirms.
        tap(dialog(), "确定");
        waitFor(() -> findViewByText(screen, "张三的报销") == null);

        tap(screen, "草稿");
        tap(screen, "张三提交的张三的请假");
        tap(dialog(), "删除");
        tap(dialog(), "确定");
        waitFor(() -> findViewByText(screen, "暂无数据") != null);
        assertNull(server.state.approveInstances.stream().filter(i -> i.instanceId.equals("ai5")).findAny().orElse(null));
    }
}
