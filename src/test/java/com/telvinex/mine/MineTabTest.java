/*
 * Checks the mine tab itself: the profile it shows from the server's seed user, the cache row that
 * reports and empties the cache directory, a name that arrives only when the tab is shown again,
 * the server's avatar and sign, and the account security row. Tests change me() before opening the
 * tab, so the first profile load already sees those changes.
 */
package com.telvinex.mine;

import android.text.TextUtils;

import com.telvinex.R;
import com.telvinex.ui.activity.AccountSecurityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.prefs.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

public class MineTabTest extends MineTestCase {

    @Test
    public void showsTheProfileAndClearsTheCache() throws Exception {
        // A 3000-byte file in the cache directory makes the reported size non-zero, so the later 0
        // B shows a real change and the file's removal can be checked.
        File cached = new File(app().getCacheDir(), "page.bin");
        Files.write(cached.toPath(), new byte[3000]);
        openMineTab();
        assertEquals("星河科技有限公司", text(home, R.id.tv_mine_company));
        assertEquals("认真工作", text(home, R.id.tv_mine_autograph));
        // No avatar: the name's last two characters stand in for it
        assertEquals("张三", text(home, R.id.tv_mine_head_photo));
        assertNotEquals("0 B", text(home, R.id.tv_mine_clear_cache));

        // Clearing shows a toast at once, and the size label reaches 0 B only later, hence the
        // wait.
        home.findViewById(R.id.rl_mine_clear_cache).performClick();
        assertEquals("正在清理缓存中", latestToast());
        waitFor(() -> "0 B".equals(text(home, R.id.tv_mine_clear_cache)));
        assertFalse(cached.exists());
    }

    @Test
    public void aNameFilledOnShowingTheTabAgainEndsItsWait() throws Exception {
        // With an empty name the tab keeps waiting for one; waiting for the stored sex makes sure
        // the first profile load has finished before the server's name is filled in.
        me().userName = "";
        homeController = homeTab("13800000001", "我的");
        home = homeController.get();
        waitFor(() -> !TextUtils.isEmpty(UserPrefs.getInstance().getUserSex()));
        me().userName = "张三";
        // Leaving for another tab and coming back makes the tab ask for the profile again, and
        // that answer now carries the name; the wait dialog must then close.
        tapTab(home, "工作台");
        idle(100);
        tapTab(home, "我的");
        waitFor(() -> "张三".equals(text(home, R.id.tv_mine_name)));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showsTheAvatarTheServerHas() throws Exception {
        me().avatar = server.fileUrl("f1");
        me().sign = "新签名";
        openMineTab();
        // With an avatar URL set, the text avatar shows nothing, and the server's new sign
        // replaces the seed one.
        assertEquals("", text(home, R.id.tv_mine_head_photo));
        assertEquals("新签名", text(home, R.id.tv_mine_autograph));
    }

    @Test
    public void accountSecurityOpensItsPage() throws Exception {
        openMineTab();
        assertEquals(AccountSecurityActivity.class, openFromMine(R.id.rl_mine_account_security).getClass());
    }
}
