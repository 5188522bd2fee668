package app.ui.listener;

import android.content.Context;

import com.telvinex.ui.activity.LoginQRPCActivity;

import j.a.b.c_2;
import j.a.c.b.a_2;

/**
 *    desc   : 使用保存的参数调用 LoginQRPCActivity 的启动方法
 */
public class LoginQrLauncher extends a_2 {
    public LoginQrLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; the slots are Context, the uuid String and c_2, in that order.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        LoginQRPCActivity.startWithUuid((Context) state[0], (String) state[1], (c_2) state[2]);
        return null;
    }
}
