/*
 * Describes the request for one company's clock-in shift state and the shape of its reply. The
 * company id given to the constructor is appended to a fixed path in getApi, so the id goes into
 * the URL path rather than staying in a field. Bean holds one reply: whether and when a clock-in
 * happened, the type and result codes with the result's text and time, and three int flags used
 * for display. Every Bean setter returns the same Bean, so several values can be set in one
 * chained call.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class AttendanceClockTodayApi implements IRequestApi {

    private String companyId;

    /**
     * The id is stored exactly as given; a null id becomes the text "null" when getApi
     * concatenates it into the path.
     */
    public AttendanceClockTodayApi(String companyId){
        this.companyId = companyId;
    }

    @Override
    public String getApi() {
        // Example: companyId "c42" yields "clock/getClockShift/c42". Nothing is encoded here, so a
        // slash inside the id would add an extra path segment.
        return "clock/getClockShift/" + companyId;
    }

    /**
     * Serializable with a fixed serialVersionUID, so instances written by one build of this class
     * can be read back by another as long as the field set stays compatible.
     */
    public static final class Bean implements Serializable {

        private static final long serialVersionUID = -7798905732562899852L;

        /** 是否打卡 */
        private boolean isClockIn;

        /** 打卡时间 */
        private long clockInTime;

        /** 打卡类型 */
        private int clockInType;

        /** 打卡结果 */
        private int clockInResult;

        /** 打卡结果文本 */
        private String clockInResultStr;

        /** 打卡结果时间 */
        private long clockInResultTime;

        /** 显示类型 */
        private int isShowType;

        /** 是否可以打卡且判定为正常 */
        private int isNormalClockInResult;

        /** 是否显示补卡行 */
        private int isShowUpdateClock;

        public boolean isClockIn() {
            return isClockIn;
        }

        public long getClockInTime() {
            return clockInTime;
        }

        public int getClockInType() {
            return clockInType;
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

        public int getIsShowType() {
            return isShowType;
        }

        public int getIsNormalClockInResult() {
            return isNormalClockInResult;
        }

        public int getIsShowUpdateClock() {
            return isShowUpdateClock;
        }

        /**
         * The setter name drops the "is" prefix: setClockIn writes the isClockIn field, which is
         * read back through isClockIn(), so the pair stays consistent.
         */
        public Bean setClockIn(boolean clockIn) {
            isClockIn = clockIn;
            return this;
        }

        public Bean setClockInTime(long clockInTime) {
            this.clockInTime = clockInTime;
            return this;
        }

        public Bean setClockInType(int clockInType) {
            this.clockInType = clockInType;
            return this;
        }

        public Bean setClockInResult(int clockInResult) {
            this.clockInResult = clockInResult;
            return this;
        }

        public Bean setClockInResultStr(String clockInResultStr) {
            this.clockInResultStr = clockInResultStr;
            return this;
        }

        public Bean setClockInResultTime(long clockInResultTime) {
            this.clockInResultTime = clockInResultTime;
            return this;
        }

        public Bean setIsShowType(int isShowType) {
            this.isShowType = isShowType;
            return this;
        }

        public Bean setIsNormalClockInResult(int isNormalClockInResult) {
            this.isNormalClockInResult = isNormalClockInResult;
            return this;
        }

        public Bean setIsShowUpdateClock(int isShowUpdateClock) {
            this.isShowUpdateClock = isShowUpdateClock;
            return this;
        }
    }
}
