/*
 * An around closure that, once an aspect proceeds, calls CameraActivity.startAdvisedBody with the
 * arguments stored in its state array.
 */
package app.ui.listener;

import com.telvinex.ui.activity.CameraActivity;

import com.hjq.base.BaseActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 *    desc   : 使用保存的参数调用 CameraActivity 的启动方法
 */
public class CameraAdvisedLauncher extends AroundClosure {
    public CameraAdvisedLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Uses the same slot order as CameraLauncher but calls startAdvisedBody; args is ignored, and
     * a reordered state breaks the casts.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots: 0 the activity, 1 a boxed boolean unboxed by Conversions.booleanValue, 2 the
        // callback, 3 the join point.
        CameraActivity.startAdvisedBody((BaseActivity) state[0], Conversions.booleanValue(state[1]), (CameraActivity.CameraCallback) state[2], (JoinPoint) state[3]);
        return null;
    }
}
