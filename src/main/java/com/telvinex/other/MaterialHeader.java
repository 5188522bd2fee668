/*
 * Subclass giving the app its own type for SmartRefreshLayout's material refresh header.
 */
package com.telvinex.other;

import android.content.Context;

/**
 * The app's pull-to-refresh header: SmartRefreshLayout's material header.
 */
public final class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader {

    public MaterialHeader(Context context) {
        super(context);
    }
}
