package com.telvinex.http.model;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.NullBodyException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.TimeoutException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import app.prefs.UserPrefs;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the server's answers {code, msg, data}: only code 200 succeeds; any other code fails with
 * the server's msg, and the log-in expired codes also clear the stored log-in.
 */
public final class RequestHandler implements IRequestHandler {

    public RequestHandler(Application application) {
    }

    @Override
    public Object requestSucceed(LifecycleOwner owner, IRequestApi api, Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new ResponseException("服务器响应异常（" + response.code() + "），请稍后再试");
        }
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        Object result = parse(text, type);
        // Every answer is an envelope {code, msg, data}, whatever type the listener reads it as.
        HttpData<?> data = result instanceof HttpData ? (HttpData<?>) result : (HttpData<?>) parse(text, HttpData.class);
        if (data == null) {
            throw new NullBodyException("服务器没有返回数据");
        }
        if (data.isSuccess()) {
            return result;
        }
        if (data.isCode809() || data.isCode2101Or44()) {
            // The log-in expired. Opening LoginActivity.startWithTokenInvalid here comes with
            // LoginActivity, which is not part of the build yet.
            UserPrefs.getInstance().clear();
        }
        throw new ResultException(data.getMsg(), data);
    }

    private static Object parse(String text, Type type) throws DataException {
        try {
            return GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonParseException e) {
            throw new DataException("数据解析异常，请稍后再试", e);
        }
    }

    @Override
    public Exception requestFail(LifecycleOwner owner, IRequestApi api, Exception e) {
        if (e instanceof HttpException) {
            return e;
        }
        if (e instanceof SocketTimeoutException) {
            return new TimeoutException("服务器请求超时，请稍后再试", e);
        }
        if (e instanceof IOException) {
            return new NetworkException("网络连接失败，请检查网络", e);
        }
        return new HttpException(e.getMessage(), e);
    }
}
