/*
 * Turns each raw HTTP answer into the listener's type, or into an exception. The body is read as
 * text once and parsed into the requested type; the envelope's code is then checked, taken from
 * that result when it already is an HttpData, or from a second parse otherwise. A code other than
 * success becomes a ResultException carrying the server's msg. requestFail maps transport errors
 * into EasyHttp's exception types so listeners see one family of exceptions.
 */
package com.telvinex.http.model;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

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
import com.telvinex.manager.ActivityManager;
import com.telvinex.ui.activity.LoginActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import app.prefs.UserPrefs;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the server's answers {code, msg, data}: only code 200 succeeds; any other code fails with
 * the server's msg, and the log-in expired codes also clear the stored log-in and open the log-in
 * screen.
 */
public final class RequestHandler implements IRequestHandler {

    private final Application application;

    public RequestHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner owner, IRequestApi api, Response response, Type type) throws Exception {
        // A non-2xx status fails before the body is read. For example, a 500 gives a message that
        // contains "500".
        if (!response.isSuccessful()) {
            throw new ResponseException("服务器响应异常（" + response.code() + "），请稍后再试");
        }
        ResponseBody body = response.body();
        // string() consumes the body, so the same text is reused for both parses. A missing body
        // becomes "": Gson parses "" to null, so it ends in the NullBodyException below.
        String text = body == null ? "" : body.string();
        // This may be null (for an empty body) or any type the listener asked for. It is returned
        // unchanged on success.
        Object result = parse(text, type);
        // Every answer is an envelope {code, msg, data}, whatever type the listener reads it as.
        HttpData<?> data = result instanceof HttpData ? (HttpData<?>) result : (HttpData<?>) parse(text, HttpData.class);
        if (data == null) {
            throw new NullBodyException("服务器没有返回数据");
        }
        if (data.isSuccess()) {
            return result;
        }
        // The session is cleared on this thread before the exception is thrown, so no later
        // request sends the expired log-in.
        if (data.isCode809() || data.isCode2101Or44()) {
            // The log-in expired: it is cleared, and the log-in screen opens over the top screen.
            UserPrefs.getInstance().clear();
            // Posted to the main looper so the log-in screen is started from the main thread,
            // whatever thread parsed the answer. The application context is the fallback when no
            // activity is alive.
            new Handler(Looper.getMainLooper()).post(() -> {
                Activity top = ActivityManager.getInstance().getTopActivity();
                LoginActivity.startWithTokenInvalid(top != null ? top : application, true);
            });
        }
        // Also thrown after the log-in reset, so the listener's onFail still receives the server's
        // msg.
        throw new ResultException(data.getMsg());
    }

    private static Object parse(String text, Type type) throws DataException {
        try {
            // Only JsonParseException is translated. Other runtime errors from Gson pass through
            // to requestFail.
            return GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonParseException e) {
            throw new DataException("数据解析异常，请稍后再试", e);
        }
    }

    @Override
    public Exception requestFail(LifecycleOwner owner, IRequestApi api, Exception e) {
        // Exceptions already of EasyHttp's kind pass unchanged, including those thrown in
        // requestSucceed above.
        if (e instanceof HttpException) {
            return e;
        }
        // This check must come before the IOException check, because SocketTimeoutException is a
        // subclass of IOException and would otherwise be reported as a connection failure.
        if (e instanceof SocketTimeoutException) {
            return new TimeoutException("服务器请求超时，请稍后再试", e);
        }
        if (e instanceof IOException) {
            return new NetworkException("网络连接失败，请检查网络", e);
        }
        // Anything else is wrapped, keeping the original as the cause.
        return new HttpException(e.getMessage(), e);
    }
}
