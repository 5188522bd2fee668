package app.ui.listener;

import com.telvinex.ui.activity.CompanyJoinActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 *    desc   : 使用保存的参数调用 CompanyJoinActivity 的扫码方法
 */
public class CompanyJoinLauncher extends AroundClosure {
    public CompanyJoinLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; state must hold the CompanyJoinActivity first and the JoinPoint second.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompanyJoinActivity.openScan((CompanyJoinActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
