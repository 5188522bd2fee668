/*
 * Shows a notification type's logo and title with two switches, one for pinning and one for
 * do-not-disturb, both filled in from the server. initData reads the type, logo and title from the
 * extras and queries the current user's settings for that type. Only after a successful reply does
 * it set both switches and attach their listeners. The listener classes call back through the
 * static callSetTopping and callSetDisturb methods, which post the new value. If that post fails,
 * the switch is flipped back with its listener briefly removed.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.R;
import com.telvinex.http.api.MessageSettingDiaturbApi;
import com.telvinex.http.api.MessageSettingQueryApi;
import com.telvinex.http.api.MessageSettingToppingApi;
import com.telvinex.http.model.HttpData;
import com.hjq.widget.view.SwitchButton;

import com.telvinex.app.AppBaseActivity;
import com.telvinex.image.ImageLoader;
import app.prefs.UserPrefs;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import app.ui.listener.MessageSettingDisturbListener;
import app.ui.listener.MessageSettingToppingListener;

public final class MessageSettingActivity extends AppBaseActivity {

    private static final String KEY_TYPE = "type";
    private static final String KEY_LOGO = "logo";
    private static final String KEY_TITLE = "title";

    public static void start(Context context, int type, String logo, String title) {
        Intent intent = new Intent(context, MessageSettingActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_LOGO, logo);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    private ImageView logoImage;
    private TextView titleText;
    private SwitchButton toppingSwitch;
    private SwitchButton disturbSwitch;
    /** The switches' listeners, set again after a failed update is reverted */
    private SwitchButton.OnCheckedChangeListener toppingListener;
    /**
     * Both listeners stay null until the settings query succeeds. Until then the switches have no
     * listener at all.
     */
    private SwitchButton.OnCheckedChangeListener disturbListener;

    /**
     * Read from the extras in initData and sent as the notify type with the query and with both
     * update requests.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.message_setting_activity;
    }

    @Override
    public void initView() {
        logoImage = findViewById(R.id.iv_message_setting_logo);
        titleText = findViewById(R.id.tv_message_setting_title);
        toppingSwitch = findViewById(R.id.sb_message_setting_topping);
        disturbSwitch = findViewById(R.id.sb_message_setting_disturb);

    }

    @Override
    public void initData() {

        String title = getString(KEY_TITLE);
        // The title is set both on the activity and on the text view in the layout.
        setTitle(title);
        titleText.setText(title);

        String logo = getString(KEY_LOGO);

        if (TextUtils.isEmpty(logo)) {
            // With no logo, the default icon is loaded with null request options rather than the
            // rounded-corner transform.
            ImageLoader.loadDrawable(getContext(), logoImage, androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null), null);
        } else {
            ImageLoader.loadUrl(getContext(), logoImage, logo, new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
        }

        type = getInt(KEY_TYPE);

        // 查看消息设置
        EasyHttp.post(this)
                .api(new MessageSettingQueryApi()
                        .setTarget(UserPrefs.getInstance().getUserId())
                        .setNotifyType(type))
                .request(new SettingCallback(this) {
                    @Override
                    public void onSucceed(HttpData<MessageSettingQueryApi.Bean> data) {
                        if (data.getData() != null) {
                            // An orderId of exactly 1 checks the pin switch, and any other value
                            // leaves it unchecked. The disturb switch follows the same rule with
                            // isSend.
                            toppingSwitch.setChecked(data.getData().getOrderId() == 1);
                            disturbSwitch.setChecked(data.getData().getIsSend() == 1);

                            // The listeners receive this SettingCallback, not the activity.
                            // Because they are attached only after setChecked above, the initial
                            // state sends no update. A reply with null data leaves both switches
                            // without listeners.
                            toppingListener = new MessageSettingToppingListener(this);
                            disturbListener = new MessageSettingDisturbListener(this);
                            toppingSwitch.setOnCheckedChangeListener(toppingListener);
                            disturbSwitch.setOnCheckedChangeListener(disturbListener);
                        }

                    }
                });
    }

    /**
     * Static entry points that let the listener classes reach the private update methods.
     */
    public static void callSetDisturb(MessageSettingActivity activity, boolean isChecked) {
        activity.setDisturb(isChecked);
    }

    public static void callSetTopping(MessageSettingActivity activity, boolean isChecked) {
        activity.setTopping(isChecked);
    }

    /**
     * Sends isSend as 1 when the switch is checked and 0 when it is not, for the current user and
     * this type.
     */
    private void setDisturb(boolean isChecked) {
        EasyHttp.post(this).api(new MessageSettingDiaturbApi()
                .setTarget(UserPrefs.getInstance().getUserId())
                .setNotifyType(type).setIsSend(isChecked ? 1 : 0))
                .request(new HttpCallback<HttpData<Boolean>>(MessageSettingActivity.this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Revert the switch when the request fails, with its listener off so
                        // the revert sends no request of its own
                        disturbSwitch.setOnCheckedChangeListener(null);
                        // By now the switch already shows the new value, so flipping it once
                        // restores the value it had before the tap.
                        disturbSwitch.setChecked(disturbSwitch.isChecked() ? false : true);
                        disturbSwitch.setOnCheckedChangeListener(disturbListener);
                    }

                    // On success nothing changes, and the switch keeps the state the user chose.
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {

                    }
                });
    }

    /**
     * Sends orderId as 1 when the switch is checked and 0 when it is not, which mirrors the values
     * the query reads back into the pin switch.
     */
    private void setTopping(boolean isChecked) {
        EasyHttp.post(this).api(new MessageSettingToppingApi()
                .setTarget(UserPrefs.getInstance().getUserId())
                .setNotifyType(type).setOrderId(isChecked ? 1 : 0))
                .request(
                        new HttpCallback<HttpData<Boolean>>(MessageSettingActivity.this) {
                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                // Revert the switch when the request fails, with its listener
                                // off so the revert sends no request of its own
                                toppingSwitch.setOnCheckedChangeListener(null);
                                // As with the disturb switch, one flip restores the state from
                                // before the user's tap.
                                toppingSwitch.setChecked(toppingSwitch.isChecked() ? false : true);
                                toppingSwitch.setOnCheckedChangeListener(toppingListener);
                            }

                            @Override
                            public void onSucceed(HttpData<Boolean> data) {

                            }
                        }
                );
    }

    /** The settings query's callback; the switches it sets up reach their activity through it */
    public abstract static class SettingCallback extends HttpCallback<HttpData<MessageSettingQueryApi.Bean>> {

        public final MessageSettingActivity activity;

        /**
         * The activity is passed to HttpCallback as its owner and is also stored in the public
         * field.
         */
        SettingCallback(MessageSettingActivity activity) {
            super(activity);
            this.activity = activity;
        }
    }
}
