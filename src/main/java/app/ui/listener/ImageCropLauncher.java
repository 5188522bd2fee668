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
public class ImageCropLauncher extends AroundClosure {
    public ImageCropLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; the slots are host, file, two ints through Conversions.intValue, crop callback and JoinPoint, and
     * must keep that order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageCropActivity.startBody((BaseActivity) state[0], (File) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]),
                (ImageCropActivity.CropCallback) state[4], (JoinPoint) state[5]);
        return null;
    }
}
