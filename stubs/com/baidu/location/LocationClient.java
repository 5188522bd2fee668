package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location client, written for this project: there is no location service
 * here, so the fix comes from the system property "location.fix" ("latitude,longitude,address").
 * Without it, or with a malformed value, the fix has locType TypeServerError and no position.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Runnable deliver = this::deliverFix;
    private boolean started;

    /**
     * The context is ignored here.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            // One fix is posted per start here; there is no LocationClientOption, so no repeating
            // scan interval as in Baidu's client.
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fresh fix; returns 0 when one will be delivered, 1 when the client is not started. */
    public int requestLocation() {
        // Only 0 or 1 here; Baidu's client also returns 2 when no listener is registered.
        if (!started) {
            return 1;
        }
        handler.post(deliver);
        return 0;
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        BDLocation location = readFix(System.getProperty("location.fix"));
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private static BDLocation readFix(String setting) {
        String[] parts = setting == null ? new String[0] : setting.split(",", 3);
        if (parts.length == 3) {
            try {
                return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(parts[0].trim()),
                        Double.parseDouble(parts[1].trim()), parts[2].trim());
            } catch (NumberFormatException ignored) {
                // falls through to "no fix"
            }
        }
        return new BDLocation(BDLocation.TypeServerError, Double.MIN_VALUE, Double.MIN_VALUE, null);
    }
}
