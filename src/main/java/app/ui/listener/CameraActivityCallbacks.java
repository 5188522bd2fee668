/*
 * Holds a do-nothing cancel handler that accepts a camera callback.
 */
package app.ui.listener;

import com.telvinex.ui.activity.CameraActivity;

public final class CameraActivityCallbacks {

    /** 取消回调的空实现 */
    public static void ignore(CameraActivity.CameraCallback callback) {}
}
