/*
 * Switches the main company through the workbench's popup wheel, then checks that the workbench,
 * the stored preferences and the server all hold the new company.
 */
package com.telvinex.workbench;

import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.telvinex.R;

import org.junit.Test;

import app.prefs.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Switching the main company from the workbench */
public class CompanySwitchTest extends WorkbenchTestCase {

    @Test
    public void switchChangesWorkbenchStoredAndServerCompany() throws Exception {
        View root = root(home("13800000003", "星河科技有限公司"));
        // Waits for the stored company list as well as the grid before opening the switcher.
        waitFor(() -> !UserPrefs.getInstance().getCompanyListUser().isEmpty() && findViewByText(root, "公告") != null);
        tap(root, "星河科技有限公司");

        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        WheelView wheel = popup.findViewById(R.id.wv_company_change_popup);
        // One wheel item taken as 40 dp and converted to pixels; at density 1 this is 40.
        float item = 40 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // Dragging up by one item height from y 200 moves the wheel from the first company to the
        // second, index 1.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200 - item, 0));
        assertEquals(1, wheel.getCurrentItem());
        tap(popup, "确定");

        waitFor(() -> findViewByText(root, "云帆贸易有限公司") != null && findViewByText(root, "企业官网") != null);
        assertNull(findViewByText(root, "待我审批"));
        assertEquals("c2", UserPrefs.getInstance().getMainCompanyId());
        assertEquals("云帆贸易有限公司", UserPrefs.getInstance().getMainCompany());
        assertEquals("c2", server.state.user("u3").mainCompanyId);
    }
}
