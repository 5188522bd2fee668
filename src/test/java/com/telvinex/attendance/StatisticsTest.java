/*
 * Checks the statistics tab itself: the team's day with its pie counts and a drill-down into
 * offices, the shift names on the week calendar, my rule and clocks for a chosen date, and the
 * switch back to my tab. Each test waits for text fed by the test server, and some change the
 * server's state first. One test reaches into the calendar library's private scheme map by
 * reflection, since the marks are not exposed any other way.
 */
package com.telvinex.attendance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.telvinex.R;
import com.telvinex.ui.activity.StatisticsMyselfActivity;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The statistics tab: the team's day with its pie and offices, and my month */
public class StatisticsTest extends AttendanceTestCase {

    /**
     * Root view of the statistics tab, opened again before each test.
     */
    private View root;

    @Before
    public void openTab() {
        root = statisticsTab();
    }

    @Test
    public void teamDayWithPieAndOfficeDrillDown() throws Exception {
        // "2/2" means two of the two members clocked; the pie counts load asynchronously.
        waitFor(() -> "2/2".equals(text(root, R.id.tv_statistics_chart_numer)));
        assertEquals("正常打卡 1", text(root, R.id.tv_statistics_chart_normal));
        assertEquals("迟到 1", text(root, R.id.tv_statistics_chart_late));
        assertEquals("未打卡 0", text(root, R.id.tv_statistics_chart_not));
        idle(100);
        ((View) findViewByText(root, "技术部").getParent()).performClick();
        // Tapping 技术部 narrows the chart to that department (one of one) and shows the breadcrumb.
        waitFor(() -> "1/1".equals(text(root, R.id.tv_statistics_chart_numer)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_statistics_hierarchy).getVisibility());
        idle(100);
        assertNotNull(findViewByText(root, "研发组"));
        RecyclerView path = root.findViewById(R.id.rv_statistics_hierarchy);
        // The breadcrumb's first entry returns to the whole company and hides the breadcrumb
        // again.
        path.getChildAt(0).performClick();
        waitFor(() -> "2/2".equals(text(root, R.id.tv_statistics_chart_numer)));
        assertEquals(View.GONE, root.findViewById(R.id.ll_statistics_hierarchy).getVisibility());

        // Yesterday 李四 did not clock, on an agreed leave: counted as on leave, not as not clocked
        LocalDate yesterday = TODAY.minusDays(1);
        // An approval instance with status 1, started by s2, with start and end both set to
        // yesterday; it is added straight to the server's state.
        State.ApproveInstance leave = new State.ApproveInstance();
        leave.instanceId = "ai9";
        leave.companyId = "c1";
        leave.modelId = "m1";
        leave.initiatorStaffId = "s2";
        leave.title = "李四的请假";
        leave.status = 1;
        leave.fields.put("开始时间", yesterday.toString());
        leave.fields.put("结束时间", yesterday.toString());
        server.state.approveInstances.add(leave);
        ((CalendarView) root.findViewById(R.id.calendarView_week)).scrollToCalendar(yesterday.getYear(),
                yesterday.getMonthValue(), yesterday.getDayOfMonth(), false, true);
        // One of the two clocked: the leave moves 李四 into the leave count and leaves the
        // not-clocked count at 0.
        waitFor(() -> "1/2".equals(text(root, R.id.tv_statistics_chart_numer)));
        assertEquals("请假/调休 1", text(root, R.id.tv_statistics_chart_leave));
        assertEquals("未打卡 0", text(root, R.id.tv_statistics_chart_not));
    }

    @Test
    public void schedulingMarksTheDaysWithTheirShift() throws Exception {
        // Makes the first shift fixed, so the calendar receives days marked with it.
        server.state.shifts.get(0).isFixed = 1;
        CalendarView week = open(true).findViewById(R.id.calendarView_week);
        // mSchemes is private in CalendarView, so reflection is the only way to read the marks set
        // on the days.
        Field schemes = CalendarView.class.getDeclaredField("mSchemes");
        schemes.setAccessible(true);
        waitFor(() -> {
            try {
                // Passes as soon as any marked day carries the shift name 标准班.
                return ((Map<?, ?>) schemes.get(week)).values().stream().anyMatch(day -> "标准班".equals(((Calendar) day).getScheme()));
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so the access failure is rethrown
                // as a test failure.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void myTabWithRuleClockListAndAnotherDate() throws Exception {
        ((TabLayout) root.findViewById(R.id.tl_statistics)).getTabAt(1).select();
        waitFor(() -> text(root, R.id.tv_statistics_rule).startsWith("规则"));
        // The rule line joins the rule type, the shift with its start and end, the number of
        // clocks and the working hours.
        assertEquals("规则：固定上下班，标准班09:00，18:00\n共2次卡，工时9.0小时", text(root, R.id.tv_statistics_rule));
        waitFor(() -> findViewByText(root, "上班 08:50") != null);
        assertNotNull(findViewByText(root, "下班 18:00"));
        CalendarView week = root.findViewById(R.id.calendarView_week);
        // Yesterday shows an 08:40 clock-in and a missing clock-out marked 缺卡.
        week.scrollToCalendar(TODAY.minusDays(1).getYear(), TODAY.minusDays(1).getMonthValue(), TODAY.minusDays(1).getDayOfMonth(), false, true);
        waitFor(() -> findViewByText(root, "上班 08:40") != null);
        assertNotNull(findViewByText(root, "缺卡"));
    }

    @Test
    public void myStatisticsCalendarRowSwitchesToMyTab() throws Exception {
        // Started from the tab's own context, so that the calendar row can act on the same home
        // screen.
        StatisticsMyselfActivity.start(root.findViewById(R.id.tl_statistics).getContext());
        View mine = followStartedActivity().getWindow().getDecorView();
        mine.findViewById(R.id.ll_statistics_myself_calendar).performClick();
        // The tap switches the tab on the original home screen to index 1, my statistics.
        assertEquals(1, ((TabLayout) root.findViewById(R.id.tl_statistics)).getSelectedTabPosition());
    }
}
