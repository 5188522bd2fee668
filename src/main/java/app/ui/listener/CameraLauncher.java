package app.ui.listener;

import com.telvinex.ui.activity.CameraActivity;

import core.activity.HostActivity;
import j.a.b.c_2;
import j.a.c.b.a_2;
import j.a.c.b.e_2;

/**
 *    desc   : 使用保存的参数调用 CameraActivity 的启动方法
 */
public class CameraLauncher extends a_2 {
    public CameraLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; the state slots must follow the parameter order of startBody, or the casts
     * throw.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        CameraActivity.startBody((HostActivity) state[0], e_2.b(state[1]), (CameraActivity.CameraCallback) state[2], (c_2) state[3]);
        return null;
    }
}
