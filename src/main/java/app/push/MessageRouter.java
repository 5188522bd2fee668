/*
 * Turns a push payload into a screen. The JSON text is parsed, its notifyType picks one of six
 * message activities, and that activity is launched. If the target is already the top activity,
 * ActivityManager is asked to finish it first, so the launch starts a fresh instance. A payload
 * without notifyType, or with a value outside "1" to "6", opens nothing.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import com.telvinex.ui.activity.MessageApplyActivity;
import com.telvinex.ui.activity.MessageApproveActivity;
import com.telvinex.ui.activity.MessageAttendanceActivity;
import com.telvinex.ui.activity.MessageInviteActivity;
import com.telvinex.ui.activity.MessageNoticeActivity;
import com.telvinex.ui.activity.MessageRelationActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.telvinex.manager.ActivityManager;

public class MessageRouter {
    public static void route(Context context, String message){
        // Malformed JSON makes Gson throw JsonSyntaxException, and valid JSON that is not an
        // object, such as an array, makes getAsJsonObject throw IllegalStateException; route
        // catches neither.
        JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
        if (jsonObject != null && jsonObject.has("notifyType")) {
            // getAsString also accepts numbers, so {"notifyType":3} and {"notifyType":"3"} both
            // reach case "3"; an explicit JSON null here throws instead.
            String type = jsonObject.get("notifyType").getAsString();
            switch (type) {
                case "1":
                    // Only the top activity is checked; an instance further down the stack is left
                    // for CLEAR_TOP to handle.
                    if (ActivityManager.getInstance().getTopActivity() instanceof MessageApplyActivity) {
                        ActivityManager.getInstance().finishActivity(MessageApplyActivity.class);
                    }
                    Intent apply = new Intent(context, MessageApplyActivity.class);
                    // NEW_TASK is needed when context is not an Activity, for example an
                    // application or receiver context. CLEAR_TOP drops any activities above an
                    // existing instance of the target.
                    apply.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(apply);
                    break;
                // Cases 2 to 6 repeat case 1; only the activity class differs.
                case "2":
                    if (ActivityManager.getInstance().getTopActivity() instanceof MessageNoticeActivity) {
                        ActivityManager.getInstance().finishActivity(MessageNoticeActivity.class);
                    }
                    Intent notice = new Intent(context, MessageNoticeActivity.class);
                    notice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(notice);
                    break;
                case "3":
                    if (ActivityManager.getInstance().getTopActivity() instanceof MessageApproveActivity) {
                        ActivityManager.getInstance().finishActivity(MessageApproveActivity.class);
                    }
                    Intent approve = new Intent(context, MessageApproveActivity.class);
                    approve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(approve);
                    break;
                case "4":
                    if (ActivityManager.getInstance().getTopActivity() instanceof MessageAttendanceActivity) {
                        ActivityManager.getInstance().finishActivity(MessageAttendanceActivity.class);
                    }
                    Intent attendance = new Intent(context, MessageAttendanceActivity.class);
                    attendance.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(attendance);
                    break;
                case "5":
                    if (ActivityManager.getInstance().getTopActivity() instanceof MessageInviteActivity) {
                        ActivityManager.getInstance().finishActivity(MessageInviteActivity.class);
                    }
                    Intent invite = new Intent(context, MessageInviteActivity.class);
                    invite.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(invite);
                    break;
                case "6":
                    if (ActivityManager.getInstance().getTopActivity() instanceof MessageRelationActivity) {
                        ActivityManager.getInstance().finishActivity(MessageRelationActivity.class);
                    }
                    Intent relation = new Intent(context, MessageRelationActivity.class);
                    relation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(relation);
                    break;

            }
        }
    }
}
