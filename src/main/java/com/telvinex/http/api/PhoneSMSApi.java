package com.telvinex.http.api;

import library.network.http.request.BaseApi;

/**
 *    desc   : 手机验证码(重置)
 */
public final class PhoneSMSApi implements BaseApi {

    /** 手机号 */
    private String phone;

    /**
     * Returns this for chaining; phone stays null if never set.
     */
    public PhoneSMSApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getPath() {
        return "sms/resetPhone";
    }
}
