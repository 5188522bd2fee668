/*
 * Builds the request for a company's clock rule and models its reply. getApi appends the
 * constructor's company id to a fixed path. Bean nests a ClockRangeBean of allowed addresses and
 * Wi-Fi entries and a ClockTimeBean of late-allowance and work-time strings, plus the isFixed
 * flag, which is kept as a String rather than a boolean. All nested types are read-only: they have
 * getters but no setters.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public final class AttendanceRuleApi implements IRequestApi {


    private String companyId;

    public AttendanceRuleApi(String companyId){
        this.companyId = companyId;
    }

    @Override
    public String getApi() {
        // For companyId "c7" the path is "attendance/record/getClockRule/c7"; a null id becomes
        // "null" in the path.
        return "attendance/record/getClockRule/" + companyId;
    }

    public static final class Bean implements Serializable {
        private static final long serialVersionUID = 3300087538953059192L;

        /** 考勤打卡范围 */
        private ClockRangeBean clockRange;

        /** 打卡班次 */
        private ClockTimeBean clockTime;

        /** 是否定位打卡 */
        private String isFixed;

        private List<String> makeCare;

        public ClockRangeBean getClockRange() {
            return clockRange;
        }

        public ClockTimeBean getClockTime() {
            return clockTime;
        }

        public String getIsFixed() {
            return isFixed;
        }

        /**
         * Lists are returned as held, not copied, so a caller that changes one changes the Bean
         * itself. A list the reply never filled stays null.
         */
        public List<String> getMakeCare() {
            return makeCare;
        }
    }

    public static final class ClockTimeBean implements Serializable {

        private static final long serialVersionUID = -1267880887228672868L;

        /** 允许迟到*/
        private List<String> lateRule;

        /** 上下班时间 */
        private List<String> workTime;

        public List<String> getLateRule() {
            return lateRule;
        }

        public List<String> getWorkTime() {
            return workTime;
        }
    }

    public static final class ClockRangeBean implements Serializable {

        private static final long serialVersionUID = 4851680338361162320L;

        /** 考勤打卡范围 地址 */
        private List<String> workAddress;

        /** 考勤打卡范围 wifi */
        private List<String> workWifi;

        public List<String> getWorkAddress() {
            return workAddress;
        }

        public List<String> getWorkWifi() {
            return workWifi;
        }
    }
}
