package com.telvinex;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.telvinex.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTestCase {

    @Test
    public void tabsSwitchPages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager2 pager = home.findViewById(R.id.vp_home_pager);
        // Texts of the navigation bar (a tab's page may show the same words)
        View navigation = home.findViewById(R.id.rv_home_navigation);
        assertTrue(findViewByText(navigation, "工作台").isSelected());
        ((View) findViewByText(navigation, "通讯录").getParent()).performClick();
        idle(100);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(findViewByText(navigation, "通讯录").isSelected());
    }
}
