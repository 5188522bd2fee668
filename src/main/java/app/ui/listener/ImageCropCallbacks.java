/*
 * Holds a do-nothing cancel handler that accepts a crop callback.
 */
package app.ui.listener;

import com.telvinex.ui.activity.ImageCropActivity;

public final class ImageCropCallbacks {

    /** 取消回调的空实现 */
    public static void ignore(ImageCropActivity.CropCallback callback) {}
}
