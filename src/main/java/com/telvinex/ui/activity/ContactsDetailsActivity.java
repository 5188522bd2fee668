/*
 * Shows one contact's details, fetched by id when the screen opens. start puts the id into the
 * intent under KEY_ID, and initData posts a ContactDetailsApi request with it. On success the
 * avatar is either loaded from its URL with rounded corners, or replaced by a background drawable
 * with the name's last characters drawn over it. The name, phone, company, department and position
 * views are then filled in, and each of the last three is hidden when its value is empty.
 */
package com.telvinex.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.api.ContactDetailsApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * desc   : 联系人信息明细界面
 */
public final class ContactsDetailsActivity extends AppBaseActivity
{
    /**
     * Extra key shared by start, which writes the id, and initData, which reads it back for the
     * request.
     */
    private static final String KEY_ID = "id";

    public static void start(Context context, String id)
    {
        Intent intent = new Intent(context, ContactsDetailsActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    private ImageView avatarView;
    private TextView logoTextView;
    private TextView nameView;
    private TextView phoneView;
    private TextView companyView;
    private TextView officeView;
    private TextView postView;

    @Override
    public void initView()
    {
        avatarView = findViewById(R.id.iv_contacts_details_logo);
        logoTextView = findViewById(R.id.tv_contacts_details_logo);
        nameView = findViewById(R.id.tv_contacts_details_name);
        phoneView = findViewById(R.id.tv_contacts_details_phone);
        companyView = findViewById(R.id.tv_contacts_details_company);
        officeView = findViewById(R.id.tv_contacts_details_office);
        postView = findViewById(R.id.tv_contacts_details_post);
    }

    @Override
    public void initData() {
        // The request is sent once from initData; a null bean in the reply leaves every view as
        // the layout defines it.
        EasyHttp.post(this).api(new ContactDetailsApi(getString(KEY_ID))).request(new HttpCallback<HttpData<ContactDetailsApi.Bean>>(this)
        {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSucceed(HttpData<ContactDetailsApi.Bean> result) {
                ContactDetailsApi.Bean bean = result.getData();
                if(bean != null)
                {
                    String name = bean.getStaffName();

                    // An empty or null avatar URL falls back to the logo drawable with text, the
                    // only branch that can put visible text on logoTextView.
                    if(TextUtils.isEmpty(bean.getAvatar()))
                    {
                        ImageLoader.loadDrawable(getContext(), avatarView, ResourcesCompat.getDrawable(getResources(),  R.drawable.shape_logo_name_background, null), new RequestOptions());

                        // Without an avatar, the last characters of the name stand in as the logo
                        if(!TextUtils.isEmpty(name))
                        {
                           // Keeps the last two characters, or the only one for a one-character
                           // name: "Alice" (length 5) gives substring(3), "ce"; "Al" gives
                           // substring(0), "Al"; "A" gives substring(0), "A".
                           logoTextView.setText(name.substring(name.length() > 1 ? name.length() - 2 : name.length() - 1));
                        }
                        else
                        {
                            logoTextView.setText("");
                        }
                    }
                    else
                    {
                        ImageLoader.loadUrl(getContext(), avatarView,  bean.getAvatar(),  new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));

                        // Cleared so no name text is drawn over the loaded photo.
                        logoTextView.setText("");
                    }

                    nameView.setText(name);
                    // A null or empty phone number is shown as an empty string; unlike the fields
                    // below, the phone view is never hidden.
                    phoneView.setText(!TextUtils.isEmpty(bean.getCompanyTel()) ? bean.getCompanyTel() : "");

                    // Company, department and position follow one rule: hidden when empty,
                    // otherwise made visible and shown after their label prefix.
                    if(TextUtils.isEmpty(bean.getCompanyName()))
                    {
                        companyView.setVisibility(View.GONE);
                    }
                    else
                    {
                        companyView.setVisibility(View.VISIBLE);
                        companyView.setText("企业：" +  bean.getCompanyName());
                    }

                    if(TextUtils.isEmpty(bean.getOfficeName()))
                    {
                        officeView.setVisibility(View.GONE);
                    }
                    else
                    {
                        officeView.setVisibility(View.VISIBLE);
                        officeView.setText("部门：" +  bean.getOfficeName());
                    }

                    if(TextUtils.isEmpty(bean.getPosition()))
                    {
                        postView.setVisibility(View.GONE);
                    }
                    else
                    {
                        postView.setVisibility(View.VISIBLE);
                        postView.setText("职位：" +  bean.getPosition());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.contacts_details_activity;
    }
}
