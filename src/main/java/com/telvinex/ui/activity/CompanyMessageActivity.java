/*
 * Shows a team information screen. start puts the team id in the launch intent, and initData reads
 * it into companyId with the same key. initView binds the logo and text views and routes clicks on
 * makeText and modifyText to onClick.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.R;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;

/**
 * 团队信息
 *
 */
public final class CompanyMessageActivity extends AppBaseActivity {

    /**
     * Must match the key initData reads, or companyId will not receive the id.
     */
    private static final String ID_KEY = "id";

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CompanyMessageActivity.class);
        intent.putExtra(ID_KEY, id);
        context.startActivity(intent);
    }

    private ImageView logoImage;
    private TextView titleText;
    private TextView mainText;
    private TextView nameText;
    private TextView makeText;
    private TextView userNameText;
    private TextView phoneText;
    private TextView modifyText;

    private String companyId;

    @Override
    public int getLayoutId() {
        return R.layout.company_message_activity;
    }

    @Override
    public void initData() {
        companyId = getString(ID_KEY);
    }

    @Override
    public void initView() {
        logoImage = findViewById(R.id.iv_company_message_logo);
        titleText = findViewById(R.id.tv_company_message_title);
        mainText = findViewById(R.id.tv_company_message_main);
        nameText = findViewById(R.id.tv_company_message_name);
        makeText = findViewById(R.id.tv_company_message_make);
        userNameText = findViewById(R.id.tv_company_message_user_name);
        phoneText = findViewById(R.id.tv_company_message_phone);
        modifyText = findViewById(R.id.tv_company_message_modify);

        // Only these two views get the click listener; the other text views are display-only.
        setOnClickListener(makeText, modifyText);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views are told apart by reference; a click on modifyText matches no branch here.
        if (view == makeText) {
        }
    }

}
