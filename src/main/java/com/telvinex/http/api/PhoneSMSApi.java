/*
 * Holds just the phone number for the sms/resetPhone request; the single setter returns this, so
 * the object can be built inline.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 手机验证码(重置)
 */
public final class PhoneSMSApi implements IRequestApi {

    /** 手机号 */
    private String phone;

    public PhoneSMSApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "sms/resetPhone";
    }
}
