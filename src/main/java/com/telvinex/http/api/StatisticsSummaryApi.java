/*
 * Requests one user's attendance summary for a company and a date. isTeamStatistics is sent with
 * the query. The reply is read into Bean, which holds an average work-hour value and two counts.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 个人考勤考勤概况
 */
public final class StatisticsSummaryApi implements IRequestApi {

    private String companyId;
    /**
     * An int that starts at 0, so a request that never calls setIsTeamStatistics carries 0.
     */
    private int isTeamStatistics;
    private String workDate;

    public StatisticsSummaryApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public StatisticsSummaryApi setIsTeamStatistics(int isTeamStatistics) {
        this.isTeamStatistics = isTeamStatistics;
        return this;
    }

    public StatisticsSummaryApi setWorkDate(String workDate) {
        this.workDate = workDate;
        return this;
    }

    @Override
    public String getApi() {
        return "attendance/statistics/getMineAttendanceStatisticsSummary";
    }

    public static final class Bean implements Serializable {

        private static final long serialVersionUID = 1256123189192234998L;
        /**
         * A double, so an average such as 8.25 is not rounded; the two counts below are whole
         * numbers that default to 0.
         */
        private double avgWorkHour;
        private int late;
        private int leaveEarly;

        public double getAvgWorkHour() {
            return avgWorkHour;
        }

        public int getLate() {
            return late;
        }

        public int getLeaveEarly() {
            return leaveEarly;
        }
    }
}
