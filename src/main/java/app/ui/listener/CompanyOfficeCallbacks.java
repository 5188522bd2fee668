/*
 * Holds a do-nothing cancel handler that accepts a select callback.
 */
package app.ui.listener;

import com.telvinex.ui.activity.CompanyOfficeActivity;

public final class CompanyOfficeCallbacks {

    /** 取消回调的空实现 */
    public static void ignore(CompanyOfficeActivity.SelectCallback callback) {}
}
