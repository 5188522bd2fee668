/*
 * Drives the message tab of the home screen at a fixed 360x900 dp size, so that all the type rows
 * are laid out at once. badge() reads a type row's unread count. Search runs by pressing the
 * keyboard's search action, and refreshes go through the SmartRefreshLayout. The tests also open
 * each screen from the title bar's "+" popup, check that opening a type marks it read, and check
 * that a pinned type sorts first.
 */
package com.telvinex.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.ui.activity.CompanyInviteActivity;
import com.telvinex.ui.activity.CompanySearchActivity;
import com.telvinex.ui.activity.MessageRelationActivity;
import com.telvinex.ui.activity.ScanActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The message tab: a row per type with its newest message and unread count, search, refresh, the "+" menu, opening a type; unread counts and pinned types. */
@Config(qualifiers = "w360dp-h900dp")
public class MessageTabTest extends MessageTestCase {

    /** The unread badge of the type's row ("" when hidden) */
    private static String badge(Activity home, String type) throws InterruptedException {
        // Climbs from the type's title to its row, and returns the badge text only if the badge is
        // on screen, so a hidden badge reads as empty whatever its text.
        View row = await(home, type);
        while (row.findViewById(R.id.tv_message_item_number) == null) {
            row = (View) row.getParent();
        }
        TextView number = row.findViewById(R.id.tv_message_item_number);
        return number.isShown() ? number.getText().toString() : "";
    }

    @Test
    public void typesSearchRefreshAndMenu() throws Exception {
        Activity home = messageTab("13800000001");
        await(home, "张三发布了办公区安全须知");
        // In the seeded data, u1 has two unread notices and one attendance message.
        assertEquals("2", badge(home, "公告通知"));
        assertEquals("1", badge(home, "考勤消息"));

        EditText search = home.findViewById(R.id.et_message_search);
        search.setText("春节");
        // Search runs on the editor's search action, and only types with matching messages remain,
        // so the relation type disappears.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(home, "张三发布了春节放假安排");
        assertEquals("1", badge(home, "公告通知"));
        assertNull(findViewByText(home.getWindow().getDecorView(), "公司关系"));
        // Clearing the search brings every type back.
        tap(home, "清除");
        await(home, "公司关系");

        chenApplies();
        ((SmartRefreshLayout) home.findViewById(R.id.srl_message)).autoRefresh();
        // After the applicant's request and a refresh, the apply type shows one unread message.
        assertEquals("1", badge(home, "加入申请"));

        String[] entries = {"加入团队", "邀请成员", "扫一扫"};
        Class<?>[] screens = {CompanySearchActivity.class, CompanyInviteActivity.class, ScanActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The "+" button is the title bar's child at index 2, and the popup is opened again
            // for each entry.
            AppBaseActivity.findTitleBar((ViewGroup) home.findViewById(R.id.sl_message).getParent()).getChildAt(2).performClick();
            View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
            ((View) findViewByText(menu, entries[i]).getParent()).performClick();
            // Scanning first asks for a permission, which grantRequested() grants before the scan
            // screen is expected.
            if (screens[i] == ScanActivity.class) {
                grantRequested(home);
            }
            started(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void openingATypeMarksItRead() throws Exception {
        Activity home = messageTab("13800000001");
        assertEquals("1", badge(home, "公司关系"));
        tapRow(home, "公司关系");
        Activity list = follow(MessageRelationActivity.class);
        await(list, "远航物流有限公司邀请你司[星河科技有限公司]成为其供应商");
        // Opening the list marks n7 read on the server, after which the list is closed and the tab
        // refreshed.
        waitFor(() -> server.state.notify("n7").isRead == 1);
        list.finish();
        ((SmartRefreshLayout) home.findViewById(R.id.srl_message)).autoRefresh();
        // Polls, idling briefly each time, until the relation badge is hidden.
        waitFor(() -> {
            idle(20);
            try {
                return badge(home, "公司关系").isEmpty();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void unreadCountsAndPinnedTypes() throws Exception {
        // A fresh attendance message raises that type's unread count to two.
        server.state.notifyAttendance(server.state.staffOf("u1", "c1"), "考勤异常", "今天09:00迟到", List.of());
        // Pinning type 6 puts the relation row first, even though the attendance row has the
        // newest message.
        server.state.user("u1").toppedTypes.add(6);
        Activity home = messageTab("13800000001");
        await(home, "今天09:00迟到");
        RecyclerView rows = home.findViewById(R.id.rv_message);
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("公司关系", ((android.widget.TextView) first.findViewById(R.id.tv_message_item_title)).getText().toString());
        View attendance = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("2", ((android.widget.TextView) attendance.findViewById(R.id.tv_message_item_number)).getText().toString());
    }
}
