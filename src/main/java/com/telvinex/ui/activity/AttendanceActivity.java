/*
 * Hosts two pages in one container and switches between them by hiding and showing fragments, so a
 * page keeps its state across tab changes. launch stores the starting tab index in the intent, and
 * initData reads it back under the same key. After that, tab taps drive switchFragment. The
 * fragments array and the tab views are shared state, indexed 0 for clock-in and 1 for statistics.
 */
package com.telvinex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.TitleBar;
import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;

import app.attendance.clock.ClockFragment;
import app.attendance.clock.StatisticsFragment;

/**
 * 考勤: the clock-in tab (0) and the statistics tab (1) over a bottom bar.
 */
public final class AttendanceActivity extends AppBaseActivity {

    private static final String INDEX_KEY = "index";

    /** Opens the screen on the statistics tab when statistics is true, else on the clock-in tab */
    public static void launch(Context context, boolean statistics) {
        Intent intent = new Intent(context, AttendanceActivity.class);
        intent.putExtra(INDEX_KEY, statistics ? 1 : 0);
        // A non-Activity context has no task to start into, so the new screen needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Slot i stays null until tab i is first shown, and the same instance is reused from then on.
     */
    private final Fragment[] fragments = new Fragment[2];
    private TextView[] tabViews;
    private TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.attendance_activity;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.tb_attendance_title);
        tabViews = new TextView[]{findViewById(R.id.tv_attendance_tab_clock), findViewById(R.id.tv_attendance_tab_statistics)};
        setOnClickListener(tabViews);
    }

    @Override
    protected void initData() {
        switchFragment(getInt(INDEX_KEY));
    }

    @Override
    public void onClick(View view) {
        // Any view other than the statistics tab maps to index 0.
        switchFragment(view == tabViews[1] ? 1 : 0);
    }

    /** Shows the tab's page (made on first use) and hides the other */
    public void switchFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // index must be 0 or 1. Index 0 creates a ClockFragment, and index 1 creates a
        // StatisticsFragment.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? ClockFragment.newInstance() : StatisticsFragment.newInstance();
            transaction.add(R.id.fl_attendance_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the hide, show and add synchronously, so the page is attached before
        // the tab highlight and title bar are updated below.
        transaction.commitNow();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        // The statistics page has its own title.
        titleBar.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
    }
}
