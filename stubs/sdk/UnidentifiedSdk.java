package sdk;

import android.app.Application;

/**
 * Stand-in, written for this project, for an unidentified SDK (likely analytics or push) that
 * SplashActivity initialises after the privacy consent. Its real library is not known: no-op.
 */
public class UnidentifiedSdk {

    public static void init(Application application, boolean logEnabled) {
    }
}
