/*
 * Lists days with a missed clock-in as a vertical list. Each row shows the work date and the
 * weekday only, with no time part. The myself flag is fixed at construction and decides whether
 * every row shows its handle button.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.AttendanceStatisticsApi;

import com.telvinex.util.DateUtils;

import java.util.Date;

/**
 * Description    : 未打卡
 */
public final class MyselfNotClockAdapter extends AppAdapter<AttendanceStatisticsApi.DataListBean> {

    /**
     * Every holder reads this at bind time, so all rows share the same button visibility.
     */
    private final boolean myself;

    public MyselfNotClockAdapter(Context context, boolean myself) {
        super(context);
        this.myself = myself;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public MyselfNotClockAdapter.MyselfNotClockHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                         int viewType) {
        // parent and viewType are ignored because the holder inflates its layout itself.
        return new MyselfNotClockAdapter.MyselfNotClockHolder();
    }

    public final class MyselfNotClockHolder extends AppAdapter<?>.ViewHolder {

        private final TextView notClockText;
        private final Button handleButton;

        private MyselfNotClockHolder() {
            super(R.layout.statistics_myself_not_clock_item);
            notClockText = findViewById(R.id.tv_statistics_myself_not_clock_item);
            handleButton = findViewById(R.id.btn_statistics_myself_not_clock_handle);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AttendanceStatisticsApi.DataListBean item = getItem(position);

            if (null == item) {
                // A null item returns before any view is touched.
                return;
            }

            // Unlike the other attendance lists, no time is appended, so the text has the form
            // "<date> (周<weekDay>)".
            notClockText.setText(
                    DateUtils.formatDate(new Date(item.getWorkDate()))
                            + " (周"
                            + item.getWeekDay()
                            + ")"
            );

            // 处理按钮
            if (myself) {
                // Visibility is set in both branches because holders are recycled between rows.
                handleButton.setVisibility(View.VISIBLE);
            } else {
                handleButton.setVisibility(View.GONE);
            }
        }
    }
}
