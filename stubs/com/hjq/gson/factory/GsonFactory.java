package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Replacement for the hjq GsonFactory library, written for this project: one shared Gson that,
 * instead of failing, skips a JSON value not fitting its declared type (the field keeps its
 * default, or null) and reports it to the JsonCallback.
 */
public final class GsonFactory {

    private static Gson gson;
    private static JsonCallback jsonCallback;

    private GsonFactory() {}

    public static synchronized Gson getSingletonGson() {
        if (gson == null) {
            gson = new GsonBuilder().registerTypeAdapterFactory(new LenientFactory()).create();
        }
        return gson;
    }

    public static void setJsonCallback(JsonCallback callback) {
        jsonCallback = callback;
    }

    private static final class LenientFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == Void.class) {
                // HttpData<Void>: no value to read (the JVM refuses Gson the reflective Void adapter).
                return new TypeAdapter<T>() {

                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        out.nullValue();
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        in.skipValue();
                        return null;
                    }
                };
            }
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {

                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    String path = in.getPath();
                    JsonToken token = in.peek();
                    try {
                        return delegate.read(in);
                    } catch (IllegalStateException | NumberFormatException | JsonParseException e) {
                        // Only a value refused before anything inside it was read can be skipped.
                        if (!path.equals(in.getPath())) {
                            throw e;
                        }
                        in.skipValue();
                        JsonCallback callback = jsonCallback;
                        if (callback != null) {
                            callback.onTypeException(type, path.substring(path.lastIndexOf('.') + 1), token);
                        }
                        return null;
                    }
                }
            };
        }
    }
}
