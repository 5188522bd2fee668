/*
 * Forwards alias and tag operation results from the push service to the shared PushMessageHandler,
 * passing the context and message through unchanged; other callbacks keep the base class
 * behaviour.
 */
package app.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The app's receiver of the push service's results (declared in the manifest): alias and tag
 * results go to PushMessageHandler.
 */
public final class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushMessageHandler.getInstance().onAliasResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushMessageHandler.getInstance().onTagResult(context, jPushMessage);
    }
}
