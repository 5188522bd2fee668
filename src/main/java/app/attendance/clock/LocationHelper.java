/*
 * Static helpers that build a location client and attach or detach a NetworkLocationListener on
 * it; unregister should get the same listener instance that register was given, so that the one
 * added is the one removed.
 */
package app.attendance.clock;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * The app's location helper: makes the Baidu location client and (un)registers a listener on it.
 */
public final class LocationHelper {

    private LocationHelper() {}

    /** A location client for the context's application */
    public static LocationClient newClient(Context context) {
        // The client is built on the application context, so it keeps no reference to the calling
        // screen's context.
        return new LocationClient(context.getApplicationContext());
    }

    /** Registers the listener */
    public static void register(LocationClient client, LocationListeners.NetworkLocationListener listener) {
        client.registerLocationListener(listener);
    }

    /** Unregisters the listener */
    public static void unregister(LocationClient client, LocationListeners.NetworkLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }
}
