/*
 * Lets the user pick either one person or up to 100 departments of a company and hands the choice
 * back to the caller. start launches the screen with a type and company id, and turns the activity
 * result into a SelectCallback call. initData reads those extras and, by type, loads staff or
 * departments into one CompanyStaffAdapter. onDeptChecked and onStaffChecked keep the selection
 * lists, counter text and confirm button in step. onClick then joins the chosen ids and names with
 * commas into the result Intent. initData writes to the views that initView finds, so they must be
 * bound first.
 */
package com.telvinex.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.CompanyStaffApi;
import com.telvinex.http.model.HttpData;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import app.ui.adapter.CompanyStaffAdapter;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import app.ui.listener.CompanyOfficeCallbacks;

public final class CompanyOfficeActivity extends AppBaseActivity {

    /**
     * Extra keys shared by start, initData and onClick; the two list keys carry the result back to
     * the lambda in start.
     */
    private static final String TYPE_KEY = "type";
    private static final String COMPANY_ID_KEY = "companyId";
    private static final String LIST_ID_KEY = "listID";
    private static final String LIST_NAME_KEY = "listNAME";

    private TextView maxTipsView;
    private RecyclerView staffList;
    private TextView numberText;
    private Button confirmButton;
    private CompanyStaffAdapter adapter;

    /**
     * Each list holds beans in the order they were last checked; only the list that matches
     * selectType is filled and read.
     */
    private final List<CompanyStaffApi.Bean> selectedDepts = new ArrayList<>();
    private final List<CompanyStaffApi.Bean> selectedStaff = new ArrayList<>();
    /**
     * Read from the launching Intent: 1 means a person is chosen, and any other value means
     * departments are chosen.
     */
    private int selectType;
    private String companyId;

