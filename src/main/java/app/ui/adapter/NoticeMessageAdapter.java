/*
 * Renders announcement records as list rows showing the push time, a sender logo or name initials,
 * and a who-published line with the announcement title, highlighting the search keyword in both
 * texts. An avatar URL is loaded with rounded corners. Without one, a background shape is drawn
 * and the last one or two characters of the sender name are placed over it. When the extra info
 * map is null, the text views are cleared and the details view hidden, so recycled rows carry
 * nothing over.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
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
import com.telvinex.http.api.MessageListApi;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.telvinex.util.DateUtils;
import com.telvinex.image.ImageLoader;

import java.util.Date;

/**
 *    desc   : 公告消息的 Adapter
 */
public final class NoticeMessageAdapter extends AppAdapter<MessageListApi.RecordsBean> {

    /**
     * Search keyword to highlight; when it is null or empty, the texts are shown without
     * highlighting.
     */
    private String keyWords;

    public NoticeMessageAdapter(Context context, String keyWords) {
        super(context);
        this.keyWords = keyWords;
    }

    /**
     * Only stores the keyword, so rows already bound keep their old highlighting until they are
     * bound again.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoticeViewHolder();
    }

    public final class NoticeViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView mTimeView;
        private final ImageView mLogoView;
        private final TextView mAvatarView;
        private final TextView mCompanyView;
        private final TextView mTitleView;
        private final TextView mBodyView;
        private final TextView mDetailsView;

        private NoticeViewHolder() {
            super(R.layout.message_notice_item);
            mTimeView = findViewById(R.id.tv_message_notice_item_time);
            mLogoView = findViewById(R.id.iv_message_notice_item_logo);
            mAvatarView = findViewById(R.id.tv_message_notice_item_logo);
            mCompanyView = findViewById(R.id.tv_message_notice_item_company);
            mTitleView = findViewById(R.id.tv_message_notice_item_title);
            mBodyView = findViewById(R.id.tv_message_notice_item_body);
            mDetailsView = findViewById(R.id.tv_message_notice_item_details);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            MessageListApi.RecordsBean item = getItem(position);
            if (item != null) {
                // A push time of 0 counts as unset and shows an empty time instead of the
                // formatted epoch start.
                if (0L != item.getPushTime()) {
                    mTimeView.setText(DateUtils.formatDate(new Date(item.getPushTime())));
                } else {
                    mTimeView.setText("");
                }
                if (!TextUtils.isEmpty(item.getSenderAvatar())) {
                    // The corner radius is the dp_8 dimension converted to pixels.
                    ImageLoader.loadUrl(getContext(), mLogoView, item.getSenderAvatar(), new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
                } else {
                    ImageLoader.loadDrawable(getContext(), mLogoView, ResourcesCompat.getDrawable(getResources(), R.drawable.shape_logo_name_background, null), new RequestOptions());
                }
                String senderName = item.getSenderName();
                // The name overlay shows only when there is no avatar URL and the name is
                // non-empty. It is cleared otherwise so a recycled row does not keep old text over
                // a loaded avatar.
                if (!TextUtils.isEmpty(item.getSenderAvatar()) || TextUtils.isEmpty(senderName)) {
                    mAvatarView.setText("");
                } else {
                    // Takes the last two characters, or the only one: "ABCD" gives substring(2) =
                    // "CD" and "A" gives substring(0) = "A". The empty check above keeps the index
                    // at zero or more.
                    mAvatarView.setText(senderName.substring(senderName.length() > 1 ? senderName.length()-2 : senderName.length()-1));
                }
                final MessageListApi.ExtraInfoMapBean extraInfoMap = item.getExtraInfoMap();
                if (extraInfoMap != null) {
                    String companyText = extraInfoMap.getStaffName() + "发布了";
                    // The title comes from the extra info map, not from the record's own notify
                    // title.
                    String titleText = extraInfoMap.getNotifyTitle();
                    if (!TextUtils.isEmpty(keyWords)) {
                        companyText = companyText.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
                        titleText = titleText.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
                    }
                    mCompanyView.setText(Html.fromHtml(companyText));
                    mTitleView.setText(Html.fromHtml(titleText));
                    // The body is always cleared in this layout, and the details view is shown
                    // instead.
                    mBodyView.setText("");
                    mDetailsView.setVisibility(View.VISIBLE);
                } else {
                    mCompanyView.setText("");
                    mTitleView.setText("");
                    mBodyView.setText("");
                    mDetailsView.setVisibility(View.GONE);
                }
            }
        }
    }
}
