/*
 * Checks whether a clock-in attempt is within range before clocking in. It sends longitude,
 * latitude, company, Wi-Fi MAC, photo id, remark, and an equipType that is always 0 because it has
 * no setter. The Bean returns whether the position is in range, the work address, and the
 * company's rules as int codes: clock action, clock-in method, photo clock-in, and whether an
 * outside clock-in needs a photo, approval or a note.
 */
package com.telvinex.http.api;

import android.text.TextUtils;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 考勤打卡验证
 */
public final class AttendanceCheckApi implements IRequestApi {

    /** 经度 */
    private double longitude;

    /** 纬度 */
    private double latitude;

    /** 群组id */
    private String companyId;

    /** wifiMac 地址 */
    private String wifiMac;

    public AttendanceCheckApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    /**
     * latitude and longitude are primitive doubles, so leaving one unset sends 0.0.
     */
    public AttendanceCheckApi setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public AttendanceCheckApi setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    /** 照片id */
    private String pictureId;

    public AttendanceCheckApi setPictureId(String pictureId) {
        this.pictureId = pictureId;
        return this;
    }

    public AttendanceCheckApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public AttendanceCheckApi setWifiMac(String wifiMac) {
        // A null or empty MAC is ignored and keeps the earlier value, which is null if no MAC was
        // ever set. For example, setting a MAC and then passing "" keeps the first MAC.
        if (!TextUtils.isEmpty(wifiMac)) {
            this.wifiMac = wifiMac;
        }
        return this;
    }

    /** 备注 */
    private String remark;

    /** 设备类型 */
    private int equipType = 0;

    @Override
    public String getApi() {
        return "clock/isClockRange";
    }

    /**
     * Apart from isClockRange and workAddress, the fields are ints, so their values are numeric
     * codes and not booleans.
     */
    public static final class Bean implements Serializable {

        private static final long serialVersionUID = 838561295559400561L;

        /** 打卡动作 */
        private int clockAction;
        /** 考勤方式 */
        private int clockInType;
        /** 是否开启外勤拍照 */
        private int clock0utSideByPhoto;
        /** 外勤需要审批 */
        private int clockOutSideNeedApprove;
        /** 外勤需要备注 */
        private int clockOutSideNotes;
        /** 是否在打卡范围内 */
        private boolean isClockRange;
        /** 是否开启拍照打卡 */
        private int isPicClock;
        /** 工作地址 */
        private String workAddress;

        public int getClock0utSideByPhoto() {
            return clock0utSideByPhoto;
        }

        public int getClockAction() {
            return clockAction;
        }

        public int getClockInType() {
            return clockInType;
        }

        public int getClockOutSideNeedApprove() {
            return clockOutSideNeedApprove;
        }

        public int getClockOutSideNotes() {
            return clockOutSideNotes;
        }

        public int getIsPicClock() {
            return isPicClock;
        }

        public String getWorkAddress() {
            return workAddress;
        }

        /**
         * The JSON key must be "isClockRange", because Gson matches keys to field names.
         */
        public boolean isClockRange() {
            return isClockRange;
        }
    }
}
