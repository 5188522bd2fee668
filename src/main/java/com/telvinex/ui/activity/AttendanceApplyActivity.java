/*
 * Runs the attendance approval screen, which sends two independent POST requests for the main
 * company when its data loads. One returns pending attendance exceptions; it fills the count label
 * and the pending list. The other returns approval entries, each with a kit name and a URL; it
 * fills the lower list. The static nested callbacks write the adapters back into the activity's
 * fields, creating each adapter on its first successful response and only swapping items after
 * that. A pending row's handle button opens a bottom menu built from the approval entries, and
 * picking an entry or tapping a row opens that entry's URL in a browser activity.
 */
package com.telvinex.ui.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.ApproveAttendanceApi;
import com.telvinex.http.api.AttendanceStatisticsApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.AttendanceApplyModelAdapter;
import com.telvinex.ui.adapter.AttendanceApplyPendingAdapter;
import com.telvinex.ui.dialog.MenuDialog;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import app.prefs.UserPrefs;
import com.hjq.base.action.AnimAction;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import app.ui.listener.AttendanceApplyMenuListener;

/**
 * desc    考勤审批页面
 */

public final class AttendanceApplyActivity extends AppBaseActivity {


    /**
     * Shows how many pending exceptions the last statistics response held; it is also the only
     * view registered for clicks, and tapping it opens the personal statistics screen.
     */
    private TextView pendingNumberView;
    private RecyclerView pendingRecyclerView;
    /**
     * Stays null until a statistics response brings a non-null pending list; after that it is
     * reused and only its items change.
     */
    private AttendanceApplyPendingAdapter pendingAdapter;
    private LinearLayout applyLayout;
    private RecyclerView applyRecyclerView;
    /**
     * Stays null until the approval list first succeeds; showKitMenu, onMenuItemSelected and the
     * row click listener all read their entries from it.
     */
    private AttendanceApplyModelAdapter modelAdapter;


    @Override
    public void initView() {
        pendingNumberView = findViewById(R.id.tv_attendance_apply_pending_number);
        pendingRecyclerView = findViewById(R.id.rv_attendance_apply_pending);

        // Wraps the approval list; ApproveListCallback.onEnd hides it whenever there are no rows
        // to show.
        applyLayout = findViewById(R.id.ll_attendacne_apply_apply);
        applyRecyclerView = findViewById(R.id.rv_attendance_apply_apply);
        setOnClickListener(pendingNumberView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.attendance_apply_activity;
    }

    @Override
    public void initData() {
        // Both requests are sent together and may finish in either order, so the pending list can
        // be tapped before the approval entries exist.
        EasyHttp.post(this).api(new AttendanceStatisticsApi()
                .setCompanyId(UserPrefs.getInstance().getMainCompanyId())
                .setIsWeek(0))
                .request(new StatisticsCallback(this, this));

        EasyHttp.post(this).api(new ApproveAttendanceApi()
                .setCompanyId(UserPrefs.getInstance().getMainCompanyId())
                .setType("0"))
                .request(new ApproveListCallback(this, this));

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == pendingNumberView) {
            StatisticsMyselfActivity.start(getContext());
        }
    }

