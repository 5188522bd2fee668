/*
 * Asks for one user's monthly attendance calendar for a company and a date. Bean describes one
 * entry of the reply. Bean has no setters, so its fields are filled reflectively from the response
 * and are only read through the getters.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 月考勤统计
 */
public final class StatisticsCalenderApi implements IRequestApi {

    private String companyId;
    private String workDate;

    public StatisticsCalenderApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public StatisticsCalenderApi setWorkDate(String workDate) {
        this.workDate = workDate;
        return this;
    }

    @Override
    public String getApi() {
        return "attendance/statistics/getMineAttendanceStatisticsClockCalendar";
    }

    public static final class Bean implements Serializable {

        /**
         * A fixed serialVersionUID keeps serialized Beans readable after compatible edits to this
         * class.
         */
        private static final long serialVersionUID = 8129107193044978810L;
        private int isShowType;
        private int isWorkDay;
        private String shiftId;
        private String shiftName;
        /**
         * Starts at -1, so a Bean whose showType is never filled returns -1 from getShowType
         * instead of 0, which keeps a missing value apart from an explicit 0.
         */
        private int showType = -1;
        private long workDate;

        public int getIsShowType() {
            return isShowType;
        }

        public int getIsWorkDay() {
            return isWorkDay;
        }

        public String getShiftId() {
            return shiftId;
        }

        public String getShiftName() {
            return shiftName;
        }

        public int getShowType() {
            return showType;
        }

        public long getWorkDate() {
            return workDate;
        }
    }
}
