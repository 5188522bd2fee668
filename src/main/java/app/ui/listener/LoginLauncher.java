package app.ui.listener;

import android.content.Context;

import com.telvinex.ui.activity.LoginActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 *    desc   : 使用保存的参数调用 LoginActivity 的启动方法
 */
public class LoginLauncher extends AroundClosure {
    public LoginLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; slot 0 must be a Context and slot 1 the JoinPoint.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginActivity.startBody((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
