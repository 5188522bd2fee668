package com.telvinex.attendance;

import android.view.View;

import com.telvinex.R;
import com.telvinex.ui.activity.AttendanceActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ClockTest extends AttendanceTestCase {

    @Test
    public void clockInInsideRange() throws Exception {
        serverTime("08:55");
        AttendanceActivity activity = open(false);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.ll_clock).isEnabled());
        assertEquals("上班打卡", text(root, R.id.tv_clock_title));
        root.findViewById(R.id.ll_clock).performClick();
        waitFor(() -> root.findViewById(R.id.ll_clock_result).getVisibility() == View.VISIBLE);
        assertEquals("上班打卡成功", text(root, R.id.tv_clock_result_title));
        assertEquals("08:55", text(root, R.id.tv_clock_result_time));
    }
}
