/*
 * Lists join requests, one row per record. Each row shows the sender's avatar or a two-character
 * name badge, the applicant name, the company applied to, a source line, and either an agree
 * button or a status label. Row text comes from the record's extra info map; when that map is
 * null, the row's text is blanked and the button is hidden. The adapter-held keyword is wrapped in
 * coloured font tags in the name, company and source lines before they pass through Html.fromHtml.
 * A keyword set with setKeyWords takes effect only when rows are bound again.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.telvinex.image.ImageLoader;

public final class MessageApplyAdapter extends AppAdapter<MessageListApi.RecordsBean> {

    /**
     * The keyword to highlight; null or empty skips highlighting.
     */
    private String keyWords;

    public MessageApplyAdapter(Context context, String keyWord) {
        super(context);
        this.keyWords = keyWord;
    }


    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    @NonNull
    public MessageApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageApplyViewHolder();
    }

    public final class MessageApplyViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView avatarImage;
        private final TextView logoText;

        private final TextView nameText;

        private final TextView companyText;

        private final TextView fromText;

        private final Button agreeButton;

        private final TextView statusText;


        private MessageApplyViewHolder() {
            super(R.layout.message_apply_item);
            avatarImage = findViewById(R.id.iv_message_apply_item_logo);
            logoText = findViewById(R.id.tv_message_apply_item_logo);
            nameText = findViewById(R.id.tv_message_apply_item_name);
            companyText = findViewById(R.id.tv_message_apply_item_company);
            fromText = findViewById(R.id.tv_message_apply_item_from);
            agreeButton = findViewById(R.id.btn_message_apply_item_agree);
            statusText = findViewById(R.id.tv_message_apply_item_status);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            MessageListApi.RecordsBean item = getItem(position);
            if (item == null) {
                return;
            }
            // With no avatar URL, the badge background drawable is loaded instead of a picture,
            // and its letters are set on logoText further down. With a URL, the picture is loaded
            // with dp_8 rounded corners.
            if (TextUtils.isEmpty(item.getSenderAvatar())) {
                ImageLoader.loadDrawable(getContext(), avatarImage, ResourcesCompat.getDrawable(getResources(), R.drawable.shape_logo_name_background, null), new RequestOptions());
            } else {
                ImageLoader.loadUrl(getContext(), avatarImage, item.getSenderAvatar(), new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
            }
            MessageListApi.ExtraInfoMapBean extraInfoMap = item.getExtraInfoMap();
            // Text, button and status are reset here because view holders are recycled and would
            // otherwise keep values from the previous record.
            if (extraInfoMap == null) {
                nameText.setText("");
                companyText.setText("");
                fromText.setText("");
                agreeButton.setVisibility(View.GONE);
                statusText.setText("");
                return;
            }

            String userName = extraInfoMap.getUserName();

            // The badge text is the last two characters of the name, or the whole name when it has
            // one character: "abcd" gives "cd", and "a" gives substring(0), which is "a". The
            // badge is cleared whenever an avatar URL exists.
            if (TextUtils.isEmpty(item.getSenderAvatar()) && !TextUtils.isEmpty(userName)) {
                logoText.setText(userName.substring(userName.length() > 1 ? userName.length() - 2 : userName.length() - 1));
            } else {
                logoText.setText("");
            }

            // These lines are built before highlighting, so a keyword that matches part of the
            // fixed label text is coloured as well. The first line reads as an application to join
            // the company; the second names the applicant as its source.
            String apply = "申请加入" + extraInfoMap.getCompanyName();
            String from = "来源：" + extraInfoMap.getUserName() + "申请加入";

            if (!TextUtils.isEmpty(keyWords)) {
                userName = userName.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
                apply = apply.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
                from = from.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
            }

            nameText.setText(Html.fromHtml(userName));
            companyText.setText(Html.fromHtml(apply));
            fromText.setText(Html.fromHtml(from));

            // Status "0" shows the agree button with an empty label. Status "1" hides the button
            // and shows an agreed label in grey; status "2" hides it and shows a refused label in
            // red. Any other value changes neither view, so a recycled row keeps what it showed
            // for its previous record.
            switch (extraInfoMap.getStatus()) {
                case "0":
                    statusText.setText("");
                    agreeButton.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    agreeButton.setVisibility(View.GONE);
                    statusText.setText("已同意");
                    statusText.setTextColor(Color.parseColor("#666666"));
                    break;
                case "2":
                    agreeButton.setVisibility(View.GONE);
                    statusText.setText("已拒绝");
                    statusText.setTextColor(Color.parseColor("#F3101F"));
                    break;
            }
        }
    }

    /**
     * Only stores the keyword; rows are recoloured when they are next bound.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
