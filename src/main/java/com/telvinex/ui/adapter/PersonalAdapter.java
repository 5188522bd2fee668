/*
 * Lists companies from CompanyListBean entries in a vertical list of personal_item rows. Each bind
 * loads a logo, sets the company name and toggles a main-company marker. It also gives the action
 * button a fixed label and a yellow background, and joins the company's post-duty descriptions
 * into one line. Every visible state is set on both branches of each check, so a recycled holder
 * never keeps another company's logo, marker or duty text.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
import com.telvinex.http.bean.CompanyPostDutyBean;

import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public final class PersonalAdapter extends AppAdapter<CompanyListBean> {

    public PersonalAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public PersonalItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PersonalItemHolder();
    }

    public final class PersonalItemHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView logoView;
        private final TextView nameView;
        private final TextView staffView;
        private final TextView mainView;
        private final TextView makeView;

        private PersonalItemHolder() {
            super(R.layout.personal_item);
            logoView = findViewById(R.id.iv_personal_item_logo);
            nameView = findViewById(R.id.tv_personal_item_name);
            staffView = findViewById(R.id.tv_personal_item_staff);
            mainView = findViewById(R.id.tv_personal_item_main);
            makeView = findViewById(R.id.tv_personal_item_make);
        }

        @Override
        public void onBindView(int position) {
            CompanyListBean data = PersonalAdapter.this.getItem(position);
            if (data != null) {
                // A non-empty logo URL is loaded with its corners rounded by the dp_8 dimension,
                // converted to pixels. Otherwise the bundled default_icon drawable is loaded
                // through the same ImageLoader, so a reused view still has its old image replaced.
                if (!TextUtils.isEmpty(data.getPicLogo())) {
                    ImageLoader.loadUrl(PersonalAdapter.this.getContext(), logoView, data.getPicLogo(), new RequestOptions().transform(new RoundedCorners(PersonalAdapter.this.getResources().getDimensionPixelSize(R.dimen.dp_8))));
                } else {
                    ImageLoader.loadDrawable(PersonalAdapter.this.getContext(), logoView, ResourcesCompat.getDrawable(PersonalAdapter.this.getResources(), R.drawable.default_icon, null), null);
                }
                nameView.setText(data.getCompanyName());
                // The marker is shown only when getIsMainCompany returns 0; any other value hides
                // it.
                if (data.getIsMainCompany() == 0) {
                    mainView.setVisibility(View.VISIBLE);
                } else {
                    mainView.setVisibility(View.GONE);
                }
                // The button's label and yellow background are the same for every row and do not
                // depend on the bean.
                makeView.setText("退出");
                makeView.setBackground(ResourcesCompat.getDrawable(PersonalAdapter.this.getResources(), R.drawable.shape_personal_button_background_yellow, null));
                List<CompanyPostDutyBean> postDutyList = data.getPostDutyList();
                // Descriptions are joined with the 、 separator between items and no separator
                // after the last one, so three duties A, B and C become A、B、C. A null or empty
                // list hides the line instead.
                if (postDutyList != null && postDutyList.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < postDutyList.size(); i++) {
                        stringBuilder.append(postDutyList.get(i).getDescription());
                        if (i != postDutyList.size() - 1) {
                            stringBuilder.append("、");
                        }
                    }
                    staffView.setVisibility(View.VISIBLE);
                    staffView.setText(stringBuilder.toString());
                } else {
                    staffView.setVisibility(View.GONE);
                }
            }
        }
    }
}
