package app.ui.listener;

import com.telvinex.ui.activity.ImageSelectActivity;

import com.hjq.base.BaseActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 *    desc   : 使用保存的参数调用 ImageSelectActivity 的启动方法
 */
public class ImageSelectLauncher extends AroundClosure {
    public ImageSelectLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; the slots are host, an int through Conversions.intValue, select listener and JoinPoint, in
     * startBody's order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageSelectActivity.startBody((BaseActivity) state[0], Conversions.intValue(state[1]), (ImageSelectActivity.SelectListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
