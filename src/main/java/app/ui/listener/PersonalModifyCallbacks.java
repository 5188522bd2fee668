/*
 * Holds a do-nothing cancel handler that accepts a result listener.
 */
package app.ui.listener;

import com.telvinex.ui.activity.PersonalModifyActivity;

public final class PersonalModifyCallbacks {

    /** 取消回调的空实现 */
    public static void ignore(PersonalModifyActivity.ResultListener callback) {}
}
