/*
 * Lists attendance records that have no clock-in, as a vertical list. Each row uses the same
 * holder, which binds the item from getItem into one line built from the record's work date,
 * weekday and time. The myself flag is fixed at construction and decides whether the handle button
 * is shown on every row.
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
 * Description    : 未考勤打卡
 */
public final class AttendanceNotClockAdapter extends AppAdapter<AttendanceStatisticsApi.DataListBean> {

    /**
     * Every holder reads this at bind time, and it never changes after construction, so all rows
     * get the same button visibility.
     */
    private final boolean myself;

    public AttendanceNotClockAdapter(Context context, boolean myself) {
        super(context);
        this.myself = myself;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public AttendanceNotClockAdapter.AttendanceNotClockHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                                 int viewType) {
        // parent and viewType are ignored, because the holder inflates its own layout through its
        // super constructor.
        return new AttendanceNotClockAdapter.AttendanceNotClockHolder();
    }

    public final class AttendanceNotClockHolder extends AppAdapter<?>.ViewHolder {

        private final TextView notClockText;
        private final Button handleButton;

        private AttendanceNotClockHolder() {
            super(R.layout.statistics_myself_not_clock_item);
            notClockText = findViewById(R.id.tv_statistics_myself_not_clock_item);
            handleButton = findViewById(R.id.btn_statistics_myself_not_clock_handle);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AttendanceStatisticsApi.DataListBean item = getItem(position);

            // A null item returns before any view is touched.
            if (null == item) {
                return;
            }

            // The date part and the time part both come from the same work date, while the weekday
            // is taken from the item as given, which gives text of the form "<date> (周<weekDay>)
            // <time>".
            notClockText.setText(
                    DateUtils.formatDate(new Date(item.getWorkDate()))
                            + " (周"
                            + item.getWeekDay()
                            + ") "
                            + DateUtils.formatTime(new Date(item.getWorkDate()))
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
