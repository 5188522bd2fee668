package app.ui.listener;

import android.content.Context;

import com.telvinex.ui.activity.LoginActivity;

import j.a.b.c_2;
import j.a.c.b.a_2;

/**
 *    desc   : 使用保存的参数调用 LoginActivity 的启动方法
 */
public class LoginLauncher extends a_2 {
    public LoginLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; slot 0 must be a Context and slot 1 the c_2.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        LoginActivity.startNewTask((Context) state[0], (c_2) state[1]);
        return null;
    }
}
