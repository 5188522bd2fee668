/*
 * Lists message summaries vertically, one row per item. Each row shows an icon, a title and body
 * with optional keyword highlighting, an unread count badge and a formatted push time. The adapter
 * holds the search keyword and each holder reads it when it binds a row. After a caller changes
 * the keyword with setKeyWords, the rows must be bound again before new highlights appear.
 */
package app.ui.adapter;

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
import com.telvinex.http.api.MessageApi;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.telvinex.util.DateUtils;
import com.telvinex.image.ImageLoader;

import java.util.Date;

public final class MessageAdapter extends AppAdapter<MessageApi.Bean> {
    /**
     * The keyword to highlight; null or empty turns highlighting off.
     */
    private String keyWords;

    public MessageAdapter(Context context, String keyWord) {
        super(context);
        this.keyWords = keyWord;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    @NonNull
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder();
    }

    public final class MessageViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView logoImage;

        private final TextView logoText;

        private final TextView titleText;

        private final TextView bodyText;

        private final TextView timeText;

        private final TextView numberText;


        private MessageViewHolder() {
            super(R.layout.message_item);
            logoImage = findViewById(R.id.iv_message_item_logo);
            logoText = findViewById(R.id.tv_message_item_logo);
            titleText = findViewById(R.id.tv_message_item_title);
            bodyText = findViewById(R.id.tv_message_item_body);
            timeText = findViewById(R.id.tv_message_item_time);
            numberText = findViewById(R.id.tv_message_item_number);
        }

        @Override
        public void onBindView(int position) {
            MessageApi.Bean item = getItem(position);
            if (item == null) {
                return;
            }

            // An empty icon URL falls back to the bundled default icon. Otherwise the remote icon
            // is loaded with its corners rounded by the dp_8 dimension in pixels.
            if (TextUtils.isEmpty(item.getNotifyIconUrl())) {
                ImageLoader.loadDrawable(getContext(), logoImage, ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null), new RequestOptions());
            } else {
                ImageLoader.loadUrl(getContext(), logoImage, item.getNotifyIconUrl(), new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
            }

            String title = item.getNotifyTitle();
            String body = item.getNotifyContent();

            // String.replace swaps every literal, case-sensitive occurrence for a coloured font
            // tag, and Html.fromHtml below turns that into styled text. For keyword "an", "plan"
            // becomes "pl<font color='#1584FF'>an</font>".
            if (!TextUtils.isEmpty(keyWords)) {
                title = title.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
                body = body.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
            }

            titleText.setText(Html.fromHtml(title));

            // A count of 0 clears and hides the badge, so a recycled row shows no stale number; a
            // count of 3 shows "3".
            if (item.getEachTypeUnreadNum() == 0) {
                numberText.setText("");
                numberText.setVisibility(View.GONE);
            } else {
                numberText.setText(String.valueOf(item.getEachTypeUnreadNum()));
                numberText.setVisibility(View.VISIBLE);
            }

            bodyText.setText(Html.fromHtml(body));

            timeText.setText(DateUtils.formatDate(new Date(item.getPushTime())));
        }
    }

    /**
     * Only stores the keyword. Rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
