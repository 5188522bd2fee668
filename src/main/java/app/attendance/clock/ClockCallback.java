/*
 * Shows the clock records returned for the selected date in the fragment's mine list. The first
 * non-null list creates the list adapter, gives it the handle and modify child listeners, and
 * attaches it to mineRecycler. Later lists only replace the adapter's items. A failure or a null
 * payload empties an adapter that already exists, and the adapter itself is never removed.
 */
package app.attendance.clock;

import com.telvinex.R;
import com.telvinex.http.api.StatisticsClockApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.StatisticsClockAdapter;

import java.util.List;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class ClockCallback extends HttpCallback<HttpData<List<StatisticsClockApi.Bean>>> {

    public final StatisticsFragment fragment;

    public ClockCallback(final StatisticsFragment fragment, OnHttpListener listener) {
        super(listener);
        this.fragment = fragment;
    }

    @Override
    public void onFail(Exception exception) {
        super.onFail(exception);
        // Only a successful response creates the adapter, so a failure before the first success
        // has nothing to clear.
        if (StatisticsFragment.getClockAdapter(fragment) != null) {
            StatisticsFragment.getClockAdapter(fragment).clearItems();
        }
    }

    @Override
    public void onSucceed(HttpData<List<StatisticsClockApi.Bean>> result) {
        List<StatisticsClockApi.Bean> cacheList = result.getData();
        if (cacheList != null) {
            // The two child listeners keep this callback and reach the fragment through its
            // fragment field, so the adapter must be built while that field is set.
            if (StatisticsFragment.getClockAdapter(fragment) == null) {
                StatisticsFragment.setClockAdapter(fragment, new StatisticsClockAdapter(fragment.getAttachActivity()));
                StatisticsFragment.getClockAdapter(fragment).setItems(cacheList);
                StatisticsFragment.getClockAdapter(fragment).setOnChildClickListener(R.id.tv_statistics_clock_item_handle, new ClockHandleClickListener(this));
                StatisticsFragment.getClockAdapter(fragment).setOnChildClickListener(R.id.tv_statistics_clock_item_modify, new ClockModifyClickListener(this));
                StatisticsFragment.getMineRecycler(fragment).setAdapter(StatisticsFragment.getClockAdapter(fragment));
            } else {
                // The adapter already has its listeners and its RecyclerView, so only the rows
                // change.
                StatisticsFragment.getClockAdapter(fragment).setItems(cacheList);
            }
        } else {
            // A null payload counts as "no records" and empties the list instead of leaving the
            // previous date's rows.
            if (StatisticsFragment.getClockAdapter(fragment) != null) {
                StatisticsFragment.getClockAdapter(fragment).clearItems();
            }
        }
    }

}