    /**
     * Menu entries follow adapter order, so the index chosen in the dialog is the index
     * onMenuItemSelected reads back from modelAdapter; keep both lists in the same order. If the
     * approve list has not arrived yet, a tap on a pending item does nothing.
     */
    private void showKitMenu() {
        if (modelAdapter == null) return;
        List<ApproveAttendanceApi.Bean> data = modelAdapter.getItems();

        if (data == null) return;
        List<String> itemList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            itemList.add(data.get(i).getKitName());
        }
        new MenuDialog.Builder(this)
                .setList(itemList)
                .setListener(new AttendanceApplyMenuListener(this))
                .setGravity(Gravity.BOTTOM)
                // 添加动画
                .setAnimStyle(AnimAction.ANIM_BOTTOM)
                .show();
    }

    private static final class StatisticsCallback extends HttpCallback<HttpData<AttendanceStatisticsApi.Bean>> {

        private final AttendanceApplyActivity activity;

        public StatisticsCallback(AttendanceApplyActivity activity, OnHttpListener listener) {
            super(listener);

            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<AttendanceStatisticsApi.Bean> data) {

            // When the response has no data body, the count and the rows keep whatever an earlier
            // response set.
            if (data.getData() != null) {
                List<AttendanceStatisticsApi.PendingExceptionListBean> pendingExceptionList = data.getData().getPendingExceptionList();
                if (pendingExceptionList != null) {
                    // For example, a list of three exceptions sets the label to "3".
                    activity.pendingNumberView.setText(String.valueOf(pendingExceptionList.size()));
                    // The handle-button listener is attached only when the adapter is first built,
                    // so later responses do not register it again.
                    if (activity.pendingAdapter == null) {
                        activity.pendingAdapter = new AttendanceApplyPendingAdapter(activity.getContext());
                        activity.pendingAdapter.setItems(pendingExceptionList);
                        activity.pendingAdapter.setOnChildClickListener(R.id.btn_attendance_apply_pending_handle, new PendingItemClickListener(this));
                        activity.pendingRecyclerView.setAdapter(activity.pendingAdapter);
                    } else {
                        activity.pendingAdapter.setItems(pendingExceptionList);
                    }
                } else {
                    // A null list is treated as zero pending items, and any rows from an earlier
                    // response are cleared.
                    activity.pendingNumberView.setText("0");
                    if (activity.pendingAdapter != null) activity.pendingAdapter.clearItems();
                }
            }
        }
    }

    /**
     * Ignores which row was tapped: every pending row's handle button opens the same menu, listing
     * all approval entries.
     */
    private static final class PendingItemClickListener implements BaseAdapter.OnChildClickListener {

        private final StatisticsCallback callback;

        public PendingItemClickListener(StatisticsCallback callback) {
            this.callback = callback;
        }

        @SingleClick
        @Override
        public void onChildClick(RecyclerView recyclerView, View childView, int position) {
            callback.activity.showKitMenu();
        }
    }

    /**
     * Reads the chosen entry by position from modelAdapter; entries whose URL is null or empty are
     * ignored, and otherwise the kit name becomes the browser page title.
     */
    public void onMenuItemSelected(BaseDialog dialog, int position, String text) {
        ApproveAttendanceApi.Bean item = modelAdapter.getItem(position);
        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
            BrowserX5Activity.start(getContext(), item.getUrl(), item.getKitName(), 1);
        }

    }

    /**
     * 审批列表返回回调
     */
    private static final class ApproveListCallback extends HttpCallback<HttpData<List<ApproveAttendanceApi.Bean>>> {
        /**
         * Holds the activity explicitly because the class is static and has no implicit outer
         * reference.
         */
        private final AttendanceApplyActivity activity;

        public ApproveListCallback(AttendanceApplyActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }

        @Override
        public void onEnd(Call call) {
            super.onEnd(call);
            // Visibility comes from the adapter's current rows, not from this response, so a
            // missing adapter or zero rows hides the section and rows left by an earlier response
            // keep it shown.
            if (activity.modelAdapter == null || activity.modelAdapter.getItemCount() == 0) {
                activity.applyLayout.setVisibility(View.GONE);
            } else {
                activity.applyLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSucceed(HttpData<List<ApproveAttendanceApi.Bean>> data) {
            // A null body leaves the current rows; an empty list replaces them with none, which
            // onEnd then hides.
            if (data.getData() != null) {
                if (activity.modelAdapter == null) {
                    activity.modelAdapter = new AttendanceApplyModelAdapter(activity.getContext());
                    activity.modelAdapter.setItems(data.getData());
                    // Registered only when the adapter is created, so each row keeps a single
                    // click listener across refreshes.
                    activity.modelAdapter.setOnItemClickListener(new ApproveItemClickListener(this));
                    activity.applyRecyclerView.setAdapter(activity.modelAdapter);
                } else {
                    activity.modelAdapter.setItems(data.getData());
                }
            }
        }
    }

    private static final class ApproveItemClickListener implements BaseAdapter.OnItemClickListener {

        private final ApproveListCallback callback;

        public ApproveItemClickListener(ApproveListCallback callback) {
            this.callback = callback;
        }

        @SingleClick
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // modelAdapter is non-null here because this listener is only attached after the
            // adapter is created; the tapped position indexes the same items the menu uses.
            ApproveAttendanceApi.Bean item = callback.activity.modelAdapter.getItem(position);
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                BrowserX5Activity.start(callback.activity.getContext(), item.getUrl(), item.getKitName(), 1);
            }
        }
    }


}
