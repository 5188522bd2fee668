package app.ui.listener;

import com.telvinex.ui.activity.ImageSelectActivity;

import core.activity.HostActivity;
import j.a.b.c_2;
import j.a.c.b.a_2;
import j.a.c.b.e_2;

/**
 *    desc   : 使用保存的参数调用 ImageSelectActivity 的启动方法
 */
public class ImageSelectLauncher extends a_2 {
    public ImageSelectLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; the slots are host, a value through e_2.l, select listener and c_2, in
     * startBody's order.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        ImageSelectActivity.startBody((HostActivity) state[0], e_2.l(state[1]), (ImageSelectActivity.SelectListener) state[2], (c_2) state[3]);
        return null;
    }
}
