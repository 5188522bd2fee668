package app.ui.listener;

import com.telvinex.ui.activity.ImageCropActivity;

import core.activity.HostActivity;
import j.a.b.c_2;
import j.a.c.b.a_2;
import j.a.c.b.e_2;

import java.io.File;

/**
 *    desc   : 使用保存的参数调用 ImageCropActivity 的启动方法
 */
public class ImageCropCaptureLauncher extends a_2 {
    public ImageCropCaptureLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Uses the same slot order as ImageCropLauncher but calls startAdvisedBody; args is ignored,
     * and a reordered state breaks the casts.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        ImageCropActivity.startAdvisedBody((HostActivity) state[0], (File) state[1], e_2.l(state[2]), e_2.l(state[3]),
                (ImageCropActivity.CropCallback) state[4], (c_2) state[5]);
        return null;
    }
}
