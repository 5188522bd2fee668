/*
 * Receives the result callbacks of JPush alias, tag, tag-check and mobile-number operations and
 * reacts according to the error code, where 0 means success. Only the alias result changes app
 * state, by recording in UserPrefs whether the alias is set. The other three callbacks log, and
 * two of them also show a toast on success. Each callback first passes its context to init.
 */
package app.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import app.prefs.UserPrefs;

import com.hjq.toast.ToastUtils;
import timber.log.Timber;

/**
 * Tag别名处理类
 */
public class PushMessageHandler {
    /**
     * Created lazily by the first getInstance call.
     */
    private static PushMessageHandler instance;

    private Context context;

    private PushMessageHandler() {
        // 私有构造函数
    }

    public static PushMessageHandler getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, stops two first callers from each creating one.
        if (instance == null) {
            synchronized (PushMessageHandler.class) {
                if (instance == null) {
                    instance = new PushMessageHandler();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        if (context != null) {
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold a short-lived Activity or receiver; a null argument keeps the previous value.
            this.context = context.getApplicationContext();
        }
    }


    /**
     * @param jPushMessage 设置别名/注销别名的结果集
     * @param context      上下文
     */
    public void onAliasResult(Context context, JPushMessage jPushMessage) {
        // The sequence ties this result to the request that caused it; here it is used only in
        // logs.
        int sequence = jPushMessage.getSequence();
        Timber.i("action - onAliasOperatorResult回调, 操作序列:" + sequence +
                ",当前别名:" + jPushMessage.getAlias());
        init(context);
        // The flag follows the latest result, so a failure after an earlier success sets it back
        // to false.
        if (jPushMessage.getErrorCode() == 0) {
            //设置  极光推送  别名是否设置成功
            UserPrefs.getInstance().setPushAliasIsSet(true);
            Timber.i("action - 修改 别名 成功, 操作序列:%s", sequence);
        } else {
            UserPrefs.getInstance().setPushAliasIsSet(false);
            Timber.i("修改 别名 失败, errorCode:" + jPushMessage.getErrorCode());
        }
    }


    /**
     * @param jPushMessage 修改标签绑定状态的返回结果
     * @param context      上下文
     */
    public void onCheckTagResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Timber.i("action - onCheckTagOperatorResult回调" + ", sequence:"
                + sequence + ",当前标签绑定状态:" + jPushMessage.getCheckTag());
        init(context);
        if (jPushMessage.getErrorCode() == 0) {
            Timber.i("modify tag " + jPushMessage.getCheckTag()
                    + " bind state success,state:"
                    + jPushMessage.getTagCheckStateResult());
            // Only the tag-check and mobile-number callbacks show a toast, and only on success.
            ToastUtils.show("modify success");
        } else {
            Timber.i("Failed to modify tags, errorCode:"
                    + jPushMessage.getErrorCode());
        }
    }


    /**
     * @param jPushMessage 设置手机号码的回调
     * @param context      上下文
     */
    public void onMobileNumberResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Timber.i("action - onMobileNumberOperatorResult, sequence:"
                + sequence + ",mobileNumber:" + jPushMessage.getMobileNumber());
        init(context);
        if (jPushMessage.getErrorCode() == 0) {
            Timber.i("action - set mobile number Success,sequence:%s", sequence);
            ToastUtils.show("modify success");
        } else {
            // A failure is only logged; nothing is retried or stored.
            Timber.i("Failed to set mobile number, errorCode:" + jPushMessage.getErrorCode());
        }
    }


    /**
     * @param jPushMessage 设置标签的回调
     * @param context      上下文
     */
    public void onTagResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Timber.i("action - onTagOperatorResult回调, sequence:" + sequence + ",当前标签:"
                + jPushMessage.getTags());
        init(context);
        if (jPushMessage.getErrorCode() == 0) {
            Timber.i("action - 修改 标签 成功,sequence:%s", sequence);

        } else {
            //6018: 标签数量超过限制,需要先清除一部分再add
            String logs = jPushMessage.getErrorCode() == 6018
                    ? "修改 标签 失败, 数量超过限制,需要先清除一部分再add"
                    : "修改 标签 失败";
            // The two branches differ only in log text; neither changes any state.
            Timber.i(logs + ", 错误码:" + jPushMessage.getErrorCode());
        }

    }



}
