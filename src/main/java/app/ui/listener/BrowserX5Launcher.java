package app.ui.listener;

import android.content.Context;

import com.telvinex.ui.activity.BrowserX5Activity;

import j.a.b.c_2;
import j.a.c.b.a_2;
import j.a.c.b.e_2;

/**
 *    desc   : 使用保存的参数调用 BrowserX5Activity 的启动方法
 */
public class BrowserX5Launcher extends a_2 {
    public BrowserX5Launcher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args and reads the saved state by position: a Context, two Strings, a value through
     * e_2.l, then the c_2.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        BrowserX5Activity.startBody((Context) state[0], (String) state[1], (String) state[2], e_2.l(state[3]), (c_2) state[4]);
        return null;
    }
}
