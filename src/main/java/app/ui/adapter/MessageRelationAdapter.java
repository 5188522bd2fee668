/*
 * Shows company-relation messages, each row holding a logo, the related company name and a
 * sentence rendered as HTML. The showType code in extraInfoMap chooses the sentence, the type code
 * names the relation, and every occurrence of the current keyword is wrapped in a colored font
 * tag. Only pending messages (showType "1") show a button bar, and activeState sets its refuse and
 * agree items. The adapter holds one keyword that all rows share, so setKeyWords changes what
 * later binds highlight.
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
import android.widget.LinearLayout;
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

/**
 * Description    : 消息列表-公司关系 消息列表
 */
public final class MessageRelationAdapter extends AppAdapter<MessageListApi.RecordsBean> {

    /**
     * A null or empty value turns highlighting off.
     */
    private String keyWords;

    public MessageRelationAdapter(Context context, String keyWord) {
        super(context);
        keyWords = keyWord;
    }

    /**
     * This only stores the value, so rows already on screen keep their old highlighting until they
     * are bound again.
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
    public MessageRelationAdapter.MessageRelationHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                           int viewType) {
        // parent and viewType are ignored, and every row uses the same holder and layout.
        return new MessageRelationAdapter.MessageRelationHolder();
    }

    public final class MessageRelationHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView companyLogo;
        private final TextView companyName;
        private final TextView bodyText;
        private final View dividerLine;
        private final LinearLayout buttonBar;
        private final TextView refuseButton;
        private final TextView agreeButton;
        private final View itemBottomLine;

        private MessageRelationHolder() {
            super(R.layout.message_relation_item);
            companyLogo = findViewById(R.id.iv_message_relation_item_logo);
            companyName = findViewById(R.id.tv_message_relation_item_company);
            bodyText = findViewById(R.id.tv_message_relation_item_body);
            dividerLine = findViewById(R.id.view_message_relation_item_line);
            buttonBar = findViewById(R.id.ll_message_relation_item_button);
            refuseButton = findViewById(R.id.tv_message_relation_item_refuse);
            agreeButton = findViewById(R.id.tv_message_relation_item_agree);
            itemBottomLine = findViewById(R.id.view_message_relation_item);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // In the icon step below, a null or empty companyIcon loads default_icon with no
            // rounding, while a URL is loaded with its corners rounded to dp_8.
            MessageListApi.RecordsBean item = getItem(position);
            if (null == item) {
                return;
            }

            // 图标
            if (TextUtils.isEmpty(item.getCompanyIcon())) {
                // 默认logo
                ImageLoader.loadDrawable(getContext(), companyLogo,
                        ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null),
                        new RequestOptions());
            } else {
                // 加载图片
                ImageLoader.loadUrl(getContext(), companyLogo, item.getCompanyIcon(),
                        new RequestOptions()
                                // 圆角
                                .transform(new RoundedCorners(
                                        getResources().getDimensionPixelSize(R.dimen.dp_8))));
            }

            // With no extraInfoMap the logo is set back to default_icon even if a URL was
            // requested just above. The name, body, divider and button bar are all cleared.
            MessageListApi.ExtraInfoMapBean extraInfoMap = item.getExtraInfoMap();
            if (null == extraInfoMap) {
                // 默认logo
                ImageLoader.loadDrawable(getContext(), companyLogo,
                        ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null),
                        new RequestOptions());
                // 公司名称
                companyName.setText("");
                // 内容
                bodyText.setText("");
                // 分割线
                dividerLine.setVisibility(View.GONE);
                // 按钮
                buttonBar.setVisibility(View.GONE);
            } else {
                // 关联公司名称
                String relieveCompanyName = extraInfoMap.getRelieveCompanyName();
                // The header shows relieveCompanyName, the same name that appears in brackets
                // inside the body.
                companyName.setText(relieveCompanyName);

                // Relation type codes 1 to 4 map to a label. Any other value leaves relation empty,
                // so the invitation and agree/refuse sentences end without a relation name.
                String type = extraInfoMap.getType();
                String relation = "";
                if ("1".equals(type)) {
                    relation = "母公司";
                } else if ("2".equals(type)) {
                    relation = "子公司";
                } else if ("3".equals(type)) {
                    relation = "供应商";
                } else if ("4".equals(type)) {
                    relation = "采购商";
                }

                // 默认不显示
                dividerLine.setVisibility(View.GONE);
                // Both are hidden first so that only the pending case turns them back on;
                // otherwise a recycled row from a pending message would keep its buttons.
                buttonBar.setVisibility(View.GONE);

                // The body stays empty when showType is not 1 to 4, so the text view shows
                // nothing.
                String body = "";
                // 显示类型 1待处理 2已同意 3已拒绝 4已解除
                String showType = extraInfoMap.getShowType();
                if ("1".equals(showType)) {
                    // For example, companyName "A", relieveCompanyName "B" and type "2" give
                    // "A邀请你司[B]成为其子公司".
                    body = extraInfoMap.getCompanyName() + "邀请你司[" + relieveCompanyName + "]成为其" + relation;
                    // 需要处理
                    dividerLine.setVisibility(View.VISIBLE);
                    buttonBar.setVisibility(View.VISIBLE);
                    String activeState = extraInfoMap.getActiveState();
                    // activeState uses its own codes: "1" is waiting, "2" refused and "0" agreed.
                    // It must not be null, since switching on a null String throws
                    // NullPointerException.
                    switch (activeState) {
                        case "1": // 待同意
                            refuseButton.setVisibility(View.VISIBLE);
                            // The bottom line is shown only in this two-button state.
                            itemBottomLine.setVisibility(View.VISIBLE);
                            agreeButton.setVisibility(View.VISIBLE);
                            // Text and colour are set on every bind because the refused and agreed
                            // cases reuse these same views as gray status labels.
                            refuseButton.setText("拒绝");
                            refuseButton.setTextColor(Color.parseColor("#FF3B30"));
                            agreeButton.setText("同意");
                            agreeButton.setTextColor(Color.parseColor("#1584FF"));
                            break;
                        case "2": // 已拒绝
                            refuseButton.setVisibility(View.VISIBLE);
                            itemBottomLine.setVisibility(View.GONE);
                            agreeButton.setVisibility(View.GONE);
                            // The refuse view becomes a gray status label and the agree view is
                            // hidden.
                            refuseButton.setText("已拒绝");
                            refuseButton.setTextColor(Color.parseColor("#333333"));
                            break;
                        case "0": // 已同意
                            refuseButton.setVisibility(View.GONE);
                            itemBottomLine.setVisibility(View.GONE);
                            agreeButton.setVisibility(View.VISIBLE);
                            // The agree view becomes the gray status label and the refuse view is
                            // hidden.
                            agreeButton.setText("已同意");
                            agreeButton.setTextColor(Color.parseColor("#333333"));
                            break;
                        default:
                            // Both items are hidden, but the bar itself stays visible because the
                            // step above made it so.
                            refuseButton.setVisibility(View.GONE);
                            itemBottomLine.setVisibility(View.GONE);
                            agreeButton.setVisibility(View.GONE);
                            break;
                    }
                } else if ("2".equals(showType)) {
                    // Accepted, refused and dissolved messages keep the divider and bar hidden
                    // from the earlier reset.
                    body = extraInfoMap.getCompanyName() + "已同意成为你司[" + relieveCompanyName + "]的" + relation;
                } else if ("3".equals(showType)) {
                    body = extraInfoMap.getCompanyName() + "已拒绝成为你司[" + relieveCompanyName + "]的" + relation;
                } else if ("4".equals(showType)) {
                    // The relation label is not used for a dissolved link.
                    body = extraInfoMap.getCompanyName() + "已解除和你司[" + relieveCompanyName + "]的关联";
                }

                // 关键词特殊处理
                if (!TextUtils.isEmpty(keyWords)) {
                    // String.replace wraps every occurrence. For example, keyword "B" turns "[B]"
                    // into "[<font color='#1584FF'>B</font>]".
                    if (body.contains(keyWords)) {
                        body = body.replace(
                                keyWords,
                                new StringBuilder("<font color='#1584FF'>")
                                        .append(keyWords)
                                        .append("</font>")
                                        .toString()
                        );
                    }
                }

                // Html.fromHtml turns the font tags into colored spans; without a keyword the body
                // is shown as plain text.
                bodyText.setText(Html.fromHtml(body));
            }
        }
    }
}
