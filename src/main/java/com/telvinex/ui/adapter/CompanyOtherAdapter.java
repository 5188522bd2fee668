/*
 * Shows companies in a vertical list, one row per CompanyListBean, with a logo, the company name
 * and an exit label. The adapter only supplies the layout manager and creates holders. Each holder
 * looks up its three views once in its constructor and fills them in onBindView from the item at
 * the bound position.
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
import com.telvinex.http.bean.CompanyListBean;

import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class CompanyOtherAdapter extends AppAdapter<CompanyListBean> {

    public CompanyOtherAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public CompanyOtherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompanyOtherHolder();
    }

    public final class CompanyOtherHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView logoView;
        private final TextView nameView;
        private final TextView exitView;

        /**
         * The views come from company_other_item and are looked up once, then reused each time
         * RecyclerView recycles this holder for another row.
         */
        private CompanyOtherHolder() {
            super(R.layout.company_other_item);
            logoView = findViewById(R.id.iv_company_other_item_logo);
            nameView = findViewById(R.id.tv_company_other_item_name);
            exitView = findViewById(R.id.tv_company_other_item_make);
        }

        @Override
        public void onBindView(int position) {

            CompanyListBean item = getItem(position);

            // A null item skips all binding, so a recycled holder keeps the logo, name and label
            // of the row it last showed.
            if (item != null) {
                // An empty or null logo URL falls back to the bundled default icon with no request
                // options. Otherwise the URL is loaded with corners rounded by the dp_8 dimension,
                // converted to pixels.
                if (TextUtils.isEmpty(item.getPicLogo())) {
                    ImageLoader.loadDrawable(getContext(), logoView, ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null), null);
                } else {
                    ImageLoader.loadUrl(getContext(), logoView, item.getPicLogo(), new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
                }
                nameView.setText(item.getCompanyName());
                // The label text and yellow background are set on every bind, so every row gets
                // the same exit button look whatever its item holds.
                exitView.setText("退出");
                exitView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_personal_button_background_yellow, null));
            }
        }
    }
}
