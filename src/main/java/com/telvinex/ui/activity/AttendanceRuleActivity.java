/*
 * Shows the signed-in staff member's attendance rules. initView binds the views. initData first
 * fills the avatar text, name and company from UserPrefs, then posts AttendanceRuleApi for the
 * current company id. The success callback turns each rule list into newline-joined text and shows
 * or hides each title/text pair according to whether that list has entries. Sections whose parent
 * object is missing keep the visibility the layout gives them.
 */
package com.telvinex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.R;
import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.api.AttendanceRuleApi;
import com.telvinex.http.model.HttpData;
import app.prefs.UserPrefs;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public final class AttendanceRuleActivity extends AppBaseActivity {
    /**
     * Text targets for the rule sections; each one is paired with one of the title views below,
     * and the pair is shown or hidden together.
     */
    private TextView logoText, nameText, companyText, workTimeText, lateRuleText, makeCareText, workAddressText, workWifiText;
    private TextView workWifiTitle, schedulingText, workAddressTitle, lateRuleTitle;
    /**
     * These two titles are LinearLayouts rather than TextViews, so only their visibility is
     * changed, never their text.
     */
    private LinearLayout workTimeTitle, makeCareTitle;

    @Override
    public int getLayoutId() {
        return R.layout.attendance_rule_activity;
    }

    @Override
    public void initView() {
        logoText = findViewById(R.id.tv_attendance_rule_logo);
        nameText = findViewById(R.id.tv_attendance_rule_name);
        companyText = findViewById(R.id.tv_attendance_rule_company);

        workTimeTitle = findViewById(R.id.ll_attendance_rule_work_time_title);
        workTimeText = findViewById(R.id.tv_attendance_rule_work_time);
        schedulingText = findViewById(R.id.tv_attendance_rule_scheduling);

        lateRuleTitle = findViewById(R.id.tv_attendance_rule_late_rule_title);
        lateRuleText = findViewById(R.id.tv_attendance_rule_late_rule);

        makeCareTitle = findViewById(R.id.ll_attendance_rule_make_care_title);
        makeCareText = findViewById(R.id.tv_attendance_rule_make_care);

        workAddressTitle = findViewById(R.id.tv_attendance_rule_work_address_title);
        workWifiTitle = findViewById(R.id.tv_attendance_rule_work_wifi_title);
        workAddressText = findViewById(R.id.tv_attendance_rule_work_address);
        workWifiText = findViewById(R.id.tv_attendance_rule_work_wifi);

        // The scheduling entry is the only view given a click listener; onClick compares against
        // this same reference.
        setOnClickListener(schedulingText);
    }

    @Override
    public void initData() {
        // Both the avatar text and the name row come from this one stored name.
        String staffName = UserPrefs.getInstance().getMainStaffName();
        if (!TextUtils.isEmpty(staffName)) {
            // Keeps the last two characters, or the whole name if it has one character: "ABC" has
            // length 3, so substring(1) gives "BC", and "A" gives substring(0), "A". The emptiness
            // check keeps a length of 0 from producing substring(-1).
            logoText.setText(staffName.substring(staffName.length() > 1 ? staffName.length() - 2 : staffName.length() - 1));
        }

        // Runs even when the name is empty, so the name row always reflects the stored value,
        // unlike the avatar text.
        nameText.setText(staffName);
        companyText.setText(UserPrefs.getInstance().getMainCompany());

        EasyHttp.post(this)
                .api(new AttendanceRuleApi(UserPrefs.getInstance().getMainCompanyId()))
                .request(new HttpCallback<HttpData<AttendanceRuleApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AttendanceRuleApi.Bean> data) {
                        // With no payload, every section keeps its layout-defined visibility and
                        // text.
                        if (data.getData() == null) {
                            return;
                        }

                        // Only the exact string "1" shows the scheduling entry; null or any other
                        // value hides it.
                        if ("1".equals(data.getData().getIsFixed())) {
                            schedulingText.setVisibility(View.VISIBLE);
                        } else {
                            schedulingText.setVisibility(View.GONE);
                        }

                        AttendanceRuleApi.ClockTimeBean clockTime = data.getData().getClockTime();
                        // A null clockTime skips both the work-time and late-rule sections,
                        // leaving their views as laid out rather than hiding them.
                        if (clockTime != null) {
                            List<String> workTime = clockTime.getWorkTime();  //班次时段
                            if (workTime != null && workTime.size() > 0) {
                                StringBuilder workTimeStr = new StringBuilder();
                                // The separator is added only between items, so ["09:00-12:00",
                                // "13:00-18:00"] becomes "09:00-12:00\n13:00-18:00" with no
                                // trailing newline; a single item is shown as-is.
                                for (int i = 0; i < workTime.size(); i++) {
                                    workTimeStr.append(workTime.get(i));
                                    if (i != workTime.size() - 1) {
                                        workTimeStr.append("\n");
                                    }
                                }
                                workTimeText.setText(workTimeStr.toString());
                                workTimeTitle.setVisibility(View.VISIBLE);
                                workTimeText.setVisibility(View.VISIBLE);
                            } else {
                                workTimeTitle.setVisibility(View.GONE);
                                workTimeText.setVisibility(View.GONE);
                            }

                            List<String> lateRule = clockTime.getLateRule();  //时间设置
                            if (lateRule != null && lateRule.size() > 0) {
                                StringBuilder lateRuleStr = new StringBuilder();
                                for (int i = 0; i < lateRule.size(); i++) {
                                    lateRuleStr.append(lateRule.get(i));
                                    if (i != lateRule.size() - 1) {
                                        lateRuleStr.append("\n");
                                    }
                                }
                                lateRuleText.setText(lateRuleStr.toString());
                                lateRuleTitle.setVisibility(View.VISIBLE);
                                lateRuleText.setVisibility(View.VISIBLE);
                            } else {
                                lateRuleTitle.setVisibility(View.GONE);
                                lateRuleText.setVisibility(View.GONE);
                            }
                        }

                        // makeCare sits directly on the payload rather than under clockTime, so it
                        // is handled even when clockTime is null.
                        List<String> makeCare = data.getData().getMakeCare();
                        if (makeCare != null && makeCare.size() > 0) {
                            StringBuilder makeCareStr = new StringBuilder();
                            for (int i = 0; i < makeCare.size(); i++) {
                                makeCareStr.append(makeCare.get(i));
                                if (i != makeCare.size() - 1) {
                                    makeCareStr.append("\n");
                                }
                            }
                            makeCareText.setText(makeCareStr.toString());
                            makeCareTitle.setVisibility(View.VISIBLE);
                            makeCareText.setVisibility(View.VISIBLE);
                        } else {
                            makeCareTitle.setVisibility(View.GONE);
                            makeCareText.setVisibility(View.GONE);
                        }

                        AttendanceRuleApi.ClockRangeBean clockRange = data.getData().getClockRange();
                        // Work address and Wi-Fi both depend on clockRange; when it is null,
                        // neither pair's visibility is changed.
                        if (clockRange != null) {
                            List<String> workAddress = clockRange.getWorkAddress();
                            if (workAddress != null && workAddress.size() > 0) {
                                StringBuilder workAddressStr = new StringBuilder();
                                for (int i = 0; i < workAddress.size(); i++) {
                                    workAddressStr.append(workAddress.get(i));
                                    if (i != workAddress.size() - 1) {
                                        workAddressStr.append("\n");
                                    }
                                }
                                workAddressText.setText(workAddressStr.toString());
                                workAddressTitle.setVisibility(View.VISIBLE);
                                workAddressText.setVisibility(View.VISIBLE);
                            } else {
                                workAddressTitle.setVisibility(View.GONE);
                                workAddressText.setVisibility(View.GONE);
                            }

                            List<String> workWifi = clockRange.getWorkWifi();
                            if (workWifi != null && workWifi.size() > 0) {
                                StringBuilder workWifiStr = new StringBuilder();
                                for (int i = 0; i < workWifi.size(); i++) {
                                    workWifiStr.append(workWifi.get(i));
                                    if (i != workWifi.size() - 1) {
                                        workWifiStr.append("\n");
                                    }
                                }
                                workWifiText.setText(workWifiStr.toString());
                                workWifiTitle.setVisibility(View.VISIBLE);
                                workWifiText.setVisibility(View.VISIBLE);
                            } else {
                                workWifiTitle.setVisibility(View.GONE);
                                workWifiText.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the scheduling text is registered for clicks in initView, so this is the one view
        // that can reach here.
        if (view == schedulingText) {

        }
    }
}
