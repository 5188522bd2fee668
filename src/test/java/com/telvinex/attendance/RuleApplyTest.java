/*
 * Opens pages reached from the clock-in tab and checks what they show from the server's data. On
 * the rule page these are the address, hours, late and early rules and name. On the exceptions
 * page they are the pending count, kit forms opened in the in-app browser, and the handle button's
 * kit dialog.
 */
package com.telvinex.attendance;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.ui.activity.BrowserX5Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rule page and the exceptions page, both opened from the clock-in tab */
public class RuleApplyTest extends AttendanceTestCase {

    @Test
    public void rulePageShowsTheCompanyRule() throws Exception {
        View clock = open(false).getWindow().getDecorView();
        clock.findViewById(R.id.tv_clock_rule).performClick();
        View root = followStartedActivity().getWindow().getDecorView();
        // The fields fill in when the rule arrives, so a non-empty address marks the page as
        // loaded.
        waitFor(() -> !text(root, R.id.tv_attendance_rule_work_address).isEmpty());
        assertEquals("深圳市南山区科技园科苑路15号（300米内）", text(root, R.id.tv_attendance_rule_work_address));
        assertEquals("标准班 09:00-18:00，周一、二、三、四、五", text(root, R.id.tv_attendance_rule_work_time));
        assertEquals("上班打卡晚于09:00记为迟到\n下班打卡早于18:00记为早退", text(root, R.id.tv_attendance_rule_late_rule));
        assertEquals("张三", text(root, R.id.tv_attendance_rule_name));
    }

    @Test
    public void applyPageListsExceptionsAndOpensKits() throws Exception {
        // One late clock today gives exactly one pending exception, which the count of 1 below
        // checks.
        storeClock("s1", TODAY, 0, "09:20", 1, false);
        View clock = open(false).getWindow().getDecorView();
        waitFor(() -> clock.findViewById(R.id.view_clock_apply_tips).getVisibility() == View.VISIBLE);
        clock.findViewById(R.id.rl_clock_apply).performClick();
        Activity apply = followStartedActivity();
        View root = apply.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.ll_attendacne_apply_apply).getVisibility() == View.VISIBLE);
        // Extra looper time lets the lists lay out before their texts are read.
        idle(100);
        assertEquals("1", text(root, R.id.tv_attendance_apply_pending_number));
        assertTrue(findViewByText(root, "迟到：") != null);

        // A kit opens its form
        ((View) findViewByText(root, "请假").getParent()).performClick();
        BrowserX5Activity browser = (BrowserX5Activity) followStartedActivity();
        String url = browser.getIntent().getStringExtra("url");
        assertTrue(url.startsWith(server.url() + "files/"));
        assertEquals(url, shadowOf(browser.<android.webkit.WebView>findViewById(R.id.wv_browser_x5_view)).getLastLoadedUrl());
        // The form is a file the server stores: the URL's last segment is its upload id, and its
        // content must contain the form's heading text.
        assertTrue(new String(server.state.uploads.get(url.substring(url.lastIndexOf('/') + 1)).bytes, "UTF-8").contains("请假申请"));

        // The exception's handle button offers the kits too
        RecyclerView pending = root.findViewById(R.id.rv_attendance_apply_pending);
        // Only the first row is used, which is the one for the late clock.
        pending.getChildAt(0).findViewById(R.id.btn_attendance_apply_pending_handle).performClick();
        findViewByText(dialog(), "补卡").performClick();
        assertEquals(BrowserX5Activity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }
}
