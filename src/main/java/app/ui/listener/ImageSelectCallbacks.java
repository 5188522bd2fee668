/*
 * Holds a do-nothing cancel handler that accepts an image select listener.
 */
package app.ui.listener;

import com.telvinex.ui.activity.ImageSelectActivity;

public final class ImageSelectCallbacks {

    /** 取消回调的空实现 */
    public static void ignore(ImageSelectActivity.SelectListener callback) {}
}
