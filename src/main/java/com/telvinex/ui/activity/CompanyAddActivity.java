/*
 * Fills in hire details for a person applying to a company and sends them as an agreement to the
 * application. The launch extras supply the name, phone and ids, and initData loads the company's
 * job list. The office, job, director and date pickers each write their choice into the activity's
 * fields, which stay empty until chosen. The confirm click reads those fields, together with the
 * editable number and remark, and posts them in one request. On success it closes any open
 * MessageApplyDetailsActivity and then this screen.
 */
package com.telvinex.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvinex.R;
import com.telvinex.http.api.CompanyJobApi;
import com.telvinex.http.api.MessageApplyAgreeApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.DateDialog;
import com.telvinex.ui.dialog.SelectDialog;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.RegexEditText;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.manager.ActivityManager;
import com.telvinex.util.DateUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.ui.listener.CompanyAddOfficeListener;
import app.ui.listener.CompanyAddDirectorListener;

public final class CompanyAddActivity extends AppBaseActivity {

    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_PHONE = "phone";
    private static final String EXTRA_APPLY_ID = "applyId";
    private static final String EXTRA_NOTIFY_ID = "notifyId";
    private static final String EXTRA_COMPANY_ID = "companyId";

    /**
     * Puts every argument into the intent under its own key. initData reads them back with the
     * same keys, so renaming a key in one place means changing it in the other.
     */
    public static void start(Context context, String applyId, String notifyId,
                             String phone, String name, String companyId) {
        Intent intent = new Intent(context, CompanyAddActivity.class);
        intent.putExtra(EXTRA_APPLY_ID, applyId);
        intent.putExtra(EXTRA_NOTIFY_ID, notifyId);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_COMPANY_ID, companyId);
        context.startActivity(intent);
    }

    private TextView nameView;
    private TextView phoneView;
    private TextView officeView;
    private TextView jobView;
    private RegexEditText numberEdit;
    private TextView directorView;
    private TextView timeView;
    private RegexEditText remarkEdit;
    private TextView remarkLengthView;
    private Button confirmButton;

    private String applyId;
    private String companyId;
    /**
     * officeId, jobIds, jobNames and directorId start empty, so the confirm request sends empty
     * strings, not null, for any picker the user never opened.
     */
    private String notifyId, officeId = "", jobIds = "", jobNames = "";
    private String directorId = "";
    /**
     * The hire date in epoch milliseconds. initData sets it to the current moment, so a confirm
     * without opening the date dialog still sends a time.
     */
    private long selectedTime;

    /**
     * Stays null until the CompanyJobApi request succeeds. RoleSelectListener indexes into it by
     * the positions the dialog reports, so its order must match the list built for the dialog.
     */
    private List<CompanyJobApi.Bean> jobs;

    @Override
    public int getLayoutId() {
        return R.layout.company_add_activity;
    }

    @Override
    public void initView() {
        nameView = findViewById(R.id.tv_company_add_name);
        phoneView = findViewById(R.id.tv_company_add_phone);
        officeView = findViewById(R.id.tv_company_add_office);
        jobView = findViewById(R.id.tv_company_add_job);
        numberEdit = findViewById(R.id.et_company_add_number);
        directorView = findViewById(R.id.tv_company_add_director);
        timeView = findViewById(R.id.tv_company_add_time);
        remarkEdit = findViewById(R.id.et_company_add_remark);
        remarkLengthView = findViewById(R.id.tv_company_add_remark_length);
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                // Shows the current character count against 100; for example, 37 characters
                // display "37/100". It only displays the count.
                remarkLengthView.setText(s.length() + "/100");
            }
        });
        confirmButton = findViewById(R.id.btn_company_add_comfirm);

        setOnClickListener(officeView, jobView, directorView, timeView, confirmButton);
    }

    @Override
    public void initData() {
        nameView.setText(getString(EXTRA_NAME));
        phoneView.setText(getString(EXTRA_PHONE));
        applyId = getString(EXTRA_APPLY_ID);
        notifyId = getString(EXTRA_NOTIFY_ID);
        companyId = getString(EXTRA_COMPANY_ID);
        selectedTime = new Date().getTime();

        // Starts the request here so the list is usually ready before the job picker is tapped.
        loadJobs();
    }

    private void loadJobs() {
        EasyHttp.post(this)
                .api(new CompanyJobApi(companyId))
                .request(new HttpCallback<HttpData<List<CompanyJobApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CompanyJobApi.Bean>> data) {
                        // Replaces the whole list; a reload triggered from onClick overwrites it
                        // the same way.
                        jobs = data.getData();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == officeView) {
            // The director picker below opens the same screen with 1 instead of 0 and a different
            // listener.
            CompanyOfficeActivity.start(this, 0, companyId, new CompanyAddOfficeListener(this));
        } else if (view == jobView) {
            // 弹出职位选择对话框，职位列表未加载时重新加载
            if (jobs == null) {
                // A tap before the list arrives only starts another request and opens nothing, so
                // the user has to tap again after it succeeds.
                loadJobs();
                return;
            }

            List<String> list = new ArrayList<>();
            for (int i = 0; i < jobs.size(); i++) {
                list.add(jobs.get(i).getRoleName());
            }

            // An empty job list shows no dialog and leaves jobIds and jobNames as they were.
            if (list.size() > 0) {
                new SelectDialog.Builder(this)
                        .setList(list)
                        .setMaxSelect(100)
                        .setListener(new RoleSelectListener(this))
                        .show();
            }
        } else if (view == directorView) {
            CompanyOfficeActivity.start(this, 1, companyId, new CompanyAddDirectorListener(this));
        } else if (view == timeView) {
            // 显示日历控件
            new DateDialog.Builder(this)
                    .setTitle(getString(R.string.date_title))
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setDate(selectedTime)
                    .setListener(new DateSelectListener(this))
                    .show();
        } else if (view == confirmButton) {
            // 确认提交数据
            EasyHttp.post(this)
                    .api(new MessageApplyAgreeApi()
                            .setApplyId(applyId)
                            .setHireDate(selectedTime)
                            .setOfficeIds(officeId)
                            .setPostId(jobIds)
                            .setPosition(jobNames)
                            .setCompanyTel(phoneView.getText().toString())
                            .setNo(numberEdit.getText() == null ? "" : numberEdit.getText().toString())
                            .setNotifyId(notifyId)
                            .setDirectLeaderStaffId(directorId)
                            .setRemark(remarkEdit.getText() != null ? remarkEdit.getText().toString() : ""))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // Finishes any MessageApplyDetailsActivity tracked by ActivityManager
                            // before finishing this one, so going back does not return to it.
                            ActivityManager.getInstance().finishActivity(MessageApplyDetailsActivity.class);
                            finish();
                        }
                    });
        }
    }

    /**
     * Public entry point for a chosen office. The id is sent through setOfficeIds on confirm, and
     * the name is only displayed.
     */
    public void setOffice(String id, String name) {
        // 记录这个部门Id
        officeId = id;
        officeView.setText(name);
    }

    /**
     * Same pattern for the direct leader: the id is sent through setDirectLeaderStaffId and the
     * name is only displayed.
     */
    public void setDirector(String id, String name) {
        directorId = id;
        directorView.setText(name);
    }

    // 选择入职日期后记录时间并显示
    private static final class DateSelectListener implements DateDialog.OnDateSelectedListener {

        /**
         * The listener is a static nested class that holds the activity explicitly; because it is
         * nested, it can write the activity's private fields directly.
         */
        private final CompanyAddActivity activity;

        DateSelectListener(final CompanyAddActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onSelected(BaseDialog dialog, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            // The code treats the dialog's month as one-based while Calendar months start at 0, so
            // month 3 becomes index 2. Hour, minute and second keep the current clock values from
            // getInstance.
            calendar.set(year, month - 1, day);
            activity.selectedTime = calendar.getTimeInMillis();
            activity.timeView.setText(DateUtils.formatDate(calendar.getTime()));
        }
    }

    // 选择职位后拼接职位Id和名称
    private static final class RoleSelectListener implements SelectDialog.OnSelectListener<String> {

        private final CompanyAddActivity activity;

        RoleSelectListener(final CompanyAddActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            // i counts the entries processed so that a comma follows every entry except the last.
            // Picking positions 0 and 2 gives their role ids joined as "id0,id2", with the names
            // joined the same way. An empty selection gives empty strings.
            int i = 0;
            for (int position : data.keySet()) {
                idBuilder.append(activity.jobs.get(position).getRoleId());
                nameBuilder.append(activity.jobs.get(position).getRoleName());

                if (++i != data.size()) {
                    idBuilder.append(",");
                    nameBuilder.append(",");
                }
            }
            activity.jobIds = idBuilder.toString();
            activity.jobNames = nameBuilder.toString();
            activity.jobView.setText(activity.jobNames);
        }
    }
}
