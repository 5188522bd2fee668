/*
 * Lists approval records vertically, and the tab given at construction picks one row layout for
 * the whole list. For tab 5 getItemViewType returns 1, so onCreateViewHolder builds draft rows
 * showing a combined initiator-and-title line and a date. Any other tab gets type 0 and record
 * rows with title, date, initiator and a colored status label. Each holder reads its item from the
 * adapter at bind time and skips a null item entirely, leaving the row's previous contents in
 * place.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.bean.ApproveRecordsBean;

import com.telvinex.util.DateUtils;

import java.util.Date;

public final class ApproveRecordsAdapter extends AppAdapter<ApproveRecordsBean> {
    /**
     * Final, so the layout choice cannot change for the adapter's lifetime; showing another tab's
     * layout needs a new adapter.
     */
    private final int tab;

    public ApproveRecordsAdapter(Context context, int tab) {
        super(context);
        this.tab = tab;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    // Tab 5 lists drafts, which use their own layout
    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so one list never mixes draft and record rows.
        return 5 == tab ? 1 : 0;
    }

    @NonNull
    @Override
    public AppAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 falls through to a record row.
        if (1 == viewType) {
            return new DraftItemHolder();
        } else {
            return new RecordItemHolder();
        }
    }

    public final class DraftItemHolder extends AppAdapter<?>.ViewHolder {
        private final TextView titleText;
        private final TextView timeText;

        private DraftItemHolder() {
            super(R.layout.approve_list_item_draft);
            this.titleText = findViewById(R.id.tv_approve_list_item_draft_title);
            this.timeText = findViewById(R.id.tv_approve_list_item_draft_time);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            ApproveRecordsBean item = ApproveRecordsAdapter.this.getItem(position);
            if (item != null) {
                // Joins initiator name, the fixed connecting text and the title; an empty or null
                // part becomes an empty string rather than the text "null". For initiator "X" and
                // title "Y" the row reads "X提交的Y".
                titleText.setText((TextUtils.isEmpty(item.getInitiatorName()) ? "" : item.getInitiatorName()) + "提交的" +
                        (TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle()));
                // A create date of 0 means no date and shows blank; any other value is passed to
                // Date as milliseconds since the epoch before formatting.
                if (0 == item.getCreateDate()) {
                    timeText.setText("");
                } else {
                    timeText.setText(DateUtils.formatDate(new Date(item.getCreateDate())));
                }
            }
        }
    }

    public final class RecordItemHolder extends AppAdapter<?>.ViewHolder {
        private final TextView titleText;
        private final TextView timeText;
        private final TextView logoText;
        private final TextView fromText;
        private final TextView statusText;

        private RecordItemHolder() {
            super(R.layout.approve_list_item);
            this.titleText = findViewById(R.id.tv_approve_list_item_title);
            this.timeText = findViewById(R.id.tv_approve_list_item_time);
            this.logoText = findViewById(R.id.tv_approve_list_item_logo);
            this.fromText = findViewById(R.id.tv_approve_list_item_from);
            this.statusText = findViewById(R.id.tv_approve_list_item_status);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            ApproveRecordsBean item = ApproveRecordsAdapter.this.getItem(position);
            if (item != null) {
                titleText.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                if (0 == item.getCreateDate()) {
                    timeText.setText("");
                } else {
                    timeText.setText(DateUtils.formatDate(new Date(item.getCreateDate())));
                }
                // The logo text shows the whole initiator name, with an empty string when it is
                // missing.
                logoText.setText(TextUtils.isEmpty(item.getInitiatorName()) ? "" : item.getInitiatorName());
                // Builds "由" + initiator + "提交"; with no initiator the text is just the two fixed
                // parts.
                fromText.setText(new StringBuilder("由").append(TextUtils.isEmpty(item.getInitiatorName()) ? "" : item.getInitiatorName()).append("提交").toString());
                // Status codes 0 to 4 each set a label and a color: pending, approved, rejected,
                // revoked and returned. Codes 3 and 4 share the same grey. Any other code sets
                // neither, so the view keeps the text and color from its previous bind.
                switch (item.getApprovalStatus()) {
                    case 0:
                        statusText.setText("待审核");
                        statusText.setTextColor(Color.parseColor("#FFBA19"));
                        break;
                    case 1:
                        statusText.setText("通过");
                        statusText.setTextColor(Color.parseColor("#00CA7B"));
                        break;
                    case 2:
                        statusText.setText("拒绝");
                        statusText.setTextColor(Color.parseColor("#FE5208"));
                        break;
                    case 3:
                        statusText.setText("撤销");
                        statusText.setTextColor(Color.parseColor("#666666"));
                        break;
                    case 4:
                        statusText.setText("退回");
                        statusText.setTextColor(Color.parseColor("#666666"));
                        break;
                }
            }
        }
    }
}
