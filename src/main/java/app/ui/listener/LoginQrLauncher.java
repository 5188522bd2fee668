package app.ui.listener;

import android.content.Context;

import com.telvinex.ui.activity.LoginQRPCActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 *    desc   : 使用保存的参数调用 LoginQRPCActivity 的启动方法
 */
public class LoginQrLauncher extends AroundClosure {
    public LoginQrLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; the slots are Context, the uuid String and JoinPoint, in that order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginQRPCActivity.startWithUuid((Context) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
