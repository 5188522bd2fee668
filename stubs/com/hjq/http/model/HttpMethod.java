package com.hjq.http.model;

/**
 * Stand-in for EasyHttp's HttpMethod, written for this project.
 */
public enum HttpMethod {
    /**
     * EasyHttp's HttpMethod also has POST and other verbs; this stub has only GET.
     */
    GET
}
