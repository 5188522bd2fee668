/*
 * Shows a company's staff ranking in two tabs, early arrivals at position 0 and late arrivals at
 * position 1, and each tab keeps its own query date and display date. initData sets both dates to
 * today and opens the early tab. Changing tabs goes through switchMode, which sets tabIndex, swaps
 * the visible list and the date label, and then calls loadStatistics. That posts one request for
 * the active tab's date and fills either the top "myself" card and the early list, or the late
 * list. A date picked in the dialog opened from the time row replaces only the active tab's dates
 * and reloads.
 */
package com.telvinex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.StatisticsCategoryApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.DateDialog;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseDialog;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import app.prefs.UserPrefs;
import app.ui.adapter.StatisticsCategoryAdapter;
import com.telvinex.util.DateUtils;
import com.telvinex.image.ImageLoader;

import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类别统计页面
 */
public final class StatisticsCategoryActivity extends AppBaseActivity {

    /**
     * 顶部tab显示布局
     */
    private TabLayout tabLayout;
    /**
     * 时间布局
     */
    private LinearLayout timeLayout;
    /**
     * 时间显示
     */
    private TextView timeView;

    /**
     * 早到统计的最优布局
     */
    private LinearLayout earlyTopLayout;
    /**
     * 名次
     */
    private TextView levelView;
    /**
     * logo
     */
    private ImageView logoImage;
    /**
     * 未设置logo资源时显示的名字
     */
    private TextView logoText;
    /**
     * 用户名称
     */
    private TextView nameView;
    /**
     * 时间
     */
    private TextView dateView;

    /**
     * 早到用户rv
     */
    private RecyclerView earlyRecycler;

    /**
     * 迟到用户rv
     */
    private RecyclerView lateRecycler;

    /**
     * 早到adapter
     */
    private StatisticsCategoryAdapter earlyAdapter;
    /**
     * 迟到adapter
     */
    private StatisticsCategoryAdapter lateAdapter;

    /**
     * 0表示早到列表  1表示迟到列表
     */
    private int tabIndex;

    /**
     * 早到时间
     */
    private String earlyQueryDate;
    /**
     * 迟到时间
     */
    private String lateQueryDate;

    /**
     * 早到显示日期
     */
    private String earlyDisplayDate;
    /**
     * 迟到显示日期
     */
    private String lateDisplayDate;

