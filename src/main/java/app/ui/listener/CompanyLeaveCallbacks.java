/*
 * Holds a do-nothing cancel handler that accepts a leave callback.
 */
package app.ui.listener;

import com.telvinex.ui.activity.CompanyLeaveActivity;

public final class CompanyLeaveCallbacks {

    /** 取消回调的空实现 */
    public static void ignore(CompanyLeaveActivity.LeaveCallback callback) {}
}
