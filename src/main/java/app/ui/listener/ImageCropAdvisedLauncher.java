/*
 * An around closure that, once an aspect proceeds, calls ImageCropActivity.startAdvisedBody with
 * the arguments stored in its state array.
 */
package app.ui.listener;

import com.telvinex.ui.activity.ImageCropActivity;

import com.hjq.base.BaseActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.io.File;

/**
 *    desc   : 使用保存的参数调用 ImageCropActivity 的启动方法
 */
public class ImageCropAdvisedLauncher extends AroundClosure {
    public ImageCropAdvisedLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Uses the same slot order as ImageCropLauncher but calls startAdvisedBody; args is ignored,
     * and a reordered state breaks the casts.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots: 0 the activity, 1 the File, 2 and 3 boxed ints unboxed by Conversions.intValue, 4
        // the crop callback, 5 the join point.
        ImageCropActivity.startAdvisedBody((BaseActivity) state[0], (File) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]),
                (ImageCropActivity.CropCallback) state[4], (JoinPoint) state[5]);
        return null;
    }
}
