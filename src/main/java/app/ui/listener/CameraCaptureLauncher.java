package app.ui.listener;

import com.telvinex.ui.activity.CameraActivity;

import core.activity.HostActivity;
import j.a.b.c_2;
import j.a.c.b.a_2;
import j.a.c.b.e_2;

/**
 *    desc   : 使用保存的参数调用 CameraActivity 的启动方法
 */
public class CameraCaptureLauncher extends a_2 {
    public CameraCaptureLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Uses the same slot order as CameraLauncher but calls startAdvisedBody; args is ignored, and
     * a reordered state breaks the casts.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        CameraActivity.startAdvisedBody((HostActivity) state[0], e_2.b(state[1]), (CameraActivity.CameraCallback) state[2], (c_2) state[3]);
        return null;
    }
}
