/*
 * Shows a message menu popup inflated from a layout with three rows, with the background dimmed to
 * 0.2 and outside touches allowed. The constructor finds the rows and registers the builder as
 * their click listener. onClick maps each row to one action: join opens company search, invite
 * opens company invite, and scan goes through a method marked as needing the camera permission
 * before the scanner starts.
 */
package com.telvinex.ui.popup;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvinex.R;
import com.telvinex.ui.activity.CompanyInviteActivity;
import com.telvinex.ui.activity.CompanySearchActivity;
import com.telvinex.ui.activity.ScanActivity;
import com.hjq.base.BasePopupWindow;

import com.telvinex.aop.Permission;
import com.telvinex.aop.SingleClick;
import com.telvinex.aop.WovenStart;

/**
 * desc   : 菜单消息
 */
public final class MessagePopup {

    public static final class Builder
            extends BasePopupWindow.Builder<Builder> {

        private RelativeLayout inviteLayout;
        private RelativeLayout scanLayout;
        private RelativeLayout joinLayout;


        public Builder(Context context) {
            super(context);

            setContentView(R.layout.message_popup);
            setBackgroundDimAmount(0.2f);
            setOutsideTouchable(true);

            joinLayout = findViewById(R.id.rl_message_pop_join);
            inviteLayout = findViewById(R.id.rl_message_pop_invite);
            scanLayout = findViewById(R.id.rl_message_pop_scan);

            // Registers this builder for all three rows, so their taps reach onClick, which tells
            // them apart by identity.
            setOnClickListener(joinLayout,inviteLayout,scanLayout);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == joinLayout) {
                startActivity(CompanySearchActivity.class);
            }else if(view == inviteLayout){
                startActivity(CompanyInviteActivity.class);
            }else if(view == scanLayout){
                // The scan row does not start the scanner directly; it goes through getPermission,
                // which carries the camera permission requirement.
                getPermission();
            }
        }

        @Permission(Manifest.permission.CAMERA)
        private void getPermission() {
            // Woven by hand: the scanner opens through PermissionsAspect once the camera may be used
            WovenStart.permission(Builder.class, "getPermission", () -> ScanActivity.start(getContext(), 2));
        }
    }
}
