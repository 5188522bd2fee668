/*
 * Checks the statistics screens opened from the tab: my month and week with the handling menu of
 * an early leave, the team's counts with their per-type lists, and the early and late rankings.
 * Each test taps a view on the tab, follows the started activity and waits for text that arrives
 * from the test server. The ranking test holds the server's answers on latches, so it can decide
 * in which order they arrive relative to a tab change.
 */
package com.telvinex.attendance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telvinex.R;
import com.telvinex.ui.activity.BrowserX5Activity;
import com.telvinex.ui.activity.StatisticsTeamTypeActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The statistics screens opened from the statistics tab: mine, the team's, rankings */
public class StatisticsScreensTest extends AttendanceTestCase {

    /**
     * Endpoint of the ranking requests; the ranking test puts a gate in front of the server's own
     * handler for it.
     */
    private static final String RANKING = "attendance/statistics/getTeamAttendanceClassificationStatistics";

    private View tab;

    @Before
    public void openTab() {
        tab = statisticsTab();
    }

    /** Taps the list row showing the text */
    private static void click(View root, String text) {
        // Lets pending layout finish first, so the list rows exist before they are searched for
        // the text.
        idle(100);
        View view = findViewByText(root, text);
        // Climbs from the text view to the direct child of the RecyclerView, because the click
        // listener sits on the row and not on the text inside it.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void myStatisticsByMonthAndWeekWithHandleMenu() throws Exception {
        // The 17:40 clock is 20 minutes before the 18:00 end of the standard shift, which is where
        // "1次，共20分钟" below comes from.
        storeClock("s1", TODAY, 1, "17:40", 2, false);
        ((TabLayout) tab.findViewById(R.id.tl_statistics)).getTabAt(1).select();
        tab.findViewById(R.id.ll_statistics_summary).performClick();
        Activity mine = followStartedActivity();
        View root = mine.getWindow().getDecorView();
        // The month figures load asynchronously, so the test waits for them instead of asserting
        // at once.
        waitFor(() -> "1次，共20分钟".equals(text(root, R.id.tv_statistics_myself_leave_early_value)));
        root.findViewById(R.id.rb_statistics_myself_week).performClick();
        // The week label holds a "~" range, and the same early leave falls in both the month and
        // the week.
        waitFor(() -> text(root, R.id.tv_statistics_myself_time).contains("~")
                && "1次，共20分钟".equals(text(root, R.id.tv_statistics_myself_leave_early_value)));
        // Expands the leave-early list; its first row describes the one early leave.
        root.findViewById(R.id.ll_statistics_myself_leave_early).performClick();
        idle(100);
        RecyclerView list = root.findViewById(R.id.rv_statistics_myself_leave_early);
        assertEquals("下班早退20分钟", text(list.getChildAt(0), R.id.tv_statistics_myself_late_item_bottom));
        // The handle button opens a dialog whose "补卡" entry starts the browser screen.
        list.getChildAt(0).findViewById(R.id.btn_statistics_myself_late_handle).performClick();
        findViewByText(dialog(), "补卡").performClick();
        assertEquals(BrowserX5Activity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teamStatisticsAndTheirTypeLists() throws Exception {
        tab.findViewById(R.id.ll_statistics_summary).performClick();
        View team = followStartedActivity().getWindow().getDecorView();
        waitFor(() -> findViewByText(team, "迟到") != null);
        // Both seeded members clocked today.
        assertEquals("2人出勤", text(team, R.id.tv_statistics_team_number));
        click(team, "迟到");
        Activity lateList = followStartedActivity();
        View type = lateList.getWindow().getDecorView();
        waitFor(() -> findViewByText(type, "李四") != null);
        assertNotNull(findViewByText(type, "1次"));
        assertNotNull(findViewByText(type, "共20分钟"));
        click(type, "李四");
        // Tapping a person starts their own statistics screen, carrying their staff id in the "id"
        // extra.
        Intent mine = shadowOf(app()).getNextStartedActivity();
        assertEquals("s2", mine.getStringExtra("id"));

        // Only a trailing ".0" goes: a zero after the point stays
        StatisticsTeamTypeActivity.start(lateList, "本周", "{\"dailyCode\":\"overTime\",\"statisticsName\":\"加班\","
                + "\"statisticsValue\":10.05,\"statisticsValueUnit\":\"小时\"}", "");
        View overtime = followStartedActivity().getWindow().getDecorView();
        // The title joins the period, the name, the value and the unit: "本周" + "加班" + "10.05" +
        // "小时".
        assertEquals("本周加班10.05小时", text(overtime, R.id.tv_statistics_team_type_number));
    }

    @Test
    public void earlyAndLateRankingsForAChosenDate() throws Exception {
        // The late tab is chosen before the early ranking has come: that answer stays out of it
        CountDownLatch lateChosen = new CountDownLatch(1);
        // Holds back the answer to every request that is not for the early ranking.
        CountDownLatch holdLate = new CountDownLatch(1);
        // The server's own handler, kept so that the gate can answer with real data once it is
        // released.
        BackendServer.Handler ranking = server.handler(RANKING);
        // A request whose classification is 0 (also when it is absent) waits for lateChosen; any
        // other waits for holdLate; each waits at most five seconds and then answers anyway.
        server.route(RANKING, r -> {
            (r.num("classification", 0) == 0 ? lateChosen : holdLate).await(5, TimeUnit.SECONDS);
            return ranking.handle(r);
        });
        tab.findViewById(R.id.ll_statistics_classification).performClick();
        View root = followStartedActivity().getWindow().getDecorView();
        ((TabLayout) root.findViewById(R.id.tl_statistics_category)).getTabAt(1).select();
        // Releases the early answer only after the late tab is already selected.
        lateChosen.countDown();
        settle();
        // The early answer arrived while the late tab was showing and must not have been drawn
        // there.
        assertNull(findViewByText(root, "0次"));
        // Now the late ranking may answer, and its count shows.
        holdLate.countDown();
        waitFor(() -> findViewByText(root, "1次") != null);

        ((TabLayout) root.findViewById(R.id.tl_statistics_category)).getTabAt(0).select();
        // Back on the early tab the top entry is 张三 in first place, with a clock time of 09:20.
        waitFor(() -> "张三".equals(text(root, R.id.tv_statistics_category_name)));
        assertEquals("1", text(root, R.id.tv_statistics_category_level));
        idle(100);
        assertNotNull(findViewByText(root, "09:20"));

        ((TabLayout) root.findViewById(R.id.tl_statistics_category)).getTabAt(0).select();
        // Opens the date dialog; the three pickers are set to yesterday below.
        root.findViewById(R.id.ll_statistics_category_time).performClick();
        View dialog = dialog();
        ((NumberPicker) dialog.findViewById(R.id.np_date_year)).setValue(TODAY.minusDays(1).getYear());
        ((NumberPicker) dialog.findViewById(R.id.np_date_month)).setValue(TODAY.minusDays(1).getMonthValue());
        ((NumberPicker) dialog.findViewById(R.id.np_date_day)).setValue(TODAY.minusDays(1).getDayOfMonth());
        findViewByText(dialog, "确定").performClick();
        // Yesterday's ranking shows 08:40 and replaces today's 09:20 entirely.
        waitFor(() -> findViewByText(root, "08:40") != null);
        assertTrue(findViewByText(root, "09:20") == null);
    }
}
