/*
 * Lists approval records, one row per record. Each row shows the sender avatar or a name badge,
 * the approval name, a title naming the initiator, a three-line body of start time, end time and
 * duration, and action labels driven by a status code. Row text comes from the record's extra info
 * map; a null map blanks the text and hides the refuse, divider and agree views. The adapter-held
 * keyword is highlighted with coloured font tags in the approval name and the title only, not in
 * the body. setKeyWords stores a new keyword that applies as rows are bound again.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.telvinex.util.DateUtils;
import com.telvinex.image.ImageLoader;

public final class MessageApproveAdapter extends AppAdapter<MessageListApi.RecordsBean> {

    /**
     * The keyword to highlight; null or empty skips highlighting.
     */
    private String keyWords;

    public MessageApproveAdapter(Context context, String keyWord) {
        super(context);
        this.keyWords = keyWord;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    @NonNull
    public MessageApproveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageApproveViewHolder();
    }


    public final class MessageApproveViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView logoImage;

        private final TextView logoText;

        private final TextView companyText;

        private final TextView titleText;

        private final TextView bodyText;

        private final TextView refuseText;

        private final TextView agreeText;

        private final View dividerView;


        private MessageApproveViewHolder() {
            super(R.layout.message_approve_item);
            logoImage = findViewById(R.id.iv_message_approve_item_logo);
            logoText = findViewById(R.id.tv_message_approve_item_logo);
            companyText = findViewById(R.id.tv_message_approve_item_company);
            titleText = findViewById(R.id.tv_message_approve_item_title);
            bodyText = findViewById(R.id.tv_message_approve_item_body);
            refuseText = findViewById(R.id.tv_message_approve_item_refuse);
            agreeText = findViewById(R.id.tv_message_approve_item_agree);
            dividerView = findViewById(R.id.view_message_approve_item);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            MessageListApi.RecordsBean item = getItem(position);
            if (item == null) {
                return;
            }
            // An empty avatar URL shows the badge background drawable. Otherwise the picture is
            // loaded with its corners rounded by the dp_8 dimension.
            if (TextUtils.isEmpty(item.getSenderAvatar())) {
                ImageLoader.loadDrawable(getContext(), logoImage, ResourcesCompat.getDrawable(getResources(), R.drawable.shape_logo_name_background, null), new RequestOptions());
            } else {
                ImageLoader.loadUrl(getContext(), logoImage, item.getSenderAvatar(), new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
            }
            MessageListApi.ExtraInfoMapBean extraInfoMap = item.getExtraInfoMap();
            // The views that the status switch controls are hidden here too, because a recycled
            // holder would otherwise keep the previous record's actions.
            if (extraInfoMap == null) {
                companyText.setText("");
                titleText.setText("");
                bodyText.setText("");
                refuseText.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                agreeText.setVisibility(View.GONE);
                return;
            }

            String initiator = extraInfoMap.getInitiatorName();

            if (TextUtils.isEmpty(item.getSenderAvatar()) && !TextUtils.isEmpty(initiator)) {
                // The badge text is the initiator's last two characters, or the whole name when it
                // has one character: "abcd" gives "cd". The badge is cleared when an avatar URL
                // exists.
                logoText.setText(initiator.substring(initiator.length() > 1 ? initiator.length() - 2 : initiator.length() - 1));
            } else {
                logoText.setText("");
            }

            // A missing approve name shows as empty.
            String company = TextUtils.isEmpty(extraInfoMap.getApproveName()) ? "" : extraInfoMap.getApproveName();
            String title = initiator + "提交的" + extraInfoMap.getApproveName();

            // Both strings get every case-sensitive match wrapped in a #1584FF font tag. The title
            // also carries the fixed "submitted" text between the initiator and the approval name,
            // so a keyword that hits that text is coloured too.
            if (!TextUtils.isEmpty(keyWords)) {
                company = company.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
                title = title.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
            }

            companyText.setText(Html.fromHtml(company));
            titleText.setText(Html.fromHtml(title));

            // Each label is always appended, even when its value is empty, so the body keeps three
            // lines. Start and end times go through DateUtils.formatDateString, while the duration
            // is shown as given. With only a duration of "2h", the text is the start label, a
            // newline, the end label, a newline, then the duration label followed by "2h".
            StringBuilder body = new StringBuilder();
            body.append("开始时间：");
            if (!TextUtils.isEmpty(extraInfoMap.getStartTime())) {
                body.append(DateUtils.formatDateString(extraInfoMap.getStartTime()));
            }

            body.append("\n结束时间：");
            if (!TextUtils.isEmpty(extraInfoMap.getEndTime())) {
                body.append(DateUtils.formatDateString(extraInfoMap.getEndTime()));
            }

            body.append("\n时长：");
            if (!TextUtils.isEmpty(extraInfoMap.getDuration())) {
                body.append(extraInfoMap.getDuration());
            }

            // Set as plain text rather than HTML, so no keyword colouring applies to the body.
            bodyText.setText(body.toString());

            // Only "2" shows both actions, with refuse in red, agree in blue and the divider
            // between them. Codes "1", "4", "5" and "9" show a grey label in the refuse slot for
            // refused, returned, forwarded and copied. Codes "0" and "3" show a grey label in the
            // agree slot for passed and revoked. Any other code hides all three views. Every
            // branch sets all three visibilities, so visibility never carries over from an earlier
            // record.
            switch (extraInfoMap.getStatus()) {
                case "0":
                    refuseText.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    agreeText.setVisibility(View.VISIBLE);
                    agreeText.setText("已通过");
                    agreeText.setTextColor(Color.parseColor("#333333"));
                    break;
                //拒绝了
                case "1":
                    refuseText.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);
                    agreeText.setVisibility(View.GONE);
                    refuseText.setText("已拒绝");
                    refuseText.setTextColor(Color.parseColor("#333333"));
                    break;
                case "2":
                    refuseText.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    agreeText.setVisibility(View.VISIBLE);
                    refuseText.setText("拒绝");
                    refuseText.setTextColor(Color.parseColor("#FF3B30"));
                    agreeText.setText("同意");
                    agreeText.setTextColor(Color.parseColor("#1584FF"));
                    break;
                case "3":
                    refuseText.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    agreeText.setVisibility(View.VISIBLE);
                    agreeText.setText("已撤销");
                    agreeText.setTextColor(Color.parseColor("#333333"));
                    break;
                //退回修改了
                case "4":
                    refuseText.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);
                    agreeText.setVisibility(View.GONE);
                    refuseText.setText("已退回");
                    refuseText.setTextColor(Color.parseColor("#333333"));
                    break;
                case "5":
                    refuseText.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);
                    agreeText.setVisibility(View.GONE);
                    refuseText.setText("已转交");
                    refuseText.setTextColor(Color.parseColor("#333333"));
                    break;
                case "9":
                    refuseText.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);
                    agreeText.setVisibility(View.GONE);
                    refuseText.setText("已抄送");
                    refuseText.setTextColor(Color.parseColor("#333333"));
                    break;
                default:
                    refuseText.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    agreeText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Only stores the keyword; visible rows keep their old highlights until they are bound again.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
