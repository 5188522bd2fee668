package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Stand-in for JPush's result receiver, written for this project: the app declares its subclass
 * in the manifest for the action below, and JPushInterface broadcasts each operation's result.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        JPushMessage message = (JPushMessage) intent.getSerializableExtra("message");
        String operation = intent.getStringExtra("operation");
        if (message == null || operation == null) {
            return;
        }
        // Only alias and tag results are dispatched; JPush's receiver also delivers messages,
        // notifications and registration events to other callbacks.
        switch (operation) {
            case "alias":
                onAliasOperatorResult(context, message);
                break;
            case "tags":
                onTagOperatorResult(context, message);
                break;
            default:
                break;
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
