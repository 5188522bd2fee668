/*
 * Performs the clock-in itself. It sends the same location, company, photo, remark and Wi-Fi
 * fields as the range check, plus the clock action and the work address, with equipType fixed at 0
 * because it has no setter. The response Bean reports whether the clock-in succeeded and wraps the
 * details in a ResultVoBean. Those details are a result code and its text, two timestamps as
 * longs, the clock-in type, the current shift index and several int flags.
 */
package com.telvinex.http.api;

import android.text.TextUtils;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 进行考勤打卡
 */
public final class AttendanceClockApi implements IRequestApi {

    /** 打卡动作 */
    private int clockType;

    /**
     * clockType has no default other than 0, so callers must set the action they want.
     */
    public AttendanceClockApi setClockType(int clockType) {
        this.clockType = clockType;
        return this;
    }

    /** 经度 */
    private double longitude;

    /** 纬度 */
    private double latitude;

    /** 群组id */
    private String companyId;

    public AttendanceClockApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public AttendanceClockApi setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public AttendanceClockApi setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    /** 照片id */
    private String pictureId;

    public AttendanceClockApi setPictureId(String pictureId) {
        this.pictureId = pictureId;
        return this;
    }

    public AttendanceClockApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /** 备注 */
    private String remark;

    /** 设备类型 */
    private int equipType = 0;

    /** wifiMac 地址 */
    private String wifiMac;

    /**
     * A null or empty MAC is skipped and the earlier value is kept, as in the range check.
     */
    public AttendanceClockApi setWifiMac(String wifiMac) {
        if (!TextUtils.isEmpty(wifiMac)) {
            this.wifiMac = wifiMac;
        }
        return this;
    }

    /** 工作地址 */
    private String workAddress;

    /**
     * A null or empty work address is likewise skipped, so an earlier non-empty address survives a
     * later blank one.
     */
    public AttendanceClockApi setWorkAddress(String workAddress) {
        if (!TextUtils.isEmpty(workAddress)) {
            this.workAddress = workAddress;
        }
        return this;
    }

    @Override
    public String getApi() {
        return "clock/clockIn";
    }

    /**
     * Success and detail are separate: isSuccessClock says whether the clock-in was accepted, and
     * resultVo holds the outcome, which may be null if the server omits it.
     */
    public static final class Bean implements Serializable {

        private static final long serialVersionUID = -2228573433286308306L;

        /** 打卡结果 */
        private ResultVoBean resultVo;

        public ResultVoBean getResultVo() {
            return resultVo;
        }

        /** 是否打卡成功 */
        private boolean isSuccessClock;

        public boolean isSuccessClock() {
            return isSuccessClock;
        }
    }

    /**
     * The result details read from Bean.getResultVo. Gson builds it from the nested JSON object
     * under the key "resultVo".
     */
    public static final class ResultVoBean implements Serializable {

        private static final long serialVersionUID = 8890893668100094928L;
        /** 是否已经打卡 */
        private boolean isClockIn;
        /** 打卡结果状态 */
        private int clockInResult;
        /** 打卡结果状态值 */
        private String clockInResultStr;
        /** 本班次结果时间 */
        private long clockInResultTime;
        /** 本班次打卡时间 */
        private long clockInTime;
        /** 打卡类型 */
        private int clockInType;
        /** 当前班次 */
        private int currentClockIndex;
        /** 是否正常打卡结果 */
        private int isNormalClockInResult;
        /** 是否展示打卡类型 */
        private int isShowType;
        /** 是否需要修改打卡记录 */
        private int isShowUpdateClock;
        /** 打卡结果id */
        private String resultId;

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

        public int getCurrentClockIndex() {
            return currentClockIndex;
        }

        /**
         * Despite the "is" prefixes, isNormalClockInResult, isShowType and isShowUpdateClock are
         * ints, so callers compare them against codes and cannot use them as booleans.
         */
        public int getIsNormalClockInResult() {
            return isNormalClockInResult;
        }

        public int getIsShowType() {
            return isShowType;
        }

        public int getIsShowUpdateClock() {
            return isShowUpdateClock;
        }

        public String getResultId() {
            return resultId;
        }

        public boolean isClockIn() {
            return isClockIn;
        }
    }

}
