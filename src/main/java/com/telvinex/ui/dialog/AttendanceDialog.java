/*
 * Builds a clock-in dialog that the user cannot close by tapping outside it or by pressing back,
 * and that collects an optional or required photo and remark before handing them to an
 * OnAttendanceListener. Callers set it up through setType, setPhotoOptions and setRemarksRequired.
 * These change the visible labels and the hint, and set the two required flags held in the
 * builder, which onClick later reads. Taps on the photo icon, both cancel controls and the confirm
 * button all go through onClick, which forwards them to the listener. Without a listener the only
 * thing that still happens is dismissal on cancel.
 */
package com.telvinex.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telvinex.R;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.RegexEditText;

import com.telvinex.aop.SingleClick;
import com.hjq.toast.ToastUtils;

/**
 * desc   : 打卡弹窗
 */
public final class AttendanceDialog {

    /**
     * Callbacks for the dialog's three actions; each one receives the dialog so the implementor
     * can dismiss it, since the confirm path never closes the dialog itself.
     */
    public interface OnAttendanceListener {

        /**
         * 点击取消时
         */
        void onCancel(BaseDialog dialog);

        /**
         * 点击拍照时
         */
        void onPhotoClick(BaseDialog dialog, ImageView itemView);

        /**
         * 点击确定时
         */
        void onConfirm(BaseDialog dialog, boolean upImageNow, String remarks);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * 标题
         */
        private final TextView titleView;

        /**
         * 拍照
         */
        private final RelativeLayout photoLayout;

        /**
         * 拍照标题
         */
        private final TextView photoTitleView;

        /**
         * 备注标题
         */
        private final TextView remarksTitleView;

        /**
         * 拍照图标
         */
        private final ImageView photoIcon;

        /**
         * 备注文本
         */
        private final RegexEditText remarksEdit;

        /**
         * 确定按钮
         */
        private final Button confirmButton;

        /**
         * 取消按钮
         */
        private final Button cancelButton;

        /**
         * 取消图标
         */
        private final ImageView cancelIcon;

        /**
         * Stays null until setListener is called; every branch of onClick checks it before calling
         * back.
         */
        @Nullable
        private OnAttendanceListener listener;

        /** 是否必须拍照，默认为忽略 */
        private boolean photoRequired = false;
        /** 备注是否必填 */
        private boolean remarksRequired = false;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.attendance_dialog);
            // With both set to false, neither outside taps nor the back key close the dialog, so
            // it ends only through the cancel icon, the cancel button, or the listener.
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            cancelIcon = findViewById(R.id.ic_attendance_dialog_cancel);
            titleView = findViewById(R.id.tv_attendance_dialog_title);
            photoLayout = findViewById(R.id.rl_attendance_dialog_photo);
            photoTitleView = findViewById(R.id.tv_attendance_dialog_photo_title);
            remarksTitleView = findViewById(R.id.tv_attendance_dialog_remarks_title);
            photoIcon = findViewById(R.id.ic_attendance_dialog_photo);
            remarksEdit = findViewById(R.id.et_attendance_dialog_remarks);
            confirmButton = findViewById(R.id.btn_attendance_dialog_confirm);
            cancelButton = findViewById(R.id.btn_attendance_dialog_cancel);

            // Only these four views reach onClick; the surrounding photo layout is not registered,
            // so a tap must land on the icon itself.
            setOnClickListener(cancelIcon, photoIcon, confirmButton, cancelButton);
        }

        public Builder setListener(OnAttendanceListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * @param open 是否开启拍照
         * @param must 是否必拍照
         */
        public Builder setPhotoOptions(boolean open,boolean must){
            if(open){
                photoLayout.setVisibility(View.VISIBLE);
            }else {
                photoLayout.setVisibility(View.GONE);
            }
            // The required flag is stored whatever open is, so hiding the photo area does not
            // clear it.
            photoRequired = must;
            if(must){
                photoTitleView.setText("拍照 （必填）");
            }else {
                photoTitleView.setText("拍照 （选填）");
            }
            return this;
        }

        public Builder setRemarksRequired(boolean must){
            remarksRequired = must;
            if(must){
                remarksTitleView.setText("备注 （必填）");
            }else {
                remarksTitleView.setText("备注 （选填）");
            }

            return this;
        }

        /**
         * @param type 类型 1：早退 2：外勤
         */
        public Builder setType(int type) {
            // Any type other than 1 or 2 leaves the title and hint as they were; the hint set here
            // is also the toast text shown when a required remark is empty.
            if(1 == type){
                titleView.setText("早退打卡");
                remarksEdit.setHint("请填写早退原因");
            }else if(2 == type){
                titleView.setText("外勤打卡");
                remarksEdit.setHint("请填写外勤原因");
            }

            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == photoIcon) {
                if (listener == null) {
                    return;
                }
                // The tapped icon view itself is handed over, so the listener gets the exact view
                // to work on.
                listener.onPhotoClick(getDialog(), photoIcon);
            } else if (view == cancelIcon || view == cancelButton) {
                // Dismissal comes first and does not depend on the listener, so the dialog closes
                // even when none is set, and onCancel receives an already dismissed dialog.
                dismiss();
                if (listener == null) {
                    return;
                }
                listener.onCancel(getDialog());
            } else if (view == confirmButton) {
                // With no listener the confirm tap is ignored entirely, before any validation
                // toast appears.
                if (listener == null) {
                    return;
                }
                String remarks = "";
                if(remarksRequired){
                    // Empty means zero characters, so a remark of only spaces passes; after the
                    // toast the dialog stays open so the user can type.
                    if (remarksEdit.getText() == null || TextUtils.isEmpty(remarksEdit.getText().toString())) {
                        ToastUtils.show(remarksEdit.getHint().toString());
                        return;
                    }
                }
                remarks = remarksEdit.getText().toString();

                // The stored photo-required flag is sent as upImageNow, and the dialog is not
                // dismissed here, so the listener decides when to close it.
                listener.onConfirm(getDialog(), photoRequired,remarks);
            }
        }
    }
}
