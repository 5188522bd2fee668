package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashSet;

/**
 * Stand-in for the JPush client, written for this project: there is no push service here. The alias
 * is kept in memory (the app sets no tags, it only clears them); each operation's result is broadcast
 * asynchronously, as JPush does, to the app's JPushMessageReceiver (action RECEIVER_MESSAGE, in the
 * app's package). The result carries the alias and tags as they stand after the operation.
 */
public class JPushInterface {

    private static final String TAG = "JPush";

    private static String alias;

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        // 6003: invalid alias
        int errorCode = TextUtils.isEmpty(newAlias) ? 6003 : 0;
        if (errorCode == 0) {
            alias = newAlias;
        }
        report(context, "alias", new JPushMessage(sequence, errorCode, alias, null));
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        report(context, "alias", new JPushMessage(sequence, 0, null, null));
    }

    public static void cleanTags(Context context, int sequence) {
        report(context, "tags", new JPushMessage(sequence, 0, null, new LinkedHashSet<>()));
    }

    /** The stand-in shows no notifications, so there are none to clear. */
    public static void clearAllNotifications(Context context) {
    }

    /** The stand-in has no launcher badge to set. */
    public static void setBadgeNumber(Context context, int num) {
        Log.i(TAG, "badge number " + num);
    }

    /**
     * Only logs here; JPush reports the opening to its servers.
     */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.i(TAG, "notification opened: " + msgId + " from channel " + whichPushSDK);
    }

    private static void report(Context context, String operation, JPushMessage message) {
        Intent intent = new Intent(cn.jpush.android.service.JPushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra("operation", operation)
                .putExtra("message", message);
        context.getApplicationContext().sendBroadcast(intent);
    }
}
