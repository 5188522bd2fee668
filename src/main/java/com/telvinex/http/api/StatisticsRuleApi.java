/*
 * Fetches the attendance rule that applies to one user for a company and a date. The reply is read
 * into Bean, which holds the shift details, a list of clock-in times as text and a list of KitBean
 * entries. All nested fields are filled reflectively and exposed only through getters.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 *    desc   : 我的考勤规则信息统计
 */
public final class StatisticsRuleApi implements IRequestApi {

    private String companyId;
    private String workDate;

    public StatisticsRuleApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public StatisticsRuleApi setWorkDate(String workDate) {
        this.workDate = workDate;
        return this;
    }

    @Override
    public String getApi() {
        return "attendance/statistics/getMineAttendanceStatisticsRule";
    }

    /**
     * One kit entry from Bean.kitList; kitValue is an int that defaults to 0 when absent.
     */
    public static final class KitBean implements Serializable {

        /**
         * A fixed UID keeps serialized KitBeans compatible, which matters because they are
         * serialized as part of Bean.
         */
        private static final long serialVersionUID = -2502649763364017533L;
        private String kitId;
        private String kitModel;
        private String kitName;
        private int kitValue;

        public String getKitId() {
            return kitId;
        }

        public String getKitModel() {
            return kitModel;
        }

        public String getKitName() {
            return kitName;
        }

        public int getKitValue() {
            return kitValue;
        }
    }

    public static final class Bean implements Serializable {

        private static final long serialVersionUID = 5826000365123668963L;
        private int clockInNum;
        /**
         * Clock-in times arrive as strings and are not parsed here. The list is null when the
         * response omits it.
         */
        private List<String> clockInTime;
        private int isFixed;
        /**
         * Declared as List; the runtime list must be serializable too for Bean serialization to
         * succeed.
         */
        private List<KitBean> kitList;
        private String shiftName;
        /**
         * A double, so fractional hours such as 7.5 are kept as they are.
         */
        private double workHours;

        public int getClockInNum() {
            return clockInNum;
        }

        public List<String> getClockInTime() {
            return clockInTime;
        }

        public int getIsFixed() {
            return isFixed;
        }

        public List<KitBean> getKitList() {
            return kitList;
        }

        public String getShiftName() {
            return shiftName;
        }

        public double getWorkHours() {
            return workHours;
        }
    }
}
