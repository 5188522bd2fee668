package com.hjq.http.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for EasyHttp's HttpParams, written for this project: the body parameters of one
 * request; a File value makes the body multipart.
 */
public final class HttpParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Set<String> getKeys() {
        return params.keySet();
    }

    public boolean isMultipart() {
        for (Object value : params.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
