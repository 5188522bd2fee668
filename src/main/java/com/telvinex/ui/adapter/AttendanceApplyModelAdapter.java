/*
 * Shows the application types offered when applying for attendance, as a four-column grid of
 * cells. Each cell holds an icon and a name taken from the bean's kit fields. The adapter only
 * sets the default grid layout manager and creates a single holder type. Each holder caches its
 * logo and title views; on bind it loads the kit icon URL with rounded corners, or the bundled
 * default icon when that URL is null or empty, then shows the kit name.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ApproveAttendanceApi;

import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 申请考勤中的申请类型布局item项
 */
public final class AttendanceApplyModelAdapter extends AppAdapter<ApproveAttendanceApi.Bean> {

    public AttendanceApplyModelAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Four columns; for example, nine types fill two full rows and put one cell in a third
        // row.
        return new GridLayoutManager(context, 4);
    }

    @NonNull
    @Override
    public AttendanceApplyModelItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttendanceApplyModelItemHolder();
    }

    public final class AttendanceApplyModelItemHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView logoView;
        private final TextView titleView;

        private AttendanceApplyModelItemHolder() {
            super(R.layout.attendance_apply_model_item);
            logoView = findViewById(R.id.iv_attendance_apply_model_logo);
            titleView = findViewById(R.id.tv_attendance_apply_model_title);
        }

        @Override
        public void onBindView(int position) {
            ApproveAttendanceApi.Bean item = getItem(position);
            // A missing bean leaves the recycled cell's previous contents on screen.
            if (null == item) return;

            // An image is set in both branches, so a recycled cell never keeps a previous type's
            // icon; null and empty URLs both take the default icon.
            if (!TextUtils.isEmpty(item.getKitIcon())) {
                // The corner radius is the dp_8 dimension converted to whole pixels by
                // getDimensionPixelSize.
                ImageLoader.loadUrl(getContext(),
                        logoView,
                        item.getKitIcon(),
                        new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
            } else {
                ImageLoader.loadDrawable(getContext(),
                        logoView,
                        ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null),
                        null);
            }

            titleView.setText(item.getKitName());
        }
    }

}
