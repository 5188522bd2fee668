/*
 * Lets a member leave a team. start launches the screen with the team id, and the user picks one
 * of seven leave reasons and types a remark. Confirming through a dialog posts CompanyLeaveApi.
 * The radio group turns the checked button into a leaveType from 0 to 6, and the text watcher
 * keeps the length counter and the confirm button in step with the remark. On success the stored
 * user data is cleared, the login screen opens, and the activity stack is finished with
 * LoginActivity.class passed in.
 */
package com.telvinex.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvinex.R;
import com.telvinex.http.api.CompanyLeaveApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.manager.ActivityManager;
import app.prefs.UserPrefs;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import app.ui.listener.CompanyLeaveCallbacks;

/**
 * 申请离职 填写离职原因类型和离职原因 提交
 *
 */
public final class CompanyLeaveActivity extends AppBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Extra key shared by start and initData, so both must use the same string.
     */
    private static final String ID_KEY = "id";

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CompanyLeaveActivity.class);
        intent.putExtra(ID_KEY, id);
        context.startActivity(intent);
    }

    private RadioButton leaveRadio1;
    private RadioButton leaveRadio2;
    private RadioButton leaveRadio3;
    private RadioButton leaveRadio4;
    private RadioButton leaveRadio5;
    private RadioButton leaveRadio6;
    private RadioButton leaveRadio7;

    private TextView lengthText;
    private EditText reasonEdit;
    private Button confirmButton;

    /**
     * Index of the chosen reason as sent to the server; it starts at 0, matching the first radio
     * button checked in initView.
     */
    private int leaveType;
    private String companyId;

    @Override
    public int getLayoutId() {
        return R.layout.company_leave_activity;
    }

    @Override
    public void initData() {
        companyId = getString(ID_KEY);
    }

    @Override
    public void initView() {

        // The listener is attached before the buttons are looked up, so leaveRadio1 must be
        // assigned before setChecked fires onCheckedChanged, which reads its id.
        RadioGroup radioGroup = findViewById(R.id.rg_company_leave);
        radioGroup.setOnCheckedChangeListener(this);

        leaveRadio1 = findViewById(R.id.rb_company_leave_1);
        leaveRadio2 = findViewById(R.id.rb_company_leave_2);
        leaveRadio3 = findViewById(R.id.rb_company_leave_3);
        leaveRadio4 = findViewById(R.id.rb_company_leave_4);
        leaveRadio5 = findViewById(R.id.rb_company_leave_5);
        leaveRadio6 = findViewById(R.id.rb_company_leave_6);
        leaveRadio7 = findViewById(R.id.rb_company_leave_7);
        // Checking the first reason by default goes through onCheckedChanged and leaves leaveType
        // at 0 until the user picks another.
        leaveRadio1.setChecked(true);

        lengthText = findViewById(R.id.tv_company_leave_length);
        reasonEdit = findViewById(R.id.et_company_leave_reasons);
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows current length over 100, so 12 characters gives 12/100. The
                // confirm button is enabled only while the remark has at least one character.
                lengthText.setText(s.length() + "/100");
                confirmButton.setEnabled(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        confirmButton = findViewById(R.id.btn_company_leave_confirm);
        setOnClickListener(confirmButton);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Compares ids in order to turn the checked button into 0 to 6, so the third button gives
        // 2. An id matching none of them leaves leaveType unchanged.
        if (checkedId == leaveRadio1.getId()) {
            leaveType = 0;
        } else if (checkedId == leaveRadio2.getId()) {
            leaveType = 1;
        } else if (checkedId == leaveRadio3.getId()) {
            leaveType = 2;
        } else if (checkedId == leaveRadio4.getId()) {
            leaveType = 3;
        } else if (checkedId == leaveRadio5.getId()) {
            leaveType = 4;
        } else if (checkedId == leaveRadio6.getId()) {
            leaveType = 5;
        } else if (checkedId == leaveRadio7.getId()) {
            leaveType = 6;
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The confirm button only opens a warning dialog; the request is sent from
        // LeaveConfirmListener when the user accepts it.
        if (view == confirmButton) {
            new MessageDialog.Builder(getContext())
                    .setMessage("退出团队后，你将脱离该团队的组织架构，确定退出该团队吗？")
                    .setConfirm("退出")
                    .setCancel("取消")
                    .setListener(new LeaveConfirmListener(this)).show();
        }
    }

    /**
     * 提交离职申请
     */
    private void sendLeaveRequest() {
        // Sends the team id, the reason index and the remark text as they stand when the dialog is
        // confirmed.
        EasyHttp.post(this).api(new CompanyLeaveApi()
                .setCompanyId(companyId)
                .setLeavingReasons(leaveType)
                .setRemark(reasonEdit.getText().toString()))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // 清空登录信息
                        UserPrefs.getInstance().clear();

                        LoginActivity.startWithTokenInvalid(CompanyLeaveActivity.this.getContext(), true);
                        ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
                    }
                });
    }

    /**
     * Holds the activity in a field so the dialog callback can reach the private sendLeaveRequest.
     */
    public static class LeaveConfirmListener implements MessageDialog.ConfirmListener {

        private final CompanyLeaveActivity  activity;

        public LeaveConfirmListener(final CompanyLeaveActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onConfirm(BaseDialog dialog) {
            activity.sendLeaveRequest();
        }
    }

    /**
     * Implementers must supply onConfirm; onCancel by default hands the callback to
     * CompanyLeaveCallbacks.ignore.
     */
    public interface LeaveCallback {

        void onConfirm();

        default void onCancel() {
            CompanyLeaveCallbacks.ignore(this);
        }
    }

}
