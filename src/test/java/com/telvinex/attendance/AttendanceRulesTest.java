package com.telvinex.attendance;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's rules the clock-in and statistics screens rest on */
public class AttendanceRulesTest extends AttendanceTestCase {

    private static final String IN = "\"latitude\":22.5410,\"longitude\":113.9350";
    private static final String OUT = "\"latitude\":22.5590,\"longitude\":113.9345";

    private JsonObject data(String path, String json) throws Exception {
        JsonObject answer = post(path, json);
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.get("data").getAsJsonObject();
    }

    private String refusal(String json) throws Exception {
        JsonObject answer = post("clock/clockIn", json);
        assertEquals(500, answer.get("code").getAsInt());
        return answer.get("msg").getAsString();
    }

    @Test
    public void rangeDecidesTheClockAndOutsideNeedsPhotoAndRemark() throws Exception {
        serverTime("08:30");
        JsonObject in = data("clock/isClockRange", "{" + IN + "}");
        assertTrue(in.get("isClockRange").getAsBoolean());
        assertEquals(0, in.get("clockInType").getAsInt());
        assertEquals(2, data("clock/isClockRange", "{" + OUT + "}").get("clockInType").getAsInt());

        assertEquals("未在考勤范围内，请使用外勤打卡", refusal("{\"clockType\":0," + OUT + "}"));
        assertEquals("外勤打卡需要拍照", refusal("{\"clockType\":1," + OUT + ",\"remark\":\"拜访\"}"));
        String photo = server.state.addUpload("a.jpg", "image/jpeg", new byte[]{1}).id;
        assertEquals("外勤打卡需要填写备注", refusal("{\"clockType\":1," + OUT + ",\"pictureId\":\"" + photo + "\"}"));
        assertEquals("照片不存在，请重新上传", refusal("{\"clockType\":1," + OUT + ",\"pictureId\":\"f0\",\"remark\":\"拜访\"}"));
        assertTrue(server.state.clocks.isEmpty());

        data("clock/clockIn", "{\"clockType\":0," + IN + "}");
        serverTime("17:00");
        JsonObject next = data("clock/isClockRange", "{" + IN + "}");
        assertEquals(1, next.get("clockInType").getAsInt());
        assertEquals(4, next.get("clockAction").getAsInt());
        serverTime("18:00");
        assertEquals(0, data("clock/isClockRange", "{" + IN + "}").get("clockAction").getAsInt());
    }

    @Test
    public void statisticsAreCountedFromTheStoredClocks() throws Exception {
        LocalDate monday = LocalDate.of(2024, 3, 4);
        storeClock("s1", monday, 0, "08:50", 0, false);
        storeClock("s1", monday, 1, "18:30", 0, false);
        storeClock("s1", monday.plusDays(1), 0, "09:15", 1, false);
        storeClock("s1", monday.plusDays(1), 1, "17:30", 2, false);
        storeClock("s1", monday.plusDays(2), 0, "08:55", 0, true);
        storeClock("s1", monday.plusDays(4), 0, "08:59", 0, false);
        storeClock("s1", monday.plusDays(4), 1, "18:00", 0, false);
        long at = millis(LocalDate.of(2024, 3, 11), "10:00");
        server.state.clock = () -> at;

        JsonObject week = data("attendance/statistics/getMineAttendanceStatistics", "{\"isWeek\":0,\"workDate\":\"2024-03-06\"}");
        assertEquals("1,15,1,30", week.get("lateNum") + "," + week.get("lateMin") + "," + week.get("leaveEarlyNum") + "," + week.get("leaveEarlyMin"));
        assertEquals(1, week.get("notClockNum").getAsInt());
        assertEquals(1, week.get("absenteeismNum").getAsInt());
        assertEquals(2, week.get("restDayNum").getAsInt());
        assertEquals(4.0, week.get("clockDayNum").getAsDouble(), 0);
        assertEquals(7, week.get("clockShiftNum").getAsInt());
        assertEquals(1, week.get("outSideClockNum").getAsInt());
        assertEquals(0.5, week.get("workOvertimeSum").getAsDouble(), 0);
        assertEquals(3, week.getAsJsonArray("pendingExceptionList").size());

        JsonObject day = data("attendance/statistics/getTeamAttendanceStatisticsReport", "{\"officeId\":\"\",\"workDate\":\"2024-03-05\"}");
        assertEquals("1/2 late 1 normal 0 not 1", day.get("clockInNum") + "/" + day.get("allClockInNum") + " late " + day.get("lateNum")
                + " normal " + day.get("normalClockNum") + " not " + day.get("clockInNotNum"));

        JsonArray marks = post("attendance/statistics/getMineAttendanceStatisticsClockCalendar", "{\"workDate\":\"2024-03-01\"}")
                .getAsJsonArray("data");
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            types.append(marks.get(i).getAsJsonObject().get("showType").getAsInt());
        }
        assertEquals("20122", types.toString());
        JsonObject summary = data("attendance/statistics/getMineAttendanceStatisticsSummary", "{\"isTeamStatistics\":1,\"workDate\":\"2024-03-06\"}");
        assertEquals(1, summary.get("late").getAsInt());
        assertFalse(summary.get("avgWorkHour").getAsDouble() == 0);
    }
}
