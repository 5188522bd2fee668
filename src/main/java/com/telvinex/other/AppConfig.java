/*
 * Static build settings, fixed to a debug build, and the base URL of the server.
 */
package com.telvinex.other;

import com.telvinex.http.model.HttpURL;

/**
 * Build settings of the app, and the address of the server it talks to.
 */
public final class AppConfig {

    private AppConfig() {}

    public static String getBuildType() {
        return "debug";
    }

    public static boolean isDebug() {
        return "debug".equals(getBuildType());
    }

    public static boolean isLogEnable() {
        // Logging follows the build type, so it is on with the fixed "debug" value.
        return isDebug();
    }

    public static String getVersionName() {
        return "1.0.0";
    }

    /** Crash reporting is off in debug builds, the only build here, so no account id is set */
    public static String getBuglyId() {
        return "";
    }

    /** Base URL of the requests: the system property "server.url" when set (a run or test points it at its server), else HttpURL.BASE */
    public static String getHostUrl() {
        // The property is read on every call, so setting it before the HTTP client is configured
        // is what counts.
        return System.getProperty("server.url", HttpURL.BASE);
    }
}
