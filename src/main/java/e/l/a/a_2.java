package e.l.a;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * The app's location helper (its obfuscated name kept): makes the Baidu location client and
 * (un)registers a listener on it.
 */
public final class a_2 {

    private a_2() {}

    /** A location client for the context's application */
    public static LocationClient a(Context context) {
        return new LocationClient(context.getApplicationContext());
    }

    /** Registers the listener */
    public static void b(LocationClient client, b_2.a_2 listener) {
        client.registerLocationListener(listener);
    }

    /** Unregisters the listener */
    public static void c(LocationClient client, b_2.a_2 listener) {
        client.unRegisterLocationListener(listener);
    }
}
