package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Stand-in for EasyHttp's BaseRequest, written for this project: a request bound to a lifecycle
 * owner; its call is cancelled and its callbacks dropped once the owner is destroyed.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<T extends BaseRequest<?>> {

    protected final LifecycleOwner owner;
    protected IRequestApi api;
    private LifecycleEventObserver observer;

    protected BaseRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public T api(IRequestApi api) {
        this.api = api;
        return (T) this;
    }

    protected boolean isDestroyed() {
        return owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** Runs the step on the main thread (now if already there), unless the owner is destroyed. */
    protected void onMain(Runnable step) {
        Runnable guarded = () -> {
            if (!isDestroyed()) {
                step.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            new Handler(Looper.getMainLooper()).post(guarded);
        }
    }

    /** Sends the call and cancels it if the owner is destroyed before {@link #finish}. */
    protected void send(Call call, Callback callback) {
        observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        owner.getLifecycle().addObserver(observer);
        call.enqueue(callback);
    }

    /** Last step of a request, on the main thread. */
    protected void finish(Runnable step) {
        onMain(() -> {
            owner.getLifecycle().removeObserver(observer);
            step.run();
        });
    }

    protected static void log(String message) {
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.d("EasyHttp", message);
        }
    }
}
