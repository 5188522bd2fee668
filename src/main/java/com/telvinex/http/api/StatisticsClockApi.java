/*
 * Fetches one user's clock-in overview for a company and a date. The reply is read into Bean,
 * which has no setters. Its fields are filled reflectively from the response and read through
 * getters. Most status values are plain ints, with a single boolean among them.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 个人考勤打卡概况
 */
public final class StatisticsClockApi implements IRequestApi {

    private String companyId;
    private String workDate;

    public StatisticsClockApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public StatisticsClockApi setWorkDate(String workDate) {
        this.workDate = workDate;
        return this;
    }

    @Override
    public String getApi() {
        return "attendance/statistics/getMineAttendanceStatisticsClockInfo";
    }

    public static final class Bean implements Serializable {

        /**
         * A fixed UID keeps serialized Beans compatible when compatible fields are added.
         */
        private static final long serialVersionUID = 147817835396862386L;
        private String addressName;
        /**
         * clockInResult is an int code, while clockInResultStr beside it carries text. The two are
         * separate fields, and nothing here derives one from the other.
         */
        private int clockInResult;
        private String clockInResultStr;
        /**
         * Two separate long times are kept: the result time and the clock-in time. Both default to
         * 0 when absent.
         */
        private long clockInResultTime;
        private long clockInTime;
        private int clockInType;
        /**
         * These int flags default to 0 when absent, so a missing flag reads the same as an
         * explicit 0.
         */
        private int isAddress;
        private int isEffective;
        private int isNormalClockInResult;
        private int isShowType;
        private int isShowUpdateClock;
        /**
         * The only boolean here. Because the field itself is named isClockIn, reflective filling
         * matches a response key of that exact name, not clockIn.
         */
        private boolean isClockIn;
        private String resultId;

        public String getAddressName() {
            return addressName;
        }

        public int getClockInResult() {
            return clockInResult;
        }

        public String getClockInResultStr() {
            return clockInResultStr;
        }

        public long getClockInResultTime() {
            return clockInResultTime;
        }

        public long getClockInTime() {
            return clockInTime;
        }

        public int getClockInType() {
            return clockInType;
        }

        public int getIsAddress() {
            return isAddress;
        }

        public int getIsEffective() {
            return isEffective;
        }

        public int getIsNormalClockInResult() {
            return isNormalClockInResult;
        }

        public int getIsShowType() {
            return isShowType;
        }

        public int getIsShowUpdateClock() {
            return isShowUpdateClock;
        }

        /**
         * Named like the field rather than getIsClockIn, following the usual boolean getter form.
         */
        public boolean isClockIn() {
            return isClockIn;
        }

        public String getResultId() {
            return resultId;
        }
    }
}
