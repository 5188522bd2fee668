package com.hjq.base.action;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Replacement for the hjq base library's BundleAction, written for this project: reads extras by
 * key, with 0 / false / null when absent.
 */
public interface BundleAction {

    Bundle getBundle();

    default String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }

    default int getInt(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? 0 : bundle.getInt(name);
    }

    default boolean getBoolean(String name) {
        Bundle bundle = getBundle();
        return bundle != null && bundle.getBoolean(name);
    }

    /**
     * Returns plain Parcelable, unlike the library's generic version, so callers must cast.
     */
    default Parcelable getParcelable(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getParcelable(name);
    }
}
