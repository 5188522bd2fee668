package com.hjq.http.request;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for EasyHttp's PostRequest, written for this project: POSTs the Api object's fields to
 * server host + path + api (JSON, or multipart when a field is a File) and hands the answer, parsed
 * by the configured handler into the listener's type argument, to the listener.
 */
public final class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        if (isDestroyed()) {
            return;
        }
        OnHttpListener<Object> target = (OnHttpListener<Object>) listener;
        EasyConfig config = EasyConfig.getInstance();
        IRequestServer server = config.getServer();
        IRequestHandler handler = config.getHandler();
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        // Every non-static, non-transient field becomes a parameter under its own name, because
        // annotations are never read here, whereas EasyHttp leaves out fields marked @HttpIgnore
        // and renames those marked @HttpRename.
        for (Class<?> c = api.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    params.put(field.getName(), field.get(api));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(api, params, headers);
        }
        String url = server.getHost() + server.getPath() + api.getApi();
        Request.Builder builder = new Request.Builder().url(url).post(createBody(params));
        for (String name : headers.getNames()) {
            builder.addHeader(name, headers.get(name));
        }
        log("POST " + url + " " + params.getParams());
        Type type = responseType(listener.getClass());
        Call call = config.getClient().newCall(builder.build());
        onMain(() -> target.onStart(call));
        send(call, new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try (Response closing = response) {
                    log(response.code() + " " + url);
                    result = handler.requestSucceed(owner, api, response, type);
                } catch (Exception e) {
                    fail(call, e);
                    return;
                }
                deliver(call, result, null);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            private void fail(Call call, Exception e) {
                log(url + " failed: " + e);
                if (!call.isCanceled()) {
                    deliver(call, null, handler.requestFail(owner, api, e));
                }
            }

            private void deliver(Call call, Object result, Exception error) {
                finish(() -> {
                    if (error == null) {
                        target.onSucceed(result);
                    } else {
                        target.onFail(error);
                    }
                    target.onEnd(call);
                });
            }
        });
    }

    /** Multipart when a parameter is a File, else JSON (the one BodyType the app's server asks). */
    private static RequestBody createBody(HttpParams params) {
        if (params.isMultipart()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String key : params.getKeys()) {
                Object value = params.get(key);
                if (value instanceof File) {
                    File file = (File) value;
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    builder.addFormDataPart(key, Uri.encode(file.getName()), RequestBody.create(
                            MediaType.parse(mime != null ? mime : "application/octet-stream"), file));
                } else {
                    builder.addFormDataPart(key, String.valueOf(value));
                }
            }
            return builder.build();
        }
        // The server's getType() is never read, so every body without a File is JSON, whereas
        // EasyHttp's PostRequest encodes the body by that BodyType, form or JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params.getParams()));
    }

    /** The T of the listener's HttpCallback<T> or OnHttpListener<T>, read like Gson's TypeToken. */
    private static Type responseType(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType && OnHttpListener.class.isAssignableFrom(c.getSuperclass())) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(argument instanceof TypeVariable)) {
                    return argument;
                }
            }
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (!(argument instanceof TypeVariable)) {
                        return argument;
                    }
                }
            }
        }
        return Object.class;
    }
}