    @Override
    public int getLayoutId() {
        return R.layout.statistics_category_activity;
    }


    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_statistics_category);
        timeLayout = findViewById(R.id.ll_statistics_category_time);
        timeView = findViewById(R.id.tv_statistics_category_time);
        earlyTopLayout = findViewById(R.id.ll_statistics_category_early_top);
        levelView = findViewById(R.id.tv_statistics_category_level);
        logoImage = findViewById(R.id.iv_statistics_category_logo);
        logoText = findViewById(R.id.tv_statistics_category_logo);
        nameView = findViewById(R.id.tv_statistics_category_name);
        dateView = findViewById(R.id.tv_statistics_category_date);
        earlyRecycler = findViewById(R.id.rv_statistics_category_early);
        lateRecycler = findViewById(R.id.rv_statistics_category_late);
        // Only the time row gets a click listener here, so onClick only has to handle timeLayout.
        setOnClickListener(timeLayout);
    }

    @Override
    public void initData() {
        // Tab order matters: the first tab added is position 0 and maps to tabIndex 0 (early), and
        // the second is position 1 (late).
        tabLayout.addTab(tabLayout.newTab().setText("早到统计"));
        tabLayout.addTab(tabLayout.newTab().setText("迟到统计"));
        // The first load does not come from this listener but from the explicit switchMode(false)
        // at the end of initData.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

            // Left empty, so deselecting a tab changes nothing; the tab being selected does the
            // work.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passes true to switchMode only when getPosition() returns 1; anything else falls back to
                // the early list.
                switchMode(tab.getPosition()==1);
            }

            // Left empty, so tapping the tab that is already selected does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // One Date seeds both tabs, so they start on the same day. The query string and the
        // display string are kept apart because onClick later cuts the query string at its last
        // space to build the dialog's date.
        Date currentDate=new Date();
        earlyQueryDate = lateQueryDate = DateUtils.formatDateTime(currentDate);
        earlyDisplayDate = lateDisplayDate = DateUtils.formatDisplayDate(currentDate);

        timeView.setText(earlyDisplayDate);
        // tabIndex is already 0 by default, but this call also sets up visibility and triggers the
        // first load.
        switchMode(false);
    }


    /**
     * 切换tab 页面
     *
     * @param isLate 为true 表示切换到迟到列表
     */
    private void switchMode(boolean isLate) {
        // tabIndex is set before loadStatistics because the request and both callbacks read it.
        // The top card is shown on the early tab before any data arrives, and onSucceed or onFail
        // may hide it again.
        if (isLate) {
            tabIndex = 1;
            timeView.setText(lateDisplayDate);
            lateRecycler.setVisibility(View.VISIBLE);
            earlyRecycler.setVisibility(View.GONE);
            earlyTopLayout.setVisibility(View.GONE);
        } else {
            tabIndex = 0;
            timeView.setText(earlyDisplayDate);
            earlyRecycler.setVisibility(View.VISIBLE);
            lateRecycler.setVisibility(View.GONE);
            earlyTopLayout.setVisibility(View.VISIBLE);
        }
        // Every switch refetches, even for a tab already loaded; the adapters persist, so a reload
        // only replaces their items.
        loadStatistics();
    }

    /**
     * 加载统计数据
     */
    private void loadStatistics() {
        // Classification is tabIndex, 0 for early and 1 for late, and the date is the one
        // belonging to that tab. An answer that comes after its tab was left is dropped; that
        // tab loads again when it is selected.
        final int requestTab = tabIndex;
        // The company id comes from UserPrefs, and the week flag is always sent as 1 whichever tab
        // or date is used.
        EasyHttp.post(this).api(new StatisticsCategoryApi()
                .setCompanyId(UserPrefs.getInstance().getMainCompanyId())
                .setWorkDate(tabIndex == 0 ? earlyQueryDate : lateQueryDate)
                .setIsWeek(1)
                .setClassification(tabIndex))
                .request(new HttpCallback<HttpData<StatisticsCategoryApi.Bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        // The base callback runs first. After the stale-tab check, the early tab
                        // empties and hides its top card, while the late tab only clears its list.
                        super.onFail(e);
                        if (requestTab != tabIndex) {
                            return;
                        }
                        if(tabIndex == 0){
                            levelView.setText("");
                            levelView.setBackground(null);
                            logoText.setBackground(null);
                            nameView.setText("");
                            dateView.setText("");
                            earlyTopLayout.setVisibility(View.GONE);
                            // An adapter exists only after a successful load, so a failure before
                            // the first success has no list to clear.
                            if(null!=earlyAdapter) {
                                earlyAdapter.clearItems();
                            }
                        }else {
                            if (null != lateAdapter) {
                                lateAdapter.clearItems();
                            }
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<StatisticsCategoryApi.Bean> result) {
                        if (requestTab != tabIndex) {
                            return;
                        }
                        // If data is null, nothing is touched, so the previous tab content stays
                        // on screen.
                        if (null != result.getData()) {
                            // The "myself" entry only feeds the early tab's top card; on the late
                            // tab it is read but ignored.
                            StatisticsCategoryApi.StaffListBean staffListBean = result.getData().getMySelf();
                            if (tabIndex == 0) {
                                if (null != staffListBean) {
                                    //计算名次
                                    levelView.setText(String.valueOf(staffListBean.getSortNum()));
                                    // Badge by rank: 1, 2 and 3 each get their own drawable, and 4
                                    // to 9 share the default one. Anything else, such as 0, a
                                    // negative value or 10 and above, gets no background. For
                                    // example, rank 7 gets the default badge and rank 12 a plain
                                    // number.
                                    if (1 == staffListBean.getSortNum()) {
                                        levelView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.statistics_category_level_one, null));
                                    } else if (2 == staffListBean.getSortNum()) {
                                        levelView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.statistics_category_level_two, null));
                                    } else if (3 == staffListBean.getSortNum()) {
                                        levelView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.statistics_category_level_three, null));
                                    } else if (staffListBean.getSortNum() < 10 && staffListBean.getSortNum() > 3) {
                                        levelView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.statistics_category_level_default, null));
                                    }else{
                                        levelView.setBackground(null);
                                    }
                                    //名字和logo
                                    String staffName = staffListBean.getStaffName();
                                    // With no icon URL, a placeholder shape is shown with text
                                    // over it: the last two characters of the name, or the whole
                                    // name if it is one character. For "ABCD", substring(2) gives
                                    // "CD"; for "A", substring(0) gives "A".
                                    if (TextUtils.isEmpty(staffListBean.getUserIcon())) {
                                        ImageLoader.loadDrawable(getContext(), logoImage, ResourcesCompat.getDrawable(getResources(),R.drawable.shape_logo_name_background,null), new RequestOptions());
                                        if (!TextUtils.isEmpty(staffName)) {
                                            logoText.setText(staffName.substring(staffName.length() > 1 ? staffName.length() - 2 : staffName.length() - 1));
                                        } else {
                                            logoText.setText("");
                                        }
                                    } else {
                                        // With an icon, the image gets 8dp rounded corners and the
                                        // overlay text is cleared, so a name left from an earlier
                                        // load does not sit on the picture.
                                        ImageLoader.loadUrl(getContext(), logoImage, staffListBean.getUserIcon(),new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
                                        logoText.setText("");
                                    }
                                    nameView.setText(staffName);
                                    //时间
                                    dateView.setText(0L != staffListBean.getClockDate() ?
                                            DateUtils.formatClockTime(new Date(staffListBean.getClockDate())) : "");
                                    // The card is made visible again here because a previous
                                    // failure or empty "myself" may have hidden it.
                                    earlyTopLayout.setVisibility(View.VISIBLE);
                                } else {
                                    earlyTopLayout.setVisibility(View.GONE);
                                }
                                List<StatisticsCategoryApi.StaffListBean> staffList = result.getData().getStaffList();
                                if (null != staffList) {
                                    // The adapter is created and attached once, on the first
                                    // non-null list, with mode 0. After that it is reused. A null
                                    // list clears any existing items, and an empty list goes
                                    // through setItems.
                                    if (null == earlyAdapter) {
                                        earlyAdapter = new StatisticsCategoryAdapter(getContext(), 0);
                                        earlyAdapter.setItems(staffList);
                                        earlyRecycler.setAdapter(earlyAdapter);
                                    } else {
                                        earlyAdapter.setItems(staffList);
                                    }
                                } else if (null != earlyAdapter) {
                                    earlyAdapter.clearItems();
                                }
                            } else {
                                List<StatisticsCategoryApi.StaffListBean> staffList = result.getData().getStaffList();
                                if (null != staffList) {
                                    // Same lazy setup as the early list, but in mode 1 and
                                    // attached to the late RecyclerView.
                                    if (null == lateAdapter) {
                                        lateAdapter = new StatisticsCategoryAdapter(getContext(), 1);
                                        lateAdapter.setItems(staffList);
                                        lateRecycler.setAdapter(lateAdapter);
                                    } else {
                                        lateAdapter.setItems(staffList);
                                    }
                                } else if (null != lateAdapter) {
                                    lateAdapter.clearItems();
                                }
                            }
                        }
                    }
                });
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        // The dialog is told which mode it serves. Its starting date is the active tab's query
        // string up to its last space, so it opens on that tab's current day.
        if (view == timeLayout) {
            new com.telvinex.ui.dialog.DateDialog.Builder(this)
                    .setTitle(getString(R.string.date_title))
                    .setEarlyMode(0 == tabIndex)
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setDate((tabIndex == 0) ? earlyQueryDate.substring(0, earlyQueryDate.lastIndexOf(" ")) : lateQueryDate.substring(0, lateQueryDate.lastIndexOf(" ")))
                    .setListener(new DateSelectListener(this))
                    .show();
        }
    }

    /**
     * Writes straight into the activity's private fields, allowed because it is a nested class. It
     * holds a strong reference to the activity for as long as the dialog keeps the listener.
     */
    public static class DateSelectListener implements com.telvinex.ui.dialog.DateDialog.OnDateSelectedListener {

        public final StatisticsCategoryActivity activity;

        public DateSelectListener(final StatisticsCategoryActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onSelected(BaseDialog dialog, int year, int month, int day) {
            // The Calendar starts at the current moment, so only year, month and day are replaced,
            // and the time of day stays as it is now.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // The dialog's month is 1-based while Calendar.MONTH is 0-based: month 3 becomes 2,
            // which is March.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            // Only the active tab's date pair changes; the other tab keeps its own date until it
            // is changed there.
            if (activity.tabIndex == 0) {
                activity.earlyDisplayDate = DateUtils.formatDisplayDate(new Date(calendar.getTimeInMillis()));
                activity.timeView.setText(activity.earlyDisplayDate);
                activity.earlyQueryDate = DateUtils.formatDateTime(new Date(calendar.getTimeInMillis()));

            } else {
                activity.lateDisplayDate=DateUtils.formatDisplayDate(new Date(calendar.getTimeInMillis()));
                activity.timeView.setText(activity.lateDisplayDate);
                activity.lateQueryDate = DateUtils.formatDateTime(new Date(calendar.getTimeInMillis()));
            }
            // tabIndex is unchanged, so the reload uses the date just stored for this tab.
            activity.loadStatistics();
        }
    }
}
