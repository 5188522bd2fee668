package com.telvinex.http.model;

import com.telvinex.other.AppConfig;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 * Request settings: the app id comes from AppConfig and the body type is the JSON constant.
 */
public class RequestServer implements m {

    @Override
    public String c() {
        return AppConfig.getAppId();
    }

    @Override
    public BodyType d() {
        return BodyType.JSON;
    }

    @Override
    public String a() {
        return "";
    }

}
