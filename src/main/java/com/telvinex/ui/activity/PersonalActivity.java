/*
 * Shows and edits the user's profile with two tabs, personal details and a company/organization
 * list, and switches which panel is visible. Fields are first shown from UserPrefs when the screen
 * is built. Nick, sign and sex edits update the label and prefs directly, while an address change
 * is stored only after the server confirms it. The company list loads asynchronously:
 * CompanyListCallback fills it, and it creates the adapter through setAdapter on its first
 * success.
 */
package com.telvinex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.CompanyApi;
import com.telvinex.http.api.PersonalModifyApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.PersonalAdapter;
import com.telvinex.ui.dialog.AddressDialog;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseDialog;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import app.prefs.UserPrefs;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import app.ui.listener.PersonalAddressListener;
import app.ui.listener.PersonalSignListener;
import app.ui.listener.PersonalSexListener;
import app.ui.listener.PersonalNickListener;

public final class PersonalActivity extends AppBaseActivity {

    private TabLayout tabLayout;
    private LinearLayout privateLayout;
    private LinearLayout companyLayout;
    private LinearLayout nickLayout;
    private TextView nickText;
    private LinearLayout sexLayout;
    private TextView sexText;
    private LinearLayout addressLayout;
    private TextView addressText;
    private LinearLayout birthdayLayout;
    private TextView birthdayText;
    private LinearLayout phoneLayout;
    private TextView phoneText;
    private LinearLayout signLayout;
    private TextView signText;
    private RecyclerView companyRecyclerView;
    /**
     * Stays null until CompanyListCallback's first successful response creates it.
     */
    private PersonalAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.personal_activity;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_personal);
        privateLayout = findViewById(R.id.ll_personal_private);
        companyLayout = findViewById(R.id.ll_personal_company);
        nickLayout = findViewById(R.id.ll_personal_nick);
        nickText = findViewById(R.id.tv_personal_nick);
        sexLayout = findViewById(R.id.ll_personal_sex);
        sexText = findViewById(R.id.tv_personal_sex);
        addressLayout = findViewById(R.id.ll_personal_address);
        addressText = findViewById(R.id.tv_personal_address);
        birthdayLayout = findViewById(R.id.ll_personal_birthday);
        birthdayText = findViewById(R.id.tv_personal_birthday);
        phoneLayout = findViewById(R.id.ll_personal_phone);
        phoneText = findViewById(R.id.tv_personal_phone);
        signLayout = findViewById(R.id.ll_personal_sign);
        signText = findViewById(R.id.tv_personal_sign);
        companyRecyclerView = findViewById(R.id.rv_personal_company);

        // Taps on these six rows are routed to onClick.
        setOnClickListener(nickLayout, sexLayout, addressLayout, birthdayLayout, phoneLayout, signLayout);
    }

    @Override
    public void initData() {
        tabLayout.addTab(tabLayout.newTab().setText("个人信息"));
        tabLayout.addTab(tabLayout.newTab().setText("企业/组织"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 1 is the second tab, "企业/组织", which shows the company panel; any
                // other position shows the personal panel.
                switchAccountType(1 == tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // If tab 0 is already selected, select() only fires onTabReselected, so
        // switchAccountType(false) below sets the panel either way.
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }
        nickText.setText(UserPrefs.getInstance().getUserName());
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getUserSign())){
            signText.setText(UserPrefs.getInstance().getUserSign());
        }
        phoneText.setText(UserPrefs.getInstance().getPhone());
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getUserSex())) {
            // Sex is stored as a code: "1" shows 女 and "0" shows 男; any other non-empty value
            // leaves the label unchanged.
            if ("1".equals(UserPrefs.getInstance().getUserSex())) {
                sexText.setText("女");
            } else if ("0".equals(UserPrefs.getInstance().getUserSex())) {
                sexText.setText("男");
            }
        }
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getUserAddress())){
            addressText.setText(UserPrefs.getInstance().getUserAddress());
        }
        switchAccountType(false);

        // 企业组织列表
        loadCompanies();
    }

    /**
     * 切换账户类型
     * @param type false：个人用户 true: 企业用户
     */
    private void switchAccountType(boolean type) {
        if (type) {
            companyLayout.setVisibility(View.VISIBLE);
            privateLayout.setVisibility(View.GONE);
        } else {
            privateLayout.setVisibility(View.VISIBLE);
            companyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Each matching row returns early, so at most one action runs per tap. The integer passed
        // to PersonalModifyActivity.start pairs with the listener given: 1 with nick, 2 with sign
        // and 3 with sex.
        if (v == nickLayout) {
            PersonalModifyActivity.start(this, 1, new PersonalNickListener(this));
            return;
        }

        if (v == sexLayout) {
            PersonalModifyActivity.start(this, 3, new PersonalSexListener(this));
            return;
        }

        if (v == addressLayout) {
            new AddressDialog.Builder(this)
                    .setListener(new PersonalAddressListener(this))
                    .show();
            return;
        }

        if (v == birthdayLayout) {
            return;
        }

        if (v == phoneLayout) {
            return;
        }

        if (v == signLayout) {
            PersonalModifyActivity.start(this, 2, new PersonalSignListener(this));
        }
    }

    /**
     * Returns null before the first company-list response; CompanyListCallback checks for null to
     * decide whether to create the adapter.
     */
    public PersonalAdapter getAdapter() {
        return adapter;
    }

    /**
     * Called by CompanyListCallback when it creates the adapter on its first success.
     */
    public void setAdapter(PersonalAdapter adapter) {
        this.adapter = adapter;
    }

    public RecyclerView getRecyclerView() {
        return companyRecyclerView;
    }

    /**
     * 修改昵称
     */
    public void updateNick(String nick) {
        // Changes only the label and the local prefs; no request is sent to the server.
        nickText.setText(nick);
        UserPrefs.getInstance().setUserName(nick);
    }


    /**
     * 修改签名
     */
    public void setSign(String sign) {
        signText.setText(sign);
        UserPrefs.getInstance().setUserSign(sign);
    }

    /**
     * 选择性别
     */
    public void setSex(String sex) {
        // Relabeling and storage are handled by updateSex, including the "0" and "1" codes.
        updateSex(sex);
    }

    /**
     * 地址选择回调
     */
    public void onAddressSelected(BaseDialog dialog, String province, String city, String area) {
        submitAddress(dialog, province, city, area);
    }

    /**
     * 提交地址数据
     */
    private void submitAddress(BaseDialog dialog, String province, String city, String area) {
        // The parts are joined with no separator, so province "A", city "B" and area "C" produce
        // "ABC".
        final String address = province + city + area;
        updateAddress(address);
    }

    /**
     * 更新昵称
     */
    private void updateNickname(String value) {
        nickText.setText(value);
        UserPrefs.getInstance().setUserName(value);
    }

    /**
     * 更新签名
     */
    private void updateSign(String value) {
        signText.setText(value);
        UserPrefs.getInstance().setUserSign(value);
    }

    /**
     * 更新性别
     */
    private void updateSex(String value) {
        // Codes other than "0" and "1" leave the label unchanged but are still written to prefs.
        if ("1".equals(value)) {
            sexText.setText("女");
        } else if ("0".equals(value)) {
            sexText.setText("男");
        }
        UserPrefs.getInstance().setUserSex(value);
    }

    /**
     * 更新地址
     */
    private void updateAddress(final String value) {
        // The label and prefs change only inside onSucceed, after the server returns true, so a
        // failed or rejected request leaves the shown address unchanged.
        EasyHttp.post(this)
                .api(new PersonalModifyApi().setUsualAddress(value))
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        if (result.getData()) {
                            addressText.setText(value);
                            UserPrefs.getInstance().setUserAddress(value);
                        }
                    }
                });
    }

    /**
     * 企业组织列表
     */
    private void loadCompanies() {
        // This activity is passed both as the screen the callback fills and as its HTTP listener.
        EasyHttp.post(this)
                .api(new CompanyApi())
                .request(new CompanyListCallback(this, this));
    }
}
