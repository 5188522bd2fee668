/*
 * Requests one staff member's attendance statistics for a week or a month and models the reply.
 * getApi returns a fixed path, so company, staff, period type and date are held in fields set
 * through chained setters rather than placed in the URL. Bean pairs each summary figure with a
 * per-item list, covering late arrivals, early leaving, shifts, working days, average hours,
 * outside clock-ins, rest days, missed clock-ins, overtime and absenteeism, plus a list of pending
 * exceptions. DataListBean is the row type most of these lists share; ClockShiftDataListBean,
 * OverTimeDataListBean and PendingExceptionListBean carry the rows that need other fields.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public final class AttendanceStatisticsApi implements IRequestApi {

    /** 公司id */
    private String companyId;

    /** 类型（0周，1月） */
    private int isWeek;

    /** 员工id */
    private String staffId;

    /** 时间参数（周，月） */
    private String workDate;

    /**
     * Each setter returns this, so a request can be built in one chain, e.g. new
     * AttendanceStatisticsApi().setCompanyId(c).setStaffId(s).setWorkDate(d).
     */
    public AttendanceStatisticsApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    /**
     * Defaults to 0, which the field comment marks as week, so leaving it unset asks for weekly
     * data.
     */
    public AttendanceStatisticsApi setIsWeek(int isWeek) {
        this.isWeek = isWeek;
        return this;
    }

    public AttendanceStatisticsApi setStaffId(String staffId) {
        this.staffId = staffId;
        return this;
    }

    /**
     * workDate is a free-form String: its format is not checked, and it is stored as given.
     */
    public AttendanceStatisticsApi setWorkDate(String workDate) {
        this.workDate = workDate;
        return this;
    }

    @Override
    public String getApi() {
        // The path carries no id; every parameter stays in the fields above.
        return "attendance/statistics/getMineAttendanceStatistics";
    }

    /**
     * Minute totals (late, early leave, missed clock-ins) are long, while day counts, average
     * hours and overtime are double, so fractional values such as 0.5 days can be held.
     */
    public static final class Bean implements Serializable {

        private static final long serialVersionUID = -3092537994282239073L;

        /** 迟到时长统计 */
        private List<DataListBean> lateDataList;

        /** 迟到时长 */
        private long lateMin;

        /** 迟到次数 */
        private int lateNum;

        /** 早退统计 */
        private List<DataListBean> leaveEarlyDataList;

        /** 早退时长 */
        private long leaveEarlyMin;

        /** 早退次数 */
        private int leaveEarlyNum;

        /** 周/月班次统计 */
        private List<ClockShiftDataListBean> clockShiftDataList;

        /** 班次 */
        private int clockShiftNum;

        /** 工作天数统计 */
        private List<DataListBean> clockDayDataList;

        /** 工作天数 */
        private double clockDayNum;

        /** 平均工时统计 */
        private List<DataListBean> avgWorkHourDataList;

        /** 平均工时 */
        private double avgWorkHour;

        /** 外勤统计 */
        private List<DataListBean> outSideClockDataList;

        /** 外勤 */
        private int outSideClockNum;

        /** 休息日打卡统计 */
        private List<DataListBean> restDayDataList;

        /** 休息天 */
        private int restDayNum;

        /** 未打卡时间统计 */
        private List<DataListBean> notClockDataList;

        /** 缺卡时长 */
        private long notClockMin;

        /** 未打卡次数 */
        private int notClockNum;

        /** 周/月加班时长统计 */
        private List<OverTimeDataListBean> workOvertimeDataList;

        /** 加班时长 */
        private double workOvertimeSum;

        /** 旷工统计 */
        private List<DataListBean> absenteeismDataList;

        /** 旷工次数 */
        private int absenteeismNum;

        /** PendingExceptionList */
        private List<PendingExceptionListBean> pendingExceptionList;

        /**
         * Each getter returns the stored value or reference. A list getter returns null when the
         * reply had no such list, since nothing here initialises the lists.
         */
        public List<DataListBean> getLateDataList() {
            return lateDataList;
        }

        public long getLateMin() {
            return lateMin;
        }

        public int getLateNum() {
            return lateNum;
        }

        public List<DataListBean> getLeaveEarlyDataList() {
            return leaveEarlyDataList;
        }

        public long getLeaveEarlyMin() {
            return leaveEarlyMin;
        }

        public int getLeaveEarlyNum() {
            return leaveEarlyNum;
        }

        /**
         * Shift rows use ClockShiftDataListBean, which holds a shift name and a count, instead of
         * the shared DataListBean.
         */
        public List<ClockShiftDataListBean> getClockShiftDataList() {
            return clockShiftDataList;
        }

        public int getClockShiftNum() {
            return clockShiftNum;
        }

        public List<DataListBean> getClockDayDataList() {
            return clockDayDataList;
        }

        public double getClockDayNum() {
            return clockDayNum;
        }

        public List<DataListBean> getAvgWorkHourDataList() {
            return avgWorkHourDataList;
        }

        public double getAvgWorkHour() {
            return avgWorkHour;
        }

        public List<DataListBean> getOutSideClockDataList() {
            return outSideClockDataList;
        }

        public int getOutSideClockNum() {
            return outSideClockNum;
        }

        public List<DataListBean> getRestDayDataList() {
            return restDayDataList;
        }

        public int getRestDayNum() {
            return restDayNum;
        }

        public List<DataListBean> getNotClockDataList() {
            return notClockDataList;
        }

        public long getNotClockMin() {
            return notClockMin;
        }

        public int getNotClockNum() {
            return notClockNum;
        }

        /**
         * Overtime rows use OverTimeDataListBean, which adds a list of date strings to the hours
         * and date.
         */
        public List<OverTimeDataListBean> getWorkOvertimeDataList() {
            return workOvertimeDataList;
        }

        public double getWorkOvertimeSum() {
            return workOvertimeSum;
        }

        public List<DataListBean> getAbsenteeismDataList() {
            return absenteeismDataList;
        }

        public int getAbsenteeismNum() {
            return absenteeismNum;
        }

        /**
         * Pending exceptions use their own row type, which adds a title to the DataListBean
         * fields.
         */
        public List<PendingExceptionListBean> getPendingExceptionList() {
            return pendingExceptionList;
        }
    }

    /**
     * DataListBean is the row type for eight of Bean's lists. Its lateMin and leaveEarlyMin are
     * int, while Bean's totals are long, so one row is bounded by int range but a total is not.
     * Its workDate is a long, whereas the request's workDate is a String, so the two cannot be
     * compared directly.
     */
    public static final class DataListBean implements Serializable {

        private static final long serialVersionUID = -5685059266612268023L;

        /** 迟到时长 (分钟)*/
        private int lateMin;

        /** 早退时长 (分钟)*/
        private int leaveEarlyMin;

        /** 工作时长 (小时)*/
        private double workHour;

        /** 工作天数 */
        private double workDay;

        /** 加班时长 (小时)*/
        private double overWorkHour;

        /** 打卡时间 */
        private long clockInTime;

        /** 日期 */
        private long workDate;

        /** 星期 */
        private String weekDay;

        public int getLateMin() {
            return lateMin;
        }

        public int getLeaveEarlyMin() {
            return leaveEarlyMin;
        }

        public double getWorkHour() {
            return workHour;
        }

        public double getWorkDay() {
            return workDay;
        }

        public double getOverWorkHour() {
            return overWorkHour;
        }

        public long getClockInTime() {
            return clockInTime;
        }

        public long getWorkDate() {
            return workDate;
        }

        public String getWeekDay() {
            return weekDay;
        }
    }

    /**
     * One entry per shift name with its clock-in count; the row has no date field.
     */
    public static final class ClockShiftDataListBean implements Serializable {

        private static final long serialVersionUID = -7306966808006218174L;

        private int clockNum;

        private String shiftName;

        public int getClockNum() {
            return clockNum;
        }

        public String getShiftName() {
            return shiftName;
        }
    }

    /**
     * overDateList holds dates as Strings, while workDate in the same row is a long.
     */
    public static final class OverTimeDataListBean implements Serializable {

        private static final long serialVersionUID = 8377681290963764576L;

        /** 加班时长 (小时)*/
        private double overWorkHour;

        /** 日期 */
        private long workDate;

        /** 日期列表 */
        private List<String> overDateList;

        public double getOverWorkHour() {
            return overWorkHour;
        }

        public long getWorkDate() {
            return workDate;
        }

        public List<String> getOverDateList() {
            return overDateList;
        }
    }

    /**
     * Has the same fields as DataListBean, except that lateMin and leaveEarlyMin are widened to
     * long, plus a title. The two types are unrelated, so a row of one cannot be passed where the
     * other is expected.
     */
    public static final class PendingExceptionListBean implements Serializable {
        private static final long serialVersionUID = -2119828447592940788L;

        /** 迟到时长 (分钟)*/
        private long lateMin;

        /** 早退时长 (分钟)*/
        private long leaveEarlyMin;

        /** 工作时长 (小时)*/
        private double workHour;

        /** 工作天数 */
        private double workDay;

        /** 加班时长 (小时)*/
        private double overWorkHour;

        /** 打卡时间 */
        private long clockInTime;

        /** 日期 */
        private long workDate;

        /** 星期 */
        private String weekDay;

        private String title;

        public long getLateMin() {
            return lateMin;
        }

        public long getLeaveEarlyMin() {
            return leaveEarlyMin;
        }

        public double getWorkHour() {
            return workHour;
        }

        public double getWorkDay() {
            return workDay;
        }

        public double getOverWorkHour() {
            return overWorkHour;
        }

        public long getClockInTime() {
            return clockInTime;
        }

        public long getWorkDate() {
            return workDate;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public String getTitle() {
            return title;
        }
    }
}
