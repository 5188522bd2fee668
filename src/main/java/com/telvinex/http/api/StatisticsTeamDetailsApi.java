/*
 * Requests a team attendance detail report for a company, an office, a date and a week flag. The
 * reply is read into Bean, which holds overall counts, a list of per-office statistics and a list
 * of parent offices. The nested types have only getters, and their fields are filled reflectively.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 *    desc   : 团队出勤详情
 */
public final class StatisticsTeamDetailsApi implements IRequestApi {

    private String companyId;
    private String officeId;
    private String workDate;
    /**
     * An int that starts at 0, so a request that never calls setIsWeek carries 0.
     */
    private int isWeek;

    /**
     * These are the same four fields as StatisticsTeamApi, with the same types; only getApi
     * differs.
     */
    public StatisticsTeamDetailsApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public StatisticsTeamDetailsApi setIsWeek(int isWeek) {
        this.isWeek = isWeek;
        return this;
    }

    public StatisticsTeamDetailsApi setOfficeId(String officeId) {
        this.officeId = officeId;
        return this;
    }

    public StatisticsTeamDetailsApi setWorkDate(String workDate) {
        this.workDate = workDate;
        return this;
    }

    @Override
    public String getApi() {
        return "attendance/statistics/getTeamAttendanceStatisticsReport";
    }

    /**
     * One parent-office entry. isMySelf and type are ints that default to 0 when absent.
     */
    public static final class ParentOfficeListBean implements Serializable {

        /**
         * A fixed UID keeps serialized entries compatible inside a serialized Bean.
         */
        private static final long serialVersionUID = 7361135229609657831L;
        private int isMySelf;
        private String parentId;
        private String parentName;
        private int type;

        public int getIsMySelf() {
            return isMySelf;
        }

        public String getParentId() {
            return parentId;
        }

        public String getParentName() {
            return parentName;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Per-office statistics. The counts and rates default to 0 until they are filled.
     */
    public static final class OfficeStatisticsListBean implements Serializable {

        private static final long serialVersionUID = 1827568529437499285L;
        private int allClockNum;
        /**
         * Both are doubles, so fractional values such as 0.875 are kept; clockNum and allClockNum
         * stay whole numbers.
         */
        private double attendanceRate;
        private double avgWorkHours;
        private int clockNum;
        private String officeId;
        private String officeName;

        /**
         * Declaring the two-argument constructor removes Java's implicit no-argument one. It is
         * written out here so the bean can still be created without arguments.
         */
        public OfficeStatisticsListBean() {
        }

        /**
         * Sets only the id and the name. The four numeric fields stay 0, so a bean made this way
         * reports, for example, an attendance rate of 0.0.
         */
        public OfficeStatisticsListBean(String officeId, String officeName) {
            this.officeId = officeId;
            this.officeName = officeName;
        }

        public int getAllClockNum() {
            return allClockNum;
        }

        public double getAttendanceRate() {
            return attendanceRate;
        }

        public double getAvgWorkHours() {
            return avgWorkHours;
        }

        public int getClockNum() {
            return clockNum;
        }

        public String getOfficeId() {
            return officeId;
        }

        public String getOfficeName() {
            return officeName;
        }
    }

    /**
     * The top-level reply. The eight counts default to 0, and the two lists stay null when the
     * response lacks them.
     */
    public static final class Bean implements Serializable {

        private static final long serialVersionUID = -7922428453612372099L;
        private int allClockInNum;
        private int askLeaveNum;
        private int clockInNotNum;
        private int clockInNum;
        private int lateNum;
        private int missCardNum;
        private int normalClockNum;
        private int outSideNum;
        /**
         * Both are declared as List; the runtime lists must be serializable for Bean to serialize.
         */
        private List<OfficeStatisticsListBean> officeStatisticsList;
        private List<ParentOfficeListBean> parentOfficeList;

        public int getAllClockInNum() {
            return allClockInNum;
        }

        public int getAskLeaveNum() {
            return askLeaveNum;
        }

        public int getClockInNotNum() {
            return clockInNotNum;
        }

        public int getClockInNum() {
            return clockInNum;
        }

        public int getLateNum() {
            return lateNum;
        }

        public int getMissCardNum() {
            return missCardNum;
        }

        public int getNormalClockNum() {
            return normalClockNum;
        }

        public List<OfficeStatisticsListBean> getOfficeStatisticsList() {
            return officeStatisticsList;
        }

        public int getOutSideNum() {
            return outSideNum;
        }

        public List<ParentOfficeListBean> getParentOfficeList() {
            return parentOfficeList;
        }
    }
}
