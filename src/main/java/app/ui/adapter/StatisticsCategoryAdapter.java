/*
 * Lists staff for one statistics category as a vertical list. Each row shows an avatar, or a
 * placeholder with the last two characters of the name over it, followed by the name. The
 * classification value, fixed at construction, selects the rest of the row. When it is 1, the rank
 * is hidden and the row shows a count such as "3次" from lateNum. Any other value shows a rank
 * badge whose background depends on sortNum, plus the clock time, which is left blank when
 * clockDate is 0.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.StatisticsCategoryApi;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.telvinex.util.DateUtils;
import com.telvinex.image.ImageLoader;

import java.util.Date;

/**
 * Description    : 统计分类
 */
public final class StatisticsCategoryAdapter extends AppAdapter<StatisticsCategoryApi.StaffListBean> {

    /**
     * 1 显示次数，其他显示排名和时间
     */
    private final int classification;

    /**
     * The value is fixed for the adapter's life, so every row uses the same display mode.
     */
    public StatisticsCategoryAdapter(Context context, int classification) {
        super(context);
        this.classification = classification;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public StatisticsCategoryAdapter.StatisticsCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                                 int viewType) {
        // parent and viewType are ignored, and every row uses the same holder.
        return new StatisticsCategoryAdapter.StatisticsCategoryHolder();
    }

    public final class StatisticsCategoryHolder extends AppAdapter<?>.ViewHolder {

        private final TextView levelText;
        private final ImageView logoImage;
        private final TextView logoText;
        private final TextView nameText;
        private final TextView dateText;

        private StatisticsCategoryHolder() {
            super(R.layout.statistics_category_item);
            levelText = findViewById(R.id.tv_statistics_category_item_level);
            logoImage = findViewById(R.id.iv_statistics_category_item_logo);
            logoText = findViewById(R.id.tv_statistics_category_item_logo);
            nameText = findViewById(R.id.tv_statistics_category_item_name);
            dateText = findViewById(R.id.tv_statistics_category_item_date);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            StatisticsCategoryApi.StaffListBean item = getItem(position);

            if (null == item) {
                return;
            }

            // 图标
            if (TextUtils.isEmpty(item.getUserIcon())) {
                // An empty userIcon loads the placeholder shape with no rounding, and logoText is
                // drawn over it below.
                ImageLoader.loadDrawable(getContext(), logoImage,
                        ResourcesCompat.getDrawable(getResources(), R.drawable.shape_logo_name_background, null),
                        new RequestOptions());
            } else {
                // A URL is loaded with its corners rounded to dp_8.
                ImageLoader.loadUrl(getContext(), logoImage, item.getUserIcon(),
                        new RequestOptions()
                                // 圆角
                                .transform(new RoundedCorners(
                                        getResources().getDimensionPixelSize(R.dimen.dp_8))));
            }

            // With no icon and a non-empty name, logoText shows the last two characters. For
            // example, "ABC" (length 3) gives substring(1) = "BC", and a one-character name gives
            // substring(0), which is the whole name.
            String staffName = item.getStaffName();

            // 为空显示角标
            if (TextUtils.isEmpty(item.getUserIcon())
                    && !TextUtils.isEmpty(staffName)) {
                // 头像为空，显示后两位
                logoText.setText(staffName.substring(
                        staffName.length() > 1 ? (staffName.length() - 2) : (staffName.length() - 1)));
            } else {
                // The text is cleared when an image exists or the name is empty, so a recycled row
                // doesn't keep stale initials.
                logoText.setText("");
            }

            // 员工名称
            nameText.setText(staffName);

            // 次数
            if (1 == classification) {
                // 等级不显示
                levelText.setVisibility(View.GONE);
                // 次数
                dateText.setText(item.getLateNum() + "次");
            } else {
                // 等级
                levelText.setVisibility(View.VISIBLE);
                // The rank is shown as the plain number from sortNum.
                levelText.setText(new StringBuilder("").append(item.getSortNum()).toString());
                // 1-3名的底色不同
                if (1 == item.getSortNum()) {
                    // Ranks 1, 2 and 3 each get their own background.
                    levelText.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.statistics_category_level_one, null));
                } else if (2 == item.getSortNum()) {
                    levelText.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.statistics_category_level_two, null));
                } else if (3 == item.getSortNum()) {
                    levelText.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.statistics_category_level_three, null));
                } else if (item.getSortNum() < 10 && item.getSortNum() > 3) {
                    // Ranks 4 to 9 share the default background.
                    levelText.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.statistics_category_level_default, null));
                } else {
                    // Rank 10 and above, and 0 or below, get no background. It is cleared
                    // explicitly so a recycled row loses an earlier badge.
                    levelText.setBackground(null);
                }
                // 时间
                dateText.setText(0 != item.getClockDate() ?
                        DateUtils.formatTime(new Date(item.getClockDate())) : "");
            }
        }
    }
}
