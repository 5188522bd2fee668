/*
 * Handles a tap on a push notification delivered through a vendor channel. It takes the JPush
 * message from the intent's data URI or, failing that, from the JMessageExtra extra. It then
 * parses the JSON, reports the open back to JPush, and either routes the extras or starts the
 * splash screen. The activity always finishes itself, whether the message is missing, malformed or
 * handled.
 */
package com.telvinex.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.telvinex.R;

import com.telvinex.app.AppBaseActivity;
import app.push.MessageRouter;
import com.telvinex.manager.ActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenClickActivity extends AppBaseActivity {

    private static final String MSG_ID_KEY = "msg_id" ;
    private static final String ROM_TYPE_KEY = "rom_type" ;
    private static final String N_TITLE_KEY ="n_title"; //通知栏标题
    private static final String N_CONTENT_KEY ="n_content"; //通知栏内容
    private static final String N_EXTRAS_KEY = "n_extras"; //通知栏附加字段

    @Override
    public int getLayoutId() {
        return R.layout.open_click_activity;
    }

    @Override
    public void initView() {
        // Lets the layout draw under the status bar, which the next line makes transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        handleNotificationIntent();
    }

    private void handleNotificationIntent() {
        Log.e("Easy", "用户点击打开了通知 - 厂商通道");

        String jpushMsg = null;
        if (getIntent().getData() != null) {
            Log.e("Easy", "获取华为平台附带的jpush信息");
            jpushMsg = getIntent().getData().toString();
        }
        // The extra is consulted only when the data URI gave nothing.
        if (TextUtils.isEmpty(jpushMsg) && getIntent().getExtras() != null) {
            Log.e("Easy", "获取fcm、oppo、vivo、华硕、小米平台附带的jpush信息");
            jpushMsg = getIntent().getExtras().getString("JMessageExtra");
        }
        // Without a message there is nothing to parse, so the activity closes at once.
        if (TextUtils.isEmpty(jpushMsg)) {
            finish();
            return;
        }
        try {
            Log.e("Easy", "消息内容 " + jpushMsg);
            JSONObject jsonObject = new JSONObject(jpushMsg);
            // optString and optInt return empty text and 0 for missing keys, so a partial payload
            // still reaches the report call.
            String msgId = jsonObject.optString(MSG_ID_KEY);
            // Narrowed to a byte because both the report call and platformName take a byte.
            byte romType = (byte) jsonObject.optInt(ROM_TYPE_KEY);
            String title = jsonObject.optString(N_TITLE_KEY);
            String content = jsonObject.optString(N_CONTENT_KEY);
            String extras = jsonObject.optString(N_EXTRAS_KEY);
            String msgLog = "厂商通知消息数据 ： " + "msgId:" + String.valueOf(msgId) + "\ntitle:"
                    + String.valueOf(title) + "\ncontent:"
                    + String.valueOf(content) + "\nextras:"
                    + String.valueOf(extras) + "\nplatform:"
                    + platformName(romType);
            Log.e("Easy", msgLog);

            //上传厂商点击数据
            cn.jpush.android.api.JPushInterface.reportNotificationOpened(this, msgId, romType);

            // Non-empty extras go to MessageRouter; otherwise the splash screen is started only
            // when ActivityManager reports no HomeActivity.
            if (!TextUtils.isEmpty(extras)) {//处理extras
                MessageRouter.route(getContext(), extras);
            } else if (!ActivityManager.getInstance().hasActivity(HomeActivity.class)) {
                startActivity(SplashActivity.class);
            }
        } catch (JSONException | RuntimeException e) {
            Log.e("Easy", "parse notification error");
        }
        finish();
    }

    /**
     * Maps the ROM type to a label used only in the log line; any value without a case, including
     * 0 from a missing key, stays jpush.
     */
    private String platformName(byte rom) {
        String platform = "jpush";
        switch (rom) {
            case 8:
                platform = "fcm";
                break;
            case 1:
                platform = "xiaomi";
                break;
            case 6:
                platform = "asus";
                break;
            case 2:
                platform = "huawei";
                break;
            case 3:
                platform = "meizu";
                break;
            case 4:
                platform = "oppo";
                break;
            case 5:
                platform = "vivo";
                break;
            default:
                break;
        }
        return platform;
    }
}
