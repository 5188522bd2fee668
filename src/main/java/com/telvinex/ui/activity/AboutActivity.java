/*
 * Shows the app name joined to the version name and a "latest version" label. Tapping the user
 * agreement row opens that page in BrowserActivity. initView finds the views and registers clicks
 * on both rows, and initData then fills the two texts, so it relies on initView having run first.
 */
package com.telvinex.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.other.AppConfig;

import com.telvinex.R;
import com.telvinex.http.model.HttpURL;

/**
 *    desc   : 关于界面
 */
public final class AboutActivity extends AppBaseActivity {

    private TextView aboutBodyText;
    private TextView checkUpdateText;
    private RelativeLayout checkUpdateLayout;
    private RelativeLayout userRulesLayout;

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView() {
        aboutBodyText = findViewById(R.id.tv_about_body);
        checkUpdateLayout = findViewById(R.id.rl_about_check_update);
        userRulesLayout = findViewById(R.id.rl_about_user_rules);
        checkUpdateText = findViewById(R.id.tv_about_check_update);
        setOnClickListener(checkUpdateLayout, userRulesLayout);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == checkUpdateLayout) {
            //暂不处理
        } else if (view == userRulesLayout) {
            //用户协议
            BrowserActivity.start(getContext(), HttpURL.service(), "用户协议", 0);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // The name and the version are joined with no separator, so the version string follows the
        // app name directly.
        aboutBodyText.setText(getString(R.string.app_name) + AppConfig.getVersionName());
        checkUpdateText.setText("最新版本" + AppConfig.getVersionName());
    }
}
