package app.ui.listener;

import android.content.Context;

import com.telvinex.ui.activity.BrowserX5Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 *    desc   : 使用保存的参数调用 BrowserX5Activity 的启动方法
 */
public class BrowserX5Launcher extends AroundClosure {
    public BrowserX5Launcher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args and reads the saved state by position: a Context, two Strings, an int through
     * Conversions.intValue, then the JoinPoint.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BrowserX5Activity.startBody((Context) state[0], (String) state[1], (String) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
