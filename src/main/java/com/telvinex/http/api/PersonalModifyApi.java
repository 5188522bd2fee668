/*
 * Collects the profile values sent to mine/updateMineInfo. Each setter stores one value and
 * returns the same object, so a request can be built in one chained expression. The request
 * library then reads the private fields.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 修改个人信息
 */
public final class PersonalModifyApi implements IRequestApi {

    /** 地址 */
    private String usualAddress;
    /** 生日 */
    private String birthDateTime;
    /** 昵称 */
    private String userName;
    /** sex */
    private String sex;
    /** sign */
    private String sign;

    /**
     * A setter that is never called leaves its field null. The fields have no getters, so only the
     * request library reads them, by reflection, which means renaming a field changes the
     * parameter name that is sent.
     */
    public PersonalModifyApi setUsualAddress(String usualAddress) {
        this.usualAddress = usualAddress;
        return this;
    }

    public PersonalModifyApi setBirthDateTime(String birthDateTime) {
        this.birthDateTime = birthDateTime;
        return this;
    }

    public PersonalModifyApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public PersonalModifyApi setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public PersonalModifyApi setSign(String sign) {
        this.sign = sign;
        return this;
    }

    @Override
    public String getApi() {
        // The path has no leading slash, like every getApi in this package.
        return "mine/updateMineInfo";
    }
}
