/*
 * Exercises the personal data screen opened from the mine tab. Each field edit goes through edit:
 * it taps a row, runs the edit screen that tap starts, waits for that screen to finish and passes
 * its result back with returnResult, so the personal screen updates as it would on a device.
 * Checks read both the personal screen's labels and the server's copy of user u1, and finally the
 * tab itself after backHome.
 */
package com.telvinex.mine;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.ui.activity.CompanyLeaveActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class PersonalTest extends MineTestCase {

    /** Taps the row, lets the edit screen do what the user does there and hands its answer back */
    private void edit(Activity personal, int row, java.util.function.Consumer<Activity> action) throws Exception {
        personal.findViewById(row).performClick();
        Activity modify = followStartedActivity();
        action.accept(modify);
        // Saving can take a server round trip, so the test waits for the edit screen to finish
        // before handing its result back; returnResult asserts that it has finished.
        waitFor(modify::isFinishing);
        returnResult(personal, modify);
    }

    @Test
    public void changesNickSexSignAndAddress() throws Exception {
        openMineTab();
        Activity personal = openFromMine(R.id.rl_mine_personal_data);
        assertEquals("男", text(personal, R.id.tv_personal_sex));

        // The spaces around the nick are typed on purpose: the screen and the server copy are both
        // expected to hold the trimmed name.
        edit(personal, R.id.ll_personal_nick, modify -> {
            ((EditText) modify.findViewById(R.id.et_personal_modify_nick)).setText(" 张小三 ");
            clickTitleBarRight(modify);
        });
        // Choosing the female option ends the edit by itself, with no title bar button.
        edit(personal, R.id.ll_personal_sex, modify -> modify.findViewById(R.id.tv_personal_modify_sex_female).performClick());
        edit(personal, R.id.ll_personal_sign, modify -> {
            ((EditText) modify.findViewById(R.id.et_personal_modify_sign)).setText("天天向上");
            clickTitleBarRight(modify);
        });
        personal.findViewById(R.id.ll_personal_address).performClick();
        // The address picker is one dialog stepped through province, city and district; each click
        // looks up the dialog showing at that moment.
        for (String place : new String[]{"广东省", "深圳市", "福田区"}) {
            clickText(dialog(), place);
        }
        waitFor(() -> "广东省深圳市福田区".equals(text(personal, R.id.tv_personal_address)));

        assertEquals("张小三", text(personal, R.id.tv_personal_nick));
        assertEquals("女", text(personal, R.id.tv_personal_sex));
        assertEquals("天天向上", text(personal, R.id.tv_personal_sign));
        assertEquals("张小三", me().userName);
        // The server stores sex as a code, and the female option gives 1.
        assertEquals("1", me().sex);
        assertEquals("天天向上", me().sign);
        assertEquals("广东省深圳市福田区", me().usualAddress);

        // Back on the tab, the server's values show
        me().sign = "服务器上的签名";
        // The sign is changed on the server only, so seeing it on the tab proves the tab reloads
        // the profile when shown again, while the edited nick still shows.
        backHome();
        waitFor(() -> "服务器上的签名".equals(text(home, R.id.tv_mine_autograph)));
        assertEquals("张小三", text(home, R.id.tv_mine_name));
        // With no avatar the text avatar takes the nick's last two characters, so the
        // three-character nick gives its final two.
        assertEquals("小三", text(home, R.id.tv_mine_head_photo));
    }

    @Test
    public void listsTheCompanies() throws Exception {
        // Adding role r2 to u1's staff record in c1 gives a second role, so the staff line joins
        // two role names with 、.
        server.state.staffOf("u1", "c1").roleIds.add("r2");
        openMineTab();
        Activity personal = openFromMine(R.id.rl_mine_personal_data);
        ((android.view.View) findViewByText(personal.getWindow().getDecorView(), "企业/组织").getParent()).performClick();
        RecyclerView list = personal.findViewById(R.id.rv_personal_company);
        waitFor(() -> list.getAdapter() != null);
        // An adapter can be set before its rows are laid out, so a short idle lets the single row
        // appear before it is counted.
        idle(100);
        assertEquals(1, list.getChildCount());
        assertNotNull(findViewByText(list, "星河科技有限公司"));
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.tv_personal_item_main).getVisibility());
        assertEquals("管理员、员工", ((TextView) list.findViewById(R.id.tv_personal_item_staff)).getText().toString());
        clickText(list, "退出");
        // The leave button only starts the leave screen, which is checked by its intent.
        assertEquals(CompanyLeaveActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void aBlankNickIsNotSentAndACancelledAddressChangesNothing() throws Exception {
        openMineTab();
        Activity personal = openFromMine(R.id.rl_mine_personal_data);
        personal.findViewById(R.id.ll_personal_nick).performClick();
        Activity modify = followStartedActivity();
        ((EditText) modify.findViewById(R.id.et_personal_modify_nick)).setText("  ");
        clickTitleBarRight(modify);
        assertEquals("请输入昵称", latestToast());
        assertFalse(modify.isFinishing());

        personal.findViewById(R.id.ll_personal_address).performClick();
        clickText(dialog(), "北京市");
        // Cancelling after picking only a province leaves both the shown and the stored address as
        // they were.
        clickText(dialog(), "取消");
        assertEquals("深圳市南山区", text(personal, R.id.tv_personal_address));
        assertEquals("张三", me().userName);
        assertEquals("深圳市南山区", me().usualAddress);
    }
}
