package com.telvinex.http.model;

import app.base.config.AppEnv;
import e.l.e.i.m;
import e.l.e.m.a_2;

/**
 * Request settings: the app id comes from AppEnv and the body type is the JSON constant.
 */
public class RequestServer implements m {

    @Override
    public String c() {
        return AppEnv.getAppId();
    }

    @Override
    public a_2 d() {
        return a_2.JSON;
    }

    @Override
    public String a() {
        return "";
    }

}
