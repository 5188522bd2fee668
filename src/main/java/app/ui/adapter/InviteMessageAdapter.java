/*
 * Renders team invitation records as list rows and highlights the search keyword in each of the
 * three texts. The company, title and body texts are built from the inviter and company names in
 * the record's extra info map. The active state decides which of the refuse view, the agree view
 * and the action view are shown, and how the buttons are labeled and colored. Every row uses the
 * same layout and the same default logo.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import com.telvinex.util.DateUtils;
import com.telvinex.image.ImageLoader;

import java.util.Date;

/**
 *    desc   : 邀请消息的 Adapter
 */
public final class InviteMessageAdapter extends AppAdapter<MessageListApi.RecordsBean> {

    /**
     * Search keyword to highlight; when it is null or empty, the texts are shown without
     * highlighting.
     */
    private String keyWords;

    public InviteMessageAdapter(Context context, String keyWords) {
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
    public InviteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same item layout.
        return new InviteViewHolder();
    }

    public final class InviteViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView mTimeView;
        private final ImageView mLogoView;
        private final TextView mCompanyView;
        private final TextView mTitleView;
        private final TextView mBodyView;
        private final TextView mRefuseView;
        private final TextView mAgreeView;
        private final View mActionView;

        private InviteViewHolder() {
            super(R.layout.message_invite_item);
            mTimeView = findViewById(R.id.tv_message_invite_item_time);
            mLogoView = findViewById(R.id.iv_message_invite_item_logo);
            mCompanyView = findViewById(R.id.tv_message_invite_item_company);
            mTitleView = findViewById(R.id.tv_message_invite_item_title);
            mBodyView = findViewById(R.id.tv_message_invite_item_body);
            mRefuseView = findViewById(R.id.tv_message_invite_item_refuse);
            mAgreeView = findViewById(R.id.tv_message_invite_item_agree);
            mActionView = findViewById(R.id.view_message_invite_item);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            MessageListApi.RecordsBean item = getItem(position);
            if (item != null) {
                // The push time is used as epoch milliseconds through Date, then formatted by
                // DateUtils.
                mTimeView.setText(DateUtils.formatDate(new Date(item.getPushTime())));
                // No value from the record is used for the logo; it is always the default icon
                // drawable.
                ImageLoader.loadDrawable(getContext(), mLogoView, ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null), null);
                final MessageListApi.ExtraInfoMapBean extraInfoMap = item.getExtraInfoMap();
                if (extraInfoMap != null) {
                    String companyText = extraInfoMap.getCompanyName();
                    // Title and body are put together before highlighting, so the keyword can also
                    // match inside the fixed wording around the names.
                    String titleText = extraInfoMap.getInviterName() + "邀请你加入团队";
                    String bodyText = "你的同事" + extraInfoMap.getInviterName() + "邀请你加入" + extraInfoMap.getCompanyName();
                    // Each of the three strings is highlighted on its own; for example, keyword
                    // "Co" in company "Co Ltd" becomes "<font ...>Co</font> Ltd" before
                    // Html.fromHtml.
                    if (!TextUtils.isEmpty(keyWords)) {
                        companyText = companyText.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
                        titleText = titleText.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
                        bodyText = bodyText.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
                    }
                    mCompanyView.setText(Html.fromHtml(companyText));
                    mTitleView.setText(Html.fromHtml(titleText));
                    mBodyView.setText(Html.fromHtml(bodyText));
                    // State strings are matched exactly, and any value other than "2" or "0" falls
                    // through to the pending layout. Each case sets all three visibilities so a
                    // recycled row never keeps another state's buttons.
                    switch (extraInfoMap.getActiveState()) {
                        // Only the refuse view stays, turned into a dark status label so the row
                        // reads as already refused.
                        case "2":
                            // 已拒绝
                            mRefuseView.setVisibility(View.VISIBLE);
                            mActionView.setVisibility(View.GONE);
                            mAgreeView.setVisibility(View.GONE);
                            mRefuseView.setText("已拒绝");
                            mRefuseView.setTextColor(Color.parseColor("#FF333333"));

                            break;
                        // Only the agree view stays, turned into a dark status label so the row
                        // reads as already accepted.
                        case "0":
                            // 已接受
                            mRefuseView.setVisibility(View.GONE);
                            mActionView.setVisibility(View.GONE);
                            mAgreeView.setVisibility(View.VISIBLE);
                            mAgreeView.setText("已同意");
                            mAgreeView.setTextColor(Color.parseColor("#FF333333"));

                            break;
                        // Both buttons and the action view show again with their action labels and
                        // colors. They are set again here because a recycled row may still carry
                        // the status labels from the other cases.
                        default:
                            // 待处理
                            mRefuseView.setVisibility(View.VISIBLE);
                            mActionView.setVisibility(View.VISIBLE);
                            mAgreeView.setVisibility(View.VISIBLE);
                            mRefuseView.setText("拒绝");
                            mRefuseView.setTextColor(Color.parseColor("#FFFF3B30"));
                            mAgreeView.setText("同意");
                            mAgreeView.setTextColor(Color.parseColor("#FF1584FF"));

                            break;
                    }
                }
            }
        }
    }
}
