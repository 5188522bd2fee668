package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 * Stand-in for EasyHttp's IRequestServer, written for this project: URL = host + path + api.
 */
public interface IRequestServer {

    String getHost();

    String getPath();

    BodyType getType();
}
