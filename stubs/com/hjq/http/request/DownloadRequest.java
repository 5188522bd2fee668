package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.exception.NullBodyException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for EasyHttp's DownloadRequest, written for this project: fetches a URL into a file,
 * reporting progress in percent to the listener.
 */
public final class DownloadRequest extends BaseRequest<DownloadRequest> {

    private File file;
    private String url;
    private OnDownloadListener listener;

    public DownloadRequest(LifecycleOwner owner) {
        super(owner);
    }

    /** Downloads are GETs, the one method the app asks for. */
    public DownloadRequest method(HttpMethod method) {
        // The argument is ignored and every download is a GET, whereas EasyHttp's DownloadRequest
        // sends the method it is given, POST included.
        return this;
    }

    public DownloadRequest file(File file) {
        this.file = file;
        return this;
    }

    public DownloadRequest url(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (isDestroyed()) {
            return;
        }
        log("DOWNLOAD " + url + " -> " + file);
        Call call = EasyConfig.getInstance().getClient().newCall(new Request.Builder().url(url).build());
        onMain(() -> listener.onStart(file));
        send(call, new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                try (Response closing = response) {
                    if (!response.isSuccessful()) {
                        throw new ResponseException(response.code() + " " + response.message());
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new NullBodyException("empty body");
                    }
                    write(body);
                } catch (Exception e) {
                    fail(call, e);
                    return;
                }
                finish(() -> {
                    listener.onComplete(file);
                    listener.onEnd(file);
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            private void fail(Call call, Exception e) {
                log(url + " failed: " + e);
                if (!call.isCanceled()) {
                    finish(() -> {
                        listener.onError(file, e);
                        listener.onEnd(file);
                    });
                }
            }
        });
    }

    private void write(ResponseBody body) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = body.contentLength();
        long done = 0;
        int last = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
                done += count;
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != last) {
                    last = progress;
                    onMain(() -> listener.onProgress(file, progress));
                }
            }
        }
    }
}
