/*
 * Requests a team attendance report for a company, an office, a date and a week flag. Bean nests
 * three levels: a count, a list of TeamStatisticsBeanList entries, and one
 * TeamStatisticsDailyBean. That daily bean groups TeamStatisticsDailyChildBean lists under six
 * headings. Each nested type has only getters and is filled reflectively from the response.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 *    desc   : 团队考勤报表
 */
public final class StatisticsTeamApi implements IRequestApi {

    private String companyId;
    private String officeId;
    private String workDate;
    /**
     * An int that starts at 0, so leaving setIsWeek uncalled sends 0.
     */
    private int isWeek;

    /**
     * These are the same four fields as StatisticsTeamDetailsApi, with the same types; only
     * getApi differs.
     */
    public StatisticsTeamApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public StatisticsTeamApi setIsWeek(int isWeek) {
        this.isWeek = isWeek;
        return this;
    }

    public StatisticsTeamApi setOfficeId(String officeId) {
        this.officeId = officeId;
        return this;
    }

    public StatisticsTeamApi setWorkDate(String workDate) {
        this.workDate = workDate;
        return this;
    }

    @Override
    public String getApi() {
        return "attendance/statistics/getTeamAttendanceStatistics";
    }

    /**
     * One staff row inside a daily group. onValue and nextValue are strings, so any number in them
     * is shown as given rather than computed here.
     */
    public static final class TeamStatisticsDailyChildBean implements Serializable {

        /**
         * A fixed UID keeps serialized child rows compatible, which matters because they sit
         * inside serialized Beans.
         */
        private static final long serialVersionUID = -6330083024685972138L;
        private String nextValue;
        private String onValue;
        private String staffId;
        private String staffName;
        private String userIcon;

        public String getNextValue() {
            return nextValue;
        }

        public String getOnValue() {
            return onValue;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }

    /**
     * Six groups of the same row type. A group missing from the response stays null rather than
     * becoming an empty list, so callers should check before iterating.
     */
    public static final class TeamStatisticsDailyBean implements Serializable {

        private static final long serialVersionUID = 313899576729163458L;
        private List<TeamStatisticsDailyChildBean> absenteeism;
        private List<TeamStatisticsDailyChildBean> avgHours;
        private List<TeamStatisticsDailyChildBean> late;
        private List<TeamStatisticsDailyChildBean> leaveEarly;
        private List<TeamStatisticsDailyChildBean> outSide;
        private List<TeamStatisticsDailyChildBean> overTime;

        public List<TeamStatisticsDailyChildBean> getAbsenteeism() {
            return absenteeism;
        }

        public List<TeamStatisticsDailyChildBean> getAvgHours() {
            return avgHours;
        }

        public List<TeamStatisticsDailyChildBean> getLate() {
            return late;
        }

        public List<TeamStatisticsDailyChildBean> getLeaveEarly() {
            return leaveEarly;
        }

        public List<TeamStatisticsDailyChildBean> getOutSide() {
            return outSide;
        }

        public List<TeamStatisticsDailyChildBean> getOverTime() {
            return overTime;
        }
    }

    /**
     * Despite its name, each instance is a single statistic. The list of them is
     * Bean.teamStatisticsList.
     */
    public static final class TeamStatisticsBeanList implements Serializable {

        private static final long serialVersionUID = -8941770160682534265L;
        private String dailyCode;
        private String statisticsName;
        /**
         * The value is a double and its unit is a separate string. A display such as 7.5 hours
         * needs both, since nothing here joins them.
         */
        private double statisticsValue;
        private String statisticsValueUnit;

        public String getDailyCode() {
            return dailyCode;
        }

        public String getStatisticsName() {
            return statisticsName;
        }

        public double getStatisticsValue() {
            return statisticsValue;
        }

        public String getStatisticsValueUnit() {
            return statisticsValueUnit;
        }
    }

    /**
     * The top-level reply for this request. Any of the three parts may be null or 0 if the
     * response omits it.
     */
    public static final class Bean implements Serializable {

        private static final long serialVersionUID = 4310595715567162104L;
        /**
         * An int that defaults to 0 when absent.
         */
        private int maxWorkDayPersonCount;
        private List<TeamStatisticsBeanList> teamStatisticsList;
        /**
         * A single object, unlike the other two fields; its six lists come from
         * TeamStatisticsDailyBean.
         */
        private TeamStatisticsDailyBean teamStatisticsDaily;

        public int getMaxWorkDayPersonCount() {
            return maxWorkDayPersonCount;
        }

        public TeamStatisticsDailyBean getTeamStatisticsDaily() {
            return teamStatisticsDaily;
        }

        public List<TeamStatisticsBeanList> getTeamStatisticsList() {
            return teamStatisticsList;
        }
    }
}
