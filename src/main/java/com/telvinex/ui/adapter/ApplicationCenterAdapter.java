/*
 * Shows application-center entries as a vertical list, one row per bean, each with a logo and a
 * name. AppAdapter holds the items and the holder plumbing, so this adapter only chooses a
 * LinearLayoutManager as the default and builds one holder type. Each holder looks up its two
 * views once, in its constructor. On every bind it fills them from the item at that position,
 * loading the icon URL with rounded corners, or the bundled default icon when the URL is missing.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ApplicationCenterApi;

import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class ApplicationCenterAdapter extends AppAdapter<ApplicationCenterApi.Bean> {

    public ApplicationCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public ApplicationCenterItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder class and the
        // application_center_item layout.
        return new ApplicationCenterItemHolder();
    }

    public final class ApplicationCenterItemHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView logoView;
        private final TextView nameView;

        private ApplicationCenterItemHolder() {
            super(R.layout.application_center_item);
            logoView = findViewById(R.id.iv_application_center_item_logo);
            nameView = findViewById(R.id.iv_application_center_item_name);
        }

        @Override
        public void onBindView(int position) {
            ApplicationCenterApi.Bean item = getItem(position);
            // A position with no bean leaves the recycled row showing whatever it was last bound
            // with.
            if (null == item) return;

            String appIcon = item.getAppIcon();
            // TextUtils.isEmpty treats null and "" alike, so both fall through to the default
            // icon. Because holders are recycled, an image is set in both branches so a row never
            // keeps a previous entry's logo.
            if (!TextUtils.isEmpty(appIcon)) {
                // The corner radius is the dp_8 dimension converted to whole pixels by
                // getDimensionPixelSize, applied through Glide's RoundedCorners transform.
                ImageLoader.loadUrl(getContext(),
                        logoView,
                        item.getAppIcon(),
                        new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
            } else {
                ImageLoader.loadDrawable(getContext(),
                        logoView,
                        ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null),
                        null);
            }

            nameView.setText(item.getApplicationName());
        }
    }

}
