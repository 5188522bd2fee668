/*
 * Receives the team-details response for the current office and date and fills the fragment's
 * chart area and office list. On success the count line shows clocked-in over total, five labels
 * get their counts, the pie chart is redrawn with the same five numbers, and the office list is
 * filled. The office adapter and its item listener are created on the first non-null list and
 * reused afterwards. On failure the labels drop back to bare names, the count shows "/", the chart
 * goes to five zeros and the list is emptied. A null payload on success leaves every view as it
 * was.
 */
package app.attendance.clock;

import android.annotation.SuppressLint;

import com.telvinex.http.api.StatisticsTeamDetailsApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.StatisticsTeamOfficeAdapter;

import java.util.List;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class TeamDetailsCallback extends HttpCallback<HttpData<StatisticsTeamDetailsApi.Bean>> {

    /**
     * The fragment whose chart views, pie chart and office list this callback updates, shared with
     * the item listener it creates.
     */
    public final StatisticsFragment fragment;

    public TeamDetailsCallback(final StatisticsFragment fragment, OnHttpListener listener) {
        super(listener);
        this.fragment = fragment;
    }

    @Override
    public void onFail(Exception exception) {
        super.onFail(exception);
        // "/" is shown in place of the clocked-in over total pair while no data is available.
        StatisticsFragment.getChartNumberView(fragment).setText("/");
        StatisticsFragment.getChartNormalView(fragment).setText("正常打卡 ");
        StatisticsFragment.getChartLateView(fragment).setText("迟到 ");
        StatisticsFragment.getChartOutsideView(fragment).setText("外勤 ");
        StatisticsFragment.getChartNotView(fragment).setText("未打卡 ");
        StatisticsFragment.getChartLeaveView(fragment).setText("请假/调休 ");
        // Five zeros draw an empty chart, matching the state set by initData.
        StatisticsFragment.updateChart(fragment, 0, 0, 0, 0, 0);
        if (StatisticsFragment.getTeamOfficeAdapter(fragment) != null) {
            StatisticsFragment.getTeamOfficeAdapter(fragment).clearItems();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSucceed(HttpData<StatisticsTeamDetailsApi.Bean> detailsBeanHttpData) {
        StatisticsTeamDetailsApi.Bean detailsBean = detailsBeanHttpData.getData();
        if (detailsBean != null) {
            // 图表内容显示
            StatisticsFragment.getChartNumberView(fragment).setText(detailsBean.getClockInNum() + "/" + detailsBean.getAllClockInNum());
            StatisticsFragment.getChartNormalView(fragment).setText(new StringBuilder("正常打卡 ").append(detailsBean.getNormalClockNum()).toString());
            StatisticsFragment.getChartLateView(fragment).setText(new StringBuilder("迟到 ").append(detailsBean.getLateNum()).toString());
            StatisticsFragment.getChartOutsideView(fragment).setText(new StringBuilder("外勤 ").append(detailsBean.getOutSideNum()).toString());
            StatisticsFragment.getChartNotView(fragment).setText(new StringBuilder("未打卡 ").append(detailsBean.getClockInNotNum()).toString());
            StatisticsFragment.getChartLeaveView(fragment).setText(new StringBuilder("请假/调休 ").append(detailsBean.getAskLeaveNum()).toString());
            // The argument order must match updateChart's normal, late, outside, not clocked and
            // leave, which pairs each count with its color.
            StatisticsFragment.updateChart(fragment, detailsBean.getNormalClockNum(), detailsBean.getLateNum(), detailsBean.getOutSideNum(), detailsBean.getClockInNotNum(), detailsBean.getAskLeaveNum());
            // 列表显示
            List<StatisticsTeamDetailsApi.OfficeStatisticsListBean> cacheList = detailsBean.getOfficeStatisticsList();
            if (cacheList != null) {
                // Only the first callback with a non-null list creates the adapter. Its listener
                // keeps that callback but uses only its fragment field, which every callback for
                // this fragment shares.
                if (StatisticsFragment.getTeamOfficeAdapter(fragment) == null) {
                    StatisticsFragment.setTeamOfficeAdapter(fragment, new StatisticsTeamOfficeAdapter(fragment.getAttachActivity()));
                    StatisticsFragment.getTeamOfficeAdapter(fragment).setItems(cacheList);
                    StatisticsFragment.getTeamOfficeAdapter(fragment).setOnItemClickListener(new TeamOfficeItemClickListener(this));
                    StatisticsFragment.getTeamOfficeRecycler(fragment).setAdapter(StatisticsFragment.getTeamOfficeAdapter(fragment));
                } else {
                    // Later responses only replace the rows; the listener and the RecyclerView
                    // binding stay.
                    StatisticsFragment.getTeamOfficeAdapter(fragment).setItems(cacheList);
                }
            } else {
                // A null office list empties the existing adapter, so offices of the previous
                // office or date are not left on screen.
                if (StatisticsFragment.getTeamOfficeAdapter(fragment) != null) {
                    StatisticsFragment.getTeamOfficeAdapter(fragment).clearItems();
                }
            }
        }
    }

}
