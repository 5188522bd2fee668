/*
 * Carries a single search value, which can be a name, phone number or email, set through a chained
 * setter; its Bean declares no fields.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

    private String variable; // 名字或电话号码 邮箱

    public CopyApi setVariable(String variable) {
        this.variable = variable;
        return this;
    }

    @Override
    public String getApi() {
        return "";
    }

    public final static class Bean {

    }
}
