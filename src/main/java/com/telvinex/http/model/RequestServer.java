package com.telvinex.http.model;

import com.telvinex.other.AppConfig;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 * Request settings: the host is AppConfig.getHostUrl() and the body type is the JSON constant.
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return AppConfig.getHostUrl();
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getPath() {
        return "";
    }

}
