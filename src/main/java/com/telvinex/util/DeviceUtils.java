/*
 * Reads the device's Android id from Settings.Secure, turning a missing value into "".
 */
package com.telvinex.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about this device.
 */
public final class DeviceUtils {

    private DeviceUtils() {}

    /** The device's Android id, "" when it has none */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Callers never get null from this method.
        return id == null ? "" : id;
    }
}
