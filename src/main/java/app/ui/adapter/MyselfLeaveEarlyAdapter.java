/*
 * Lists early departures as a vertical list of two-line rows. The top line shows the work date,
 * weekday and time, and the bottom line shows how many minutes early the person left. Rows reuse
 * the late-arrival layout and view ids. The myself flag is fixed at construction and decides
 * whether every row shows its handle button.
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
 * Description    : 早退
 */
public final class MyselfLeaveEarlyAdapter extends AppAdapter<AttendanceStatisticsApi.DataListBean> {

    /**
     * Every holder reads this at bind time, so all rows share the same button visibility.
     */
    private final boolean myself;

    public MyselfLeaveEarlyAdapter(Context context, boolean myself) {
        super(context);
        this.myself = myself;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public MyselfLeaveEarlyAdapter.MyselfLeaveEarlyHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                             int viewType) {
        // parent and viewType are ignored because the holder inflates its layout itself.
        return new MyselfLeaveEarlyAdapter.MyselfLeaveEarlyHolder();
    }

    public final class MyselfLeaveEarlyHolder extends AppAdapter<?>.ViewHolder {

        private final TextView topText;
        private final TextView bottomText;
        private final Button handleButton;

        private MyselfLeaveEarlyHolder() {
            // The late-arrival layout and its ids are reused, so any change to that layout affects
            // this list too.
            super(R.layout.statistics_myself_late_item);
            topText = findViewById(R.id.tv_statistics_myself_late_item_top);
            bottomText = findViewById(R.id.tv_statistics_myself_late_item_bottom);
            handleButton = findViewById(R.id.btn_statistics_myself_late_handle);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AttendanceStatisticsApi.DataListBean item = getItem(position);

            if (null == item) {
                // A null item returns before any view is touched.
                return;
            }

            // Date and time both come from the same work date, and the weekday is taken from the
            // item as given.
            topText.setText(
                    DateUtils.formatDate(new Date(item.getWorkDate()))
                            + " (周"
                            + item.getWeekDay()
                            + ") "
                            + DateUtils.formatTime(new Date(item.getWorkDate()))
            );
            // leaveEarlyMin is appended as given. For example, a value of 12 shows "下班早退12分钟".
            bottomText.setText(
                    new StringBuilder("下班早退")
                            .append(item.getLeaveEarlyMin())
                            .append("分钟")
                            .toString()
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