    public static void start(BaseActivity host, int type, String companyId, SelectCallback callback) {
        Intent intent = new Intent(host, CompanyOfficeActivity.class);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(COMPANY_ID_KEY, companyId);
        // Runs when this screen returns: RESULT_OK with data calls onSelected, and any other
        // outcome, such as leaving without setResult, calls onCancel.
        host.startActivityForResult(intent, (resultCode, data) -> {
            // With a null callback the result is dropped.
            if (callback == null) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                callback.onSelected(data.getStringExtra(LIST_ID_KEY), data.getStringExtra(LIST_NAME_KEY));
            } else {
                callback.onCancel();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        selectType = getInt(TYPE_KEY);
        companyId = getString(COMPANY_ID_KEY);
        // Type 1 picks a single person, any other type picks up to 100 departments
        if (1 == selectType) {
            setTitle("人员选择");
            // No limit hint is shown and the counter starts empty, since at most one person can be
            // confirmed.
            maxTipsView.setVisibility(View.GONE);
            requestStaff();
            numberText.setText("");
        } else {
            setTitle("部门选择");
            maxTipsView.setText("最多选择100个");
            requestDepartments();
        }
    }

    @Override
    public void initView() {
        maxTipsView = findViewById(R.id.tv_company_office_max_tips);
        staffList = findViewById(R.id.rv_company_office_staff);
        numberText = findViewById(R.id.tv_company_office_number);
        confirmButton = findViewById(R.id.btn_company_office_confirm);
        setOnClickListener(confirmButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_office_activity;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            StringBuilder builderId = new StringBuilder();
            StringBuilder buildName = new StringBuilder();
            // The list joined here depends on the same selectType test used in initData.
            if (1 == selectType) {
                // Ids and names are joined with commas and no trailing comma, so ids 3 and 7 give
                // "3,7". An empty selection gives two empty strings.
                for (int i = 0; i < selectedStaff.size(); i++) {
                    builderId.append(selectedStaff.get(i).getId());
                    buildName.append(selectedStaff.get(i).getName());
                    if (i != selectedStaff.size() - 1) {
                        builderId.append(",");
                        buildName.append(",");
                    }
                }
            } else {
                for (int i = 0; i < selectedDepts.size(); i++) {
                    builderId.append(selectedDepts.get(i).getId());
                    buildName.append(selectedDepts.get(i).getName());
                    if (i != selectedDepts.size() - 1) {
                        builderId.append(",");
                        buildName.append(",");
                    }
                }
            }
            // Both strings are built in the same loop, so the n-th name belongs to the n-th id.
            Intent data = new Intent();
            data.putExtra(LIST_ID_KEY, builderId.toString());
            data.putExtra(LIST_NAME_KEY, buildName.toString());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    public void onDeptChecked(boolean checked, CompanyStaffApi.Bean bean) {
        // Removing before re-adding means checking an already-selected bean cannot add it twice,
        // and unchecking removes it; the match uses the bean's equals.
        selectedDepts.remove(bean);
        bean.setCheck(checked);
        if (checked) {
            selectedDepts.add(bean);
        }
        // After three checks the counter reads "已选3/100". Confirm is enabled only while at least
        // one department is selected.
        numberText.setText("已选" + selectedDepts.size() + "/100");
        confirmButton.setEnabled(selectedDepts.size() > 0);
    }

    @SuppressLint("SetTextI18n")
    public void onStaffChecked(boolean checked, CompanyStaffApi.Bean bean) {
        // Uses the same remove-then-add pattern as onDeptChecked, so repeated checks never
        // duplicate a person.
        selectedStaff.remove(bean);
        bean.setCheck(checked);
        if (checked) {
            selectedStaff.add(bean);
        }
        // The name is shown only when exactly one person is selected. Confirm follows the same
        // rule, so checking a second person clears the text and disables it.
        if (selectedStaff.size() == 1) {
            numberText.setText("已选" + selectedStaff.get(0).getName());
        } else {
            numberText.setText("");
        }
        confirmButton.setEnabled(selectedStaff.size() == 1);
    }

    /**
     * Returns false once 100 departments are selected, matching the limit shown in the counter.
     */
    public boolean canSelectMoreDepts() {
        return selectedDepts.size() < 100;
    }

    /**
     * Only one person may be chosen, so this is true only while none is selected.
     */
    public boolean canSelectMoreStaff() {
        return selectedStaff.size() < 1;
    }

    /**
     * Requests people (selectType 2 in the request). The adapter is built once, sized by the first
     * response and given true as its last argument; later responses only replace its items.
     */
    private void requestStaff() {
        EasyHttp.post(this).api(new CompanyStaffApi()
                .setCompanyId(companyId)
                .setActiveState(0)
                .setAllShowView(0)
                .setOperationalPermissions(0)
                .setJobStatus(0)
                .setSelectType(2))
                .request(new HttpCallback<HttpData<List<CompanyStaffApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CompanyStaffApi.Bean>> data) {
                        if (data.getData() != null) {
                            if (adapter == null) {
                                adapter = new CompanyStaffAdapter(getContext(), data.getData().size(), true);
                                adapter.setItems(data.getData());
                                staffList.setAdapter(adapter);
                            } else {
                                adapter.setItems(data.getData());
                            }
                        } else {
                            // A null payload empties an existing adapter; before any adapter
                            // exists, the list simply stays blank.
                            if (adapter != null) {
                                adapter.clearItems();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the same request as requestStaff but with selectType 1, and builds the adapter with
     * false as its last argument.
     */
    private void requestDepartments() {
        EasyHttp.post(this).api(new CompanyStaffApi()
                .setCompanyId(companyId)
                .setActiveState(0)
                .setAllShowView(0)
                .setOperationalPermissions(0)
                .setJobStatus(0)
                .setSelectType(1))
                .request(new HttpCallback<HttpData<List<CompanyStaffApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CompanyStaffApi.Bean>> data) {
                        if (data.getData() != null) {
                            if (adapter == null) {
                                adapter = new CompanyStaffAdapter(getContext(), data.getData().size(), false);
                                adapter.setItems(data.getData());
                                staffList.setAdapter(adapter);
                            } else {
                                adapter.setItems(data.getData());
                            }
                        } else {
                            if (adapter != null) {
                                adapter.clearItems();
                            }
                        }
                    }
                });
    }

    /**
     * Receives the comma-joined ids and names from onClick. onCancel has a default that passes
     * this callback to CompanyOfficeCallbacks.ignore, so an implementer only has to supply
     * onSelected.
     */
    public interface SelectCallback {

        void onSelected(String selectedList, String selectedListName);

        default void onCancel() {
            CompanyOfficeCallbacks.ignore(this);
        }
    }
}
