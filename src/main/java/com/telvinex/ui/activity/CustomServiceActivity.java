/*
 * Shows three icons that share one zoomable image view: tapping an icon makes the view visible and
 * loads that icon's drawable into it, and tapping the view hides it. initView binds the views and
 * routes their taps to onClick.
 */
package com.telvinex.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.github.chrisbanes.photoview.PhotoView;

import com.bumptech.glide.request.RequestOptions;
import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.image.ImageLoader;

public final class CustomServiceActivity extends AppBaseActivity {

    /**
     * Each icon maps to one drawable resource in onClick.
     */
    private ImageView wechatIcon, qqIcon, publicIcon;
    private PhotoView photoView;

    @Override
    public int getLayoutId() {
        return R.layout.custom_service_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        wechatIcon = findViewById(R.id.iv_custom_service_wechat);
        qqIcon = findViewById(R.id.iv_custom_service_qq);
        publicIcon = findViewById(R.id.iv_custom_service_public);
        photoView = findViewById(R.id.pv_custom_service);
        // Registering photoView too is what lets a tap on the shown image dismiss it.
        setOnClickListener(wechatIcon,qqIcon,publicIcon,photoView);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views are matched by reference, so a click from any unregistered view passes through
        // every branch and does nothing.
        if(view == wechatIcon){
            photoView.setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(getContext(),photoView,ResourcesCompat.getDrawable(getResources(),R.drawable.custom_service_wechat,null),new RequestOptions());
        }else if(view == qqIcon){
            photoView.setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(getContext(),photoView,ResourcesCompat.getDrawable(getResources(),R.drawable.custom_service_qq,null),new RequestOptions());
        }else if(view == publicIcon){
            photoView.setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(getContext(),photoView,ResourcesCompat.getDrawable(getResources(),R.drawable.custom_service_public,null),new RequestOptions());
        }else if(view == photoView){
            // Only hides the view; the next icon tap loads a new drawable into it.
            photoView.setVisibility(View.GONE);
        }
    }
}
