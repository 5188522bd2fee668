package app.ui.listener;

import com.telvinex.ui.activity.ImageSelectActivity;

import core.activity.HostActivity;
import j.a.b.c_2;
import j.a.c.b.a_2;
import j.a.c.b.e_2;

/**
 *    desc   : 使用保存的参数调用 ImageSelectActivity 的启动方法
 */
public class ImageSelectAltLauncher extends a_2 {
    public ImageSelectAltLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Uses the same slots as ImageSelectLauncher but calls startAdvisedBody; args is ignored, and
     * the slot order must match.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        ImageSelectActivity.startAdvisedBody((HostActivity) state[0], e_2.l(state[1]), (ImageSelectActivity.SelectListener) state[2], (c_2) state[3]);
        return null;
    }
}
