package com.hjq.http.model;

/**
 * Stand-in for EasyHttp's BodyType, written for this project: how a POST body is encoded.
 */
public enum BodyType {
    /**
     * EasyHttp's BodyType also has FORM; this stub has only JSON.
     */
    JSON
}
