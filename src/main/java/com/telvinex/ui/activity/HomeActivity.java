/*
 * Main screen with four tabs. A bottom RecyclerView navigation bar drives a ViewPager2 whose
 * swiping is turned off. initView fills the NavigationAdapter with four items and registers this
 * activity for selections. It then gives the pager a FragmentStateAdapter whose page count comes
 * from that same adapter. onSelect jumps the pager to the chosen position. initData sets the push
 * alias to the user id when UserPrefs says it is not yet set.
 */
package com.telvinex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.ui.adapter.NavigationAdapter;

import app.attendance.clock.ContactsFragment;
import app.attendance.clock.MessageFragment;
import app.attendance.clock.MineFragment;
import app.attendance.clock.WorkbenchFragment;
import app.prefs.UserPrefs;
import cn.jpush.android.api.JPushInterface;

/**
 * 首页: the four tabs (workbench, messages, contacts, mine) over a bottom navigation bar.
 */
public final class HomeActivity extends AppBaseActivity implements NavigationAdapter.OnNavigationSelectListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager2 pagerView;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        pagerView = findViewById(R.id.vp_home_pager);
        RecyclerView navigationView = findViewById(R.id.rv_home_navigation);

        NavigationAdapter adapter = new NavigationAdapter(this);
        // The order of these calls fixes each tab's position, which must line up with the cases in
        // createTab.
        addTab(adapter, R.string.home_nav_workbench, R.drawable.home_workbench_ic);
        addTab(adapter, R.string.home_nav_message, R.drawable.home_message_ic);
        addTab(adapter, R.string.home_nav_contacts, R.drawable.home_contacts_ic);
        addTab(adapter, R.string.home_nav_mine, R.drawable.home_mine_ic);
        adapter.setOnItemSelectListener(this);
        navigationView.setAdapter(adapter);

        // Tabs change through the navigation bar only.
        pagerView.setUserInputEnabled(false);
        // The offscreen limit equals the tab count, 4, so every tab's page stays alive and
        // switching tabs does not rebuild them.
        pagerView.setOffscreenPageLimit(adapter.countItems());
        pagerView.setAdapter(new FragmentStateAdapter(this) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Asked once per position from 0 to countItems() - 1, so the tab list and
                // createTab together decide the pages.
                return createTab(position);
            }

            @Override
            public int getItemCount() {
                return adapter.countItems();
            }
        });
    }

    private void addTab(NavigationAdapter adapter, int title, int icon) {
        adapter.addItem(new NavigationAdapter.NavigationItem(getString(title), ContextCompat.getDrawable(this, icon)));
    }

    /** The page of each tab */
    private static Fragment createTab(int position) {
        switch (position) {
            case 0: // workbench
                return WorkbenchFragment.newInstance();
            case 1: // messages
                return MessageFragment.newInstance();
            case 2: // contacts
                return ContactsFragment.newInstance();
            // Any position other than 0 to 2 gets the mine page.
            default: // mine
                return MineFragment.newInstance();
        }
    }

    @Override
    protected void initData() {
        // Push messages are addressed by the user's id: set it as the push alias once per launch.
        if (!UserPrefs.getInstance().isPushAliasIsSet()) {
            // The alias is the user id read from UserPrefs at this moment.
            JPushInterface.setAlias(this, 1, UserPrefs.getInstance().getUserId());
        }
    }

    @Override
    public boolean onSelect(int position) {
        // false jumps straight to the page with no scroll animation; every position is accepted by
        // returning true.
        pagerView.setCurrentItem(position, false);
        return true;
    }
}
