/*
 * Checks two rules of the approval records. The first is the unread count on the workbench's
 * application, which clears once the records are listed and comes back when an approver decides
 * one. The second is the records screen's filters by type and status and its keyword search.
 * Filtering goes through the popup, and the filter tap is retried until the popup has opened.
 */
package com.telvinex.workbench;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telvinex.R;
import com.telvinex.ui.activity.ApproveSearchActivity;
import com.telvinex.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the approval jobs: unread counts and the record filters */
public class ApproveRulesTest extends WorkbenchTestCase {

    @Test
    public void unreadCountsClearOnceListedAndComeBackWhenDecided() throws Exception {
        logIn("13800000003");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View root = root(home.get());
        // The application grid and its badge load after the screen is set up, so both are awaited.
        waitFor(() -> findViewByText(root, "我的申请") != null && WorkbenchTest.badge(root, "我的申请").isShown());
        assertEquals("1", WorkbenchTest.badge(root, "我的申请").getText().toString());
        tap(root, "我的申请");
        View mine = root(Robolectric.buildActivity(ApproveSearchActivity.class, started("ApproveSearchActivity")).setup().get());
        waitFor(() -> findViewByText(mine, "李四的外出") != null);
        // The count is only expected to change after the home screen is paused and resumed.
        home.pause().resume();
        waitFor(() -> !WorkbenchTest.badge(root, "我的申请").isShown());

        // records logs in as the approver, so the applicant is logged in again before the home
        // screen resumes and reloads under that account.
        View toApprove = records("13800000001", "待我审批");
        tap(toApprove, "李四的请假");
        tap(dialog(), "同意");
        waitFor(() -> findViewByText(toApprove, "李四的请假") == null);
        logIn("13800000003");
        home.pause().resume();
        waitFor(() -> WorkbenchTest.badge(root, "我的申请").isShown());
        assertEquals("1", WorkbenchTest.badge(root, "我的申请").getText().toString());
    }

    @Test
    public void recordsFilteredByTypeStatusAndWord() throws Exception {
        View screen = records("13800000001", "待我审批");
        waitFor(() -> findViewByText(screen, "李四的补卡") != null && findViewByText(screen, "李四的请假") != null);
        filter(screen, "补卡");
        waitFor(() -> findViewByText(screen, "李四的请假") == null && findViewByText(screen, "李四的补卡") != null);
        filter(screen, "重置", "通过");
        waitFor(() -> findViewByText(screen, "暂无数据") != null);
        // Filtering by a type alone keeps the status chosen before
        filter(screen, "补卡");
        waitFor(() -> findViewByText(screen, "暂无数据") != null);
        filter(screen, "重置", "待审核");
        waitFor(() -> findViewByText(screen, "李四的补卡") != null && findViewByText(screen, "李四的请假") != null);

        EditText search = screen.findViewById(R.id.et_approve_search);
        search.setText("请假");
        // Sends the keyboard's search action, so the search runs as if the user had pressed
        // search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> findViewByText(screen, "李四的补卡") == null && findViewByText(screen, "李四的请假") != null);
    }

    /** Opens the filter popup, taps its choices and confirms */
    static void filter(View screen, String... choices) throws InterruptedException {
        // The choices load with the screen: until they have, a tap only says they are loading
        PopupWindow before = shadowOf(app()).getLatestPopupWindow();
        // Each poll either finds a popup newer than the one before, or clicks the filter button
        // and, through && false, reports not yet. The click therefore repeats until the choices
        // have loaded and the popup opens.
        waitFor(() -> shadowOf(app()).getLatestPopupWindow() != before
                || findViewByText(screen, "筛选").performClick() && false);
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        for (String choice : choices) {
            tap(popup, choice);
        }
        tap(popup, "确定");
    }
}
