/*
 * Shows one request to join a company, with the applicant's avatar, name, phone and company passed
 * in as intent extras, and lets the user refuse or agree. start packs the extras, and initData
 * unpacks them into the views and keeps the ids that later requests need. Refusing asks for a
 * reason in a dialog, posts it, and closes the screen only once the server accepts it. Agreeing
 * hands the ids and the shown phone and name to CompanyAddActivity instead of sending anything
 * from here.
 */
package com.telvinex.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.R;
import com.telvinex.http.api.MessageApplyRefuseApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.InputTextDialog;
import com.hjq.base.BaseDialog;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 *    desc   : 消息 - 申请加入信息详情界面
 */
public final class MessageApplyDetailsActivity extends AppBaseActivity {

    private static final String KEY_NOTIFY_ID = "notifyId";
    private static final String KEY_APPLY_ID = "applyId";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_COMPANY_ID = "companyId";
    private static final String KEY_COMPANY = "company";
    private static final String KEY_NAME = "name";

    /**
     * Every value goes in as a String extra under its own key, and initData reads each one back
     * under the same key.
     */
    public static void start(Context context, String applyId, String notifyId, String avatar, String phone, String company, String companyId, String name) {
        Intent intent = new Intent(context, MessageApplyDetailsActivity.class);
        intent.putExtra(KEY_APPLY_ID, applyId);
        intent.putExtra(KEY_NOTIFY_ID, notifyId);
        intent.putExtra(KEY_AVATAR, avatar);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_COMPANY, company);
        intent.putExtra(KEY_COMPANY_ID, companyId);
        intent.putExtra(KEY_NAME, name);
        context.startActivity(intent);
    }

    private ImageView logoImage;
    private TextView logoText;
    private TextView nameText;
    private TextView phoneText;
    private TextView companyText;
    private TextView applyText;
    private Button refuseButton;
    private Button agreeButton;

    /**
     * Kept from the extras so that onClick and refuseApply can reach them after initData has run.
     */
    private String applyId;
    private String notifyId;
    private String companyId;

    @Override
    public int getLayoutId() {
        return R.layout.message_apply_details_activity;
    }

    @Override
    public void initView() {
        logoImage = findViewById(R.id.iv_message_apply_details_logo);
        logoText = findViewById(R.id.tv_message_apply_details_logo);
        nameText = findViewById(R.id.tv_message_apply_details_name);
        phoneText = findViewById(R.id.tv_message_apply_details_phone);
        companyText = findViewById(R.id.tv_message_apply_details_company);
        applyText = findViewById(R.id.tv_message_apply_details_apply);
        refuseButton = findViewById(R.id.btn_message_apply_details_refuse);
        agreeButton = findViewById(R.id.btn_message_apply_details_agree);

        setOnClickListener(refuseButton, agreeButton);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        applyId = getString(KEY_APPLY_ID);
        notifyId = getString(KEY_NOTIFY_ID);
        companyId = getString(KEY_COMPANY_ID);

        String company = getString(KEY_COMPANY);
        String logo = getString(KEY_AVATAR);
        String name = getString(KEY_NAME);
        // An empty or absent avatar URL gets the drawable background with text over it, while a
        // present one is loaded with rounded corners and no text.
        if (TextUtils.isEmpty(logo)) {
            ImageLoader.loadDrawable(getContext(), logoImage, androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.shape_logo_name_background, null), new RequestOptions());
            // Without an avatar, show the last characters of the name on the placeholder
            if (!TextUtils.isEmpty(name)) {
                // For "Alice" the start index is 5 - 2 = 3, which gives "ce". For a one-character
                // name such as "A" the index is 1 - 1 = 0, which gives the whole name.
                logoText.setText(name.substring(name.length() > 1 ? name.length() - 2 : name.length() - 1));
            } else {
                logoText.setText("");
            }
        } else {
            ImageLoader.loadUrl(getContext(), logoImage, logo, new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
            // The text is cleared so that it does not sit over the loaded avatar.
            logoText.setText("");
        }

        nameText.setText(name);

        phoneText.setText(getString(KEY_PHONE));
        companyText.setText("申请加入" + company);
        applyText.setText(name + "申请加入");
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == refuseButton) {
            // Auto-dismiss is off, so each listener method below closes the dialog itself. The
            // dialog is also given a pattern that matches only non-whitespace characters.
            new InputTextDialog.Builder(this)
                    .setTitle("请填写拒绝理由")
                    .setInputRegex("\\S+")
                    .setContent("")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setAutoDismiss(false)
                    .setListener(new InputTextDialog.OnInputListener() {

                        @Override
                        @SingleClick
                        public void onConfirm(BaseDialog dialog, String content) {
                            dialog.dismiss();
                            // TextUtils.isEmpty is true for null as well, so a null reason reaches
                            // the server as an empty string.
                            if (TextUtils.isEmpty(content)) {
                                MessageApplyDetailsActivity.this.refuseApply("");
                            } else {
                                MessageApplyDetailsActivity.this.refuseApply(content);
                            }
                        }

                        @Override
                        @SingleClick
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        } else if (view == agreeButton) {
            // The phone and name are read back from the views, so they match what initData
            // displayed.
            CompanyAddActivity.start(getContext(), applyId, notifyId, phoneText.getText().toString(), nameText.getText().toString(), companyId);
        }
    }

    /**
     * The request carries the stored apply and notify ids. Only a successful reply closes the
     * screen; on failure the activity stays open for another try.
     */
    private void refuseApply(String reason) {
        EasyHttp.post(this)
                .api(new MessageApplyRefuseApi()
                        .setApplyId(applyId)
                        .setNotifyId(notifyId)
                        .setReason(reason)
                )
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        finish();
                    }
                });
    }
}
