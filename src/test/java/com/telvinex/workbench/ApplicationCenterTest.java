/*
 * Opens the application centre from the workbench and taps each listed application in turn. Each
 * tap is checked through the intent it starts: the screen it opens, the url's ending and the title
 * for the browser, and the numeric type for the approval records. An item the app does not support
 * only shows a toast.
 */
package com.telvinex.workbench;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The application centre (the workbench's second tab) opens each application as its type says */
public class ApplicationCenterTest extends WorkbenchTestCase {

    @Test
    public void opensApplicationsByType() throws Exception {
        tap(root(home("13800000001", "星河科技有限公司")), "应用市场");
        Activity centre = followStartedActivity();
        RecyclerView list = centre.findViewById(R.id.rv_application_center);
        // name, screen opened, for the browser the end of its url
        String[][] cases = {{"发起审批", "ApproveActivity"}, {"待我审批", "ApproveSearchActivity", "6"},
                {"我的申请", "ApproveSearchActivity", "7"}, {"公告", "NoticeActivity"},
                {"考勤日报", "BrowserX5Activity", "/webviews/daily"}, {"企业官网", "BrowserX5Activity", "/webviews/site"},
                {"审批(旧版)", "ApproveActivity"}, {"审批查询(旧版)", "ApproveSearchActivity", "1"},
                {"我的申请(旧版)", "ApproveSearchActivity", "2"}, {"公告(旧版)", "NoticeActivity"},
                {"帮助中心", "BrowserX5Activity", "/webviews/help"}};
        for (String[] c : cases) {
            tapItem(list, c[0]);
            // started consumes one recorded start per call, so each tap is checked against the
            // start it caused itself, and a tap that starts nothing fails here.
            Intent intent = started(c[1]);
            if (c[1].startsWith("Browser")) {
                assertTrue(intent.getStringExtra("url").endsWith(c[2]));
                assertEquals(c[0], intent.getStringExtra("title"));
            } else if (c.length > 2) {
                // The type extra defaults to 0, which no case expects, so a missing extra fails;
                // for example, "待我审批" must carry 6.
                assertEquals(Integer.parseInt(c[2]), intent.getIntExtra("type", 0));
            }
        }
        tapItem(list, "智能门禁");
        assertEquals("您的应用暂不支持该模块，请升级到最新版本后重试", latestToast());
    }
}
