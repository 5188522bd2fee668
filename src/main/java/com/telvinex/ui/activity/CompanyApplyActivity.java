/*
 * Lets a user ask to join a company under a real name with an optional reason. start passes the
 * company id and name, and initData shows the name and keeps the id. The apply click requires a
 * non-empty trimmed real name and then posts it with the reason. On success, ApplyResultCallback
 * hides the form layout and shows the committed layout, whose confirm button only closes the
 * screen.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.R;
import com.telvinex.http.api.CompanyJoinApi;
import com.telvinex.http.model.HttpData;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public final class CompanyApplyActivity extends AppBaseActivity {

    /**
     * These private keys are used only by start and initData, which must agree on them.
     */
    private static final String EXTRA_COMPANY_ID = "companyID";
    private static final String EXTRA_COMPANY_NAME = "companyName";

    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, CompanyApplyActivity.class);
        intent.putExtra(EXTRA_COMPANY_ID, id);
        intent.putExtra(EXTRA_COMPANY_NAME, name);
        context.startActivity(intent);
    }

    private String companyId;

    private LinearLayout applyLayout;
    private LinearLayout commitLayout;
    private TextView companyNameView;
    private EditText realNameEdit;
    private EditText reasonEdit;
    private Button applyButton;
    private Button confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.company_apply_activity;
    }

    @Override
    public void initView() {
        applyLayout = findViewById(R.id.ll_company_apply_apply);
        commitLayout = findViewById(R.id.ll_company_apply_commit);
        companyNameView = findViewById(R.id.tv_company_apply_company_name);
        realNameEdit = findViewById(R.id.et_company_apply_real_name);
        reasonEdit = findViewById(R.id.et_company_apply_reason);
        applyButton = findViewById(R.id.btn_company_apply_apply);
        confirmButton = findViewById(R.id.btn_company_apply_confirm);

        setOnClickListener(applyButton, confirmButton);
    }

    @Override
    public void initData() {
        companyId = getString(EXTRA_COMPANY_ID);
        companyNameView.setText(getString(EXTRA_COMPANY_NAME));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == applyButton) {
            // 点击提交申请
            if (realNameEdit.getText() == null || TextUtils.isEmpty(realNameEdit.getText().toString().trim())) {
                toast("请输入真实姓名");
                return;
            }

            // Name and reason are trimmed before sending. A null reason text becomes an empty
            // string, so the reason is optional while the name is not.
            EasyHttp.post(this)
                    .api(new CompanyJoinApi()
                            .setCompanyId(companyId)
                            .setStaffName(realNameEdit.getText().toString().trim())
                            .setApplyReason(reasonEdit.getText() == null ? "" : reasonEdit.getText().toString().trim()))
                    .request(new ApplyResultCallback(this, this));
        } else if (view == confirmButton) {
            // 点击确认
            finish();
        }
    }

    // 申请提交成功后切换到已提交界面
    private static final class ApplyResultCallback extends HttpCallback<HttpData<Void>> {

        private final CompanyApplyActivity activity;

        /**
         * The activity is passed twice: as the target whose layouts change, and as the
         * OnHttpListener handed to the base HttpCallback.
         */
        ApplyResultCallback(final CompanyApplyActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            // Only the layouts swap; the screen stays open until the confirm button is clicked.
            activity.applyLayout.setVisibility(View.GONE);
            activity.commitLayout.setVisibility(View.VISIBLE);
        }
    }
}
