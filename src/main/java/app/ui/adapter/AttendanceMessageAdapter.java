/*
 * Renders attendance notification records as rows in a vertical list and highlights every
 * occurrence of the current search keyword in the body text. Each row binds its title and
 * HTML-converted body, then reads the record's extra info map. When the kit value is "1", the
 * non-empty lost-card fields become a nested list, and tapping that list calls back into the
 * hosting attendance activity with the record's company id and staff name. Rows are recycled, so
 * every branch of the bind sets both the supplement section's visibility and the details label.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.MessageListApi;
import com.telvinex.ui.activity.MessageAttendanceActivity;
import com.telvinex.ui.adapter.MessageAttendanceSupplementAdapter;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;

import java.util.ArrayList;

/**
 *    desc   : 考勤消息的 Adapter
 */
public final class AttendanceMessageAdapter extends AppAdapter<MessageListApi.RecordsBean> {

    /**
     * Search keyword to highlight; when it is null or empty, the body is shown without
     * highlighting.
     */
    private String keyWords;

    public AttendanceMessageAdapter(Context context, String keyWords) {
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

    /**
     * LinearLayoutManager built from just a context lays rows out vertically.
     */
    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * viewType is ignored, so every row uses the same item layout.
     */
    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttendanceViewHolder();
    }

    public final class AttendanceViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mLogoView;
        private final TextView mCompanyView;
        private final TextView mBodyView;
        private final LinearLayout mSupplementLayout;
        private final RecyclerView mSupplementList;
        private final TextView mDetailsView;

        /**
         * Inflates the item layout and looks up each child view once, so later binds only set
         * values on these views.
         */
        private AttendanceViewHolder() {
            super(R.layout.message_attendance_item);
            mLogoView = findViewById(R.id.iv_message_attendance_item_logo);
            mCompanyView = findViewById(R.id.tv_message_attendance_item_company);
            mBodyView = findViewById(R.id.tv_message_attendance_item_body);
            mSupplementLayout = findViewById(R.id.ll_message_attendance_item_supplement);
            mSupplementList = findViewById(R.id.rv_message_attendance_item_supplement);
            mDetailsView = findViewById(R.id.tv_message_attendance_item_details);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            MessageListApi.RecordsBean item = getItem(position);
            if (item != null) {
                String bodyContent = item.getNotifyContent();
                // String.replace swaps every literal occurrence, so keyword "ab" turns body "xab
                // ab" into "x<font ...>ab</font> <font ...>ab</font>", which Html.fromHtml then
                // renders as colored spans.
                if (!TextUtils.isEmpty(keyWords)) {
                    bodyContent = bodyContent.replace(keyWords, "<font color='#1584FF'>" + keyWords + "</font>");
                }
                mCompanyView.setText(item.getNotifyTitle());
                mBodyView.setText(Html.fromHtml(bodyContent));
                final MessageListApi.ExtraInfoMapBean extraInfoMap = item.getExtraInfoMap();
                if (extraInfoMap != null) {
                    // Comparing from the literal side sends a null kit value to the else branch
                    // instead of throwing.
                    if ("1".equals(extraInfoMap.getKitValue())) {
                        final ArrayList<String> supplementContent = new ArrayList<>();
                        // The six lost-card fields are checked in order 0 to 5 and only non-empty
                        // ones are kept; with only cards 0 and 3 set, the nested list gets two
                        // rows in that order.
                        if (!TextUtils.isEmpty(extraInfoMap.getLostCard0())) {
                            supplementContent.add(extraInfoMap.getLostCard0());
                        }
                        if (!TextUtils.isEmpty(extraInfoMap.getLostCard1())) {
                            supplementContent.add(extraInfoMap.getLostCard1());
                        }
                        if (!TextUtils.isEmpty(extraInfoMap.getLostCard2())) {
                            supplementContent.add(extraInfoMap.getLostCard2());
                        }
                        if (!TextUtils.isEmpty(extraInfoMap.getLostCard3())) {
                            supplementContent.add(extraInfoMap.getLostCard3());
                        }
                        if (!TextUtils.isEmpty(extraInfoMap.getLostCard4())) {
                            supplementContent.add(extraInfoMap.getLostCard4());
                        }
                        if (!TextUtils.isEmpty(extraInfoMap.getLostCard5())) {
                            supplementContent.add(extraInfoMap.getLostCard5());
                        }
                        if (supplementContent.size() > 0) {
                            // 漏打的考勤卡片
                            mSupplementLayout.setVisibility(View.VISIBLE);
                            // A new nested adapter is built on every bind so the list matches this
                            // record, and its click listener keeps this record's extra info map.
                            MessageAttendanceSupplementAdapter supplementAdapter = new MessageAttendanceSupplementAdapter(getContext());
                            supplementAdapter.setItems(supplementContent);
                            supplementAdapter.setOnItemClickListener(new AttendanceItemClickListener(extraInfoMap));
                            mSupplementList.setAdapter(supplementAdapter);
                        } else {
                            // Hidden when all six fields are empty, even though the kit value was
                            // "1".
                            mSupplementLayout.setVisibility(View.GONE);
                        }
                        // Records that reach the missing-card branch get the more-records label;
                        // all other records get the clock-in-now label.
                        mDetailsView.setText("更多打卡记录");
                    } else {
                        mSupplementLayout.setVisibility(View.GONE);
                        mDetailsView.setText("立即打卡");
                    }
                } else {
                    mSupplementLayout.setVisibility(View.GONE);
                    mDetailsView.setText("立即打卡");
                }
            }
        }
    }

    /**
     * Handles taps on nested supplement rows. All rows of one record share one instance and the
     * tapped position is unused, so every row starts the same attendance flow. The adapter's
     * context must be a MessageAttendanceActivity, or the cast in onItemClick throws
     * ClassCastException. A null or empty staff name is passed on as an empty string.
     */
    private class AttendanceItemClickListener implements BaseAdapter.OnItemClickListener {

        private final MessageListApi.ExtraInfoMapBean mExtraInfoMap;

        AttendanceItemClickListener(MessageListApi.ExtraInfoMapBean extraInfoMap) {
            mExtraInfoMap = extraInfoMap;
        }

        // 点击事件条目
        @SingleClick
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, final int position) {
            ((MessageAttendanceActivity) getContext()).startAttendance(mExtraInfoMap.getCompanyId(), TextUtils.isEmpty(mExtraInfoMap.getStaffName()) ? "" : mExtraInfoMap.getStaffName());
        }
    }
}
