package app.ui.listener;

import com.telvinex.ui.activity.CompanyJoinActivity;

import j.a.b.c_2;
import j.a.c.b.a_2;

/**
 *    desc   : 使用保存的参数调用 CompanyJoinActivity 的扫码方法
 */
public class CompanyJoinLauncher extends a_2 {
    public CompanyJoinLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; state must hold the CompanyJoinActivity first and the c_2 second.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        CompanyJoinActivity.openScan((CompanyJoinActivity) state[0], (c_2) state[1]);
        return null;
    }
}
