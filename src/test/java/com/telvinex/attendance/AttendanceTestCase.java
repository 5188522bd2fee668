/*
 * Logs the staff user in before each test with a location fix inside the company's range. It fixes
 * the server's clock to a time of today, puts clocks straight into the server state, and opens the
 * attendance screen on either tab.
 */
package com.telvinex.attendance;

import android.view.View;
import android.widget.TextView;

import com.telvinex.AppTestCase;
import com.telvinex.ui.activity.AttendanceActivity;

import org.junit.After;
import org.junit.Before;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import server.State;

/** Attendance screens with user u1 (staff s1 of c1) logged in and the server's clock set by the test */
public abstract class AttendanceTestCase extends AppTestCase {

    /** Inside the company's 300 m around 22.5405,113.9345 */
    static final String INSIDE = "22.5410,113.9350,深圳市南山区科苑路15号";
    /** About 2 km away */
    static final String OUTSIDE = "22.5590,113.9345,深圳市南山区西丽";
    /**
     * Read once when the class loads, so every test in a run shares the same day.
     */
    static final LocalDate TODAY = LocalDate.now();

    @Before
    public void logInStaff() throws Exception {
        logIn("13800000001");
        // The app's location comes from this property: ClockTest switches it to OUTSIDE to get an
        // outside clock, and clearFix removes it after each test.
        System.setProperty("location.fix", INSIDE);
    }

    @After
    public void clearFix() {
        System.clearProperty("location.fix");
    }

    /** The server's time becomes today at hh:mm */
    void serverTime(String time) {
        long at = millis(TODAY, time);
        // The server clock stops at that instant: every read gives the same millis until the next
        // call.
        server.state.clock = () -> at;
    }

    static long millis(LocalDate day, String time) {
        // Both serverTime and storeClock use the system zone, so "08:50" means 08:50 local time on
        // that day for both.
        return day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Stores a clock as the server would (result 0 normal, 1 late, 2 left early) */
    void storeClock(String staffId, LocalDate day, int index, String time, int result, boolean outside) {
        State.Clock k = new State.Clock();
        k.clockId = server.state.newId("k");
        k.companyId = "c1";
        k.staffId = staffId;
        // Index 0 is the start-of-day clock and 1 the end-of-day one, as the clock tests' checks
        // on stored(1) show.
        k.workDate = day.toString();
        k.index = index;
        k.time = millis(day, time);
        k.result = result;
        k.outside = outside;
        k.address = "科苑路15号";
        server.state.clocks.add(k);
    }

    /** Today at 18:30: s1 clocked in at 08:50 (and yesterday at 08:40), s2 late at 09:20; the statistics tab open */
    View statisticsTab() {
        serverTime("18:30");
        storeClock("s1", TODAY, 0, "08:50", 0, false);
        storeClock("s2", TODAY, 0, "09:20", 1, false);
        storeClock("s1", TODAY.minusDays(1), 0, "08:40", 0, false);
        return open(true).getWindow().getDecorView();
    }

    /** Opens the attendance screen on the clock-in or statistics tab */
    static AttendanceActivity open(boolean statistics) {
        AttendanceActivity.launch(app(), statistics);
        return open(AttendanceActivity.class, org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
