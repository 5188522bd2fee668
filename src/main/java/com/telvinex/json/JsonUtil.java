/*
 * Static JSON helpers that all use the single Gson from GsonFactory, so they share its type
 * adapters.
 */
package com.telvinex.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.util.List;

/**
 * JSON with the app's shared Gson.
 */
public final class JsonUtil {

    private JsonUtil() {}

    public static Gson getGson() {
        return GsonFactory.getSingletonGson();
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // A Class cannot express List<T> because of erasure, so the list type is built at runtime.
        // For example, clazz User gives List<User>, and the elements are User instead of Gson's
        // default maps.
        return getGson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
