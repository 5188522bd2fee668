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
public class ImageCropLauncher extends a_2 {
    public ImageCropLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; the slots are host, file, two values through e_2.l, crop callback and c_2, and
     * must keep that order.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        ImageCropActivity.startBody((HostActivity) state[0], (File) state[1], e_2.l(state[2]), e_2.l(state[3]),
                (ImageCropActivity.CropCallback) state[4], (c_2) state[5]);
        return null;
    }
}
