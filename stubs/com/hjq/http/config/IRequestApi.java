package com.hjq.http.config;

/**
 * Stand-in for EasyHttp's IRequestApi, written for this project: an Api object names its path;
 * its instance fields are the request body.
 */
public interface IRequestApi {

    String getApi();
}
