/*
 * Follows a user from the workbench to the notices: the list by category, one notice's details
 * with its sender and attachment, and the picture preview it opens. It ends with the read count,
 * which rises once the notice has been opened.
 */
package com.telvinex.workbench;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvinex.ui.activity.NoticeActivity;
import com.telvinex.ui.activity.NoticeDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Notices: categories, a category's notices, a notice's details, its picture in the preview, read counts */
public class NoticeTest extends WorkbenchTestCase {

    @Test
    public void readsNoticeAndPreviewsItsPicture() throws Exception {
        tap(root(home("13800000001", "星河科技有限公司")), "公告");
        ActivityController<NoticeActivity> notices = Robolectric.buildActivity(NoticeActivity.class,
                started("NoticeActivity")).setup();
        View list = root(notices.get());
        waitFor(() -> findViewByText(list, "办公区安全须知") != null && findViewByText(list, "春节放假安排") != null);
        tap(list, "公司公告");
        // Choosing a category hides the other category's notice, and the one left has not been
        // read yet.
        waitFor(() -> findViewByText(list, "办公区安全须知") == null && findViewByText(list, "已读：0") != null);

        tap(list, "春节放假安排");
        Intent intent = started("NoticeDetailsActivity");
        assertEquals("an1", intent.getStringExtra("key"));
        View details = root(Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get());
        waitFor(() -> findViewByText(details, "值班表") != null);
        assertNotNull(findViewByText(details, "张三"));
        // The attachment's size as the screen formats it.
        assertNotNull(findViewByText(details, "74 B"));
        tap(details, "查看");
        Activity preview = followStartedActivity();
        assertEquals(server.fileUrl("f1"), preview.getIntent().getStringArrayListExtra("images").get(0));
        // One picture, shown as page 1 of 1.
        assertNotNull(findViewByText(root(preview), "1/1"));

        // Stopping and restarting the list screen is what makes it show the new read count.
        notices.pause().stop().restart().start().resume();
        waitFor(() -> findViewByText(list, "已读：1") != null);
    }
}
