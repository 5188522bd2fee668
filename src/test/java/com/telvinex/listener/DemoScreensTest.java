/*
 * Drives the demo dialog screen and the status screen under Robolectric by clicking views, then
 * reads toasts and hint texts through helpers inherited from AppTestCase. Each test builds its
 * activity with setup(), so the activity is created, started and resumed before any click. tap()
 * searches only inside dialog(), so it is used right after a click that opens a dialog. Steps
 * whose effect is delayed, such as a dialog showing or being dismissed and the retry finishing,
 * are read only after idle() has let the main thread run.
 */
package com.telvinex.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.AppTestCase;
import com.telvinex.R;
import com.telvinex.ui.activity.DialogActivity;
import com.telvinex.ui.activity.StatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo screens: dialog and popup events toast, the status page shows loading, empty and retry */
public class DemoScreensTest extends AppTestCase {

    /**
     * Clicks the view labelled with the text inside dialog(), so it is only meaningful right after
     * a click has opened a dialog.
     */
    static void tap(String text) {
        findViewByText(dialog(), text).performClick();
    }

    @Test
    public void dialogAndPopupEventsToast() {
        DialogActivity screen = Robolectric.buildActivity(DialogActivity.class).setup().get();
        screen.findViewById(R.id.btn_dialog_message).performClick();
        assertTrue(ShadowToast.showedToast("Dialog 创建了"));
        // The created toast appears at once, but the shown toast only after the main thread runs
        // for a while, so the test idles before reading the latest toast.
        idle(100);
        assertEquals("Dialog 显示了", latestToast());
        tap("确定");
        idle(100);
        assertEquals("Dialog 销毁了", latestToast());

        screen.findViewById(R.id.btn_dialog_menu).performClick();
        tap("选项二");
        assertEquals("位置：1，文本：选项二", latestToast());

        screen.findViewById(R.id.btn_dialog_popup).performClick();
        assertEquals("PopupWindow 显示了", latestToast());
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        RecyclerView items = (RecyclerView) popup.getContentView();
        // The popup's RecyclerView has not been laid out in the test, so it is measured and laid
        // out at 500x500 by hand before its child at index 2, the third item, can be clicked.
        items.measure(0, 0);
        items.layout(0, 0, 500, 500);
        items.getChildAt(2).performClick();
        // Picking an item both dismisses the popup and toasts the item text. The dismissal toast
        // comes first, so showedToast finds it in the history while latestToast is the item.
        assertTrue(!popup.isShowing() && ShadowToast.showedToast("PopupWindow 销毁了"));
        assertEquals("选择三", latestToast());
    }

    @Test
    public void statusPageShowsLoadingEmptyAndRetry() {
        StatusActivity screen = Robolectric.buildActivity(StatusActivity.class).setup().get();
        TextView hint = screen.findViewById(R.id.tv_status_hint);
        tap("显示内容");
        RecyclerView list = screen.findViewById(R.id.rv_status_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // The hint view may not exist yet while content is shown, hence the null check before
        // isShown().
        assertTrue(hint == null || !hint.isShown());

        // The title bar's child at index 2 is taken as the menu button, and the same view is
        // clicked again for each state.
        View menu = ((ViewGroup) screen.getTitleBar()).getChildAt(2);
        menu.performClick();
        tap("加载中");
        hint = screen.findViewById(R.id.tv_status_hint);
        assertEquals("加载中…", hint.getText().toString());

        menu.performClick();
        tap("请求错误");
        assertEquals("加载失败，点击重试", hint.getText().toString());
        ((View) hint.getParent()).performClick();
        // Clicking the hint's parent retries: the hint returns to loading at once, and after 2500
        // ms of idling the retry ends in the empty state.
        assertEquals("加载中…", hint.getText().toString());
        idle(2500);
        assertEquals("暂无数据", hint.getText().toString());
    }
}
