/*
 * An around closure that, once an aspect proceeds, calls ImageSelectActivity.startAdvisedBody with
 * the arguments stored in its state array.
 */
package app.ui.listener;

import com.telvinex.ui.activity.ImageSelectActivity;

import com.hjq.base.BaseActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 *    desc   : 使用保存的参数调用 ImageSelectActivity 的启动方法
 */
public class ImageSelectAdvisedLauncher extends AroundClosure {
    public ImageSelectAdvisedLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Uses the same slots as ImageSelectLauncher but calls startAdvisedBody; args is ignored, and
     * the slot order must match.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots: 0 the activity, 1 a boxed int unboxed by Conversions.intValue, 2 the select
        // listener, 3 the join point.
        ImageSelectActivity.startAdvisedBody((BaseActivity) state[0], Conversions.intValue(state[1]), (ImageSelectActivity.SelectListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
