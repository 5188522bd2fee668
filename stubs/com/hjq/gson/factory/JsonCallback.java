package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

/**
 * Replacement for the hjq GsonFactory library's JsonCallback, written for this project: told of
 * each JSON value that did not fit the declared type and was skipped.
 */
public interface JsonCallback {

    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
