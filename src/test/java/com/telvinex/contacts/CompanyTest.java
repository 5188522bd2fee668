/*
 * Checks the other-teams list and leaving a team, both when the server agrees and when it refuses,
 * and the company QR code reached from the invite screens. A shared helper walks to the leave
 * screen and gives a reason; a second helper confirms through the dialog. The QR test decodes the
 * shown bitmap with the library's ZXing scanner and parses the JSON it carries.
 */
package com.telvinex.contacts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvinex.R;
import com.telvinex.http.bean.CompanyQRBean;
import com.telvinex.json.JsonUtil;

import org.junit.Test;

import app.prefs.UserPrefs;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Other teams, leaving one, and the company's QR code for inviting */
public class CompanyTest extends ContactsTestCase {

    /** Opens the leave screen of the sub-company from the other-teams list, reason given */
    private Activity leaveSubCompany() throws Exception {
        // This seed user belongs to two other teams, one of them the sub-company.
        Activity home = contactsTab("13800000051");
        tap(home, "其他团队 （2）");
        Activity other = next("CompanyOtherActivity");
        // The row holding the sub-company's name; its action button opens the leave screen.
        View row = (View) await(other, "青松物流有限公司").getParent();
        row.findViewById(R.id.tv_company_other_item_make).performClick();
        // Gives the started leave screen time to be recorded before it is followed.
        idle(600);
        Activity leave = next("CompanyLeaveActivity");
        View confirm = leave.findViewById(R.id.btn_company_leave_confirm);
        // A reason must be given before the team can be left.
        assertFalse(confirm.isEnabled());
        ((EditText) leave.findViewById(R.id.et_company_leave_reasons)).setText("调岗");
        assertTrue(confirm.isEnabled());
        // Also picks one of the listed reasons on top of the typed one.
        tap(leave, "职业发展");
        return leave;
    }

    /**
     * Taps confirm, waits for the dialog, then agrees to "退出" in it.
     */
    private static void confirmLeave(Activity leave) {
        leave.findViewById(R.id.btn_company_leave_confirm).performClick();
        idle(600);
        findViewByText(dialog(), "退出").performClick();
    }

    @Test
    public void leavingATeamRemovesIt() throws Exception {
        confirmLeave(leaveSubCompany());
        // The server drops the c52 staff entry, and the user keeps exactly one company.
        waitFor(() -> server.state.staffOf("u51", "c52") == null);
        assertEquals(1, server.state.staffOf(server.state.user("u51")).size());
        // Leaving logs the user out.
        waitFor(() -> UserPrefs.getInstance().getToken().isEmpty());
        next("LoginActivity");
    }

    @Test
    public void leavingIsRefusedOnceOutOfTheTeam() throws Exception {
        Activity leave = leaveSubCompany();
        // Meanwhile the company lets the member go.
        server.state.staffOf("u51", "c52").resigned = true;
        confirmLeave(leave);
        // The server's refusal is shown and the user stays logged in.
        waitToast("你不是该团队成员");
        // No screen is started, so the login screen is never reached.
        assertNull(followStartedActivity());
        assertFalse(UserPrefs.getInstance().getToken().isEmpty());
    }

    @Test
    public void inviteShowsTheCompanyQrCode() throws Exception {
        // Walks organisation, 市场部, 邀请成员 and 团队二维码 to reach the QR screen.
        Activity home = contactsTab("13800000001");
        tap(home, "组织架构");
        Activity list = next("ContactsListActivity");
        tap(list, "市场部");
        Activity office = next("ContactsOfficeActivity");
        tap(office, "邀请成员");
        Activity invite = next("CompanyInviteActivity");
        tap(invite, "团队二维码");
        Activity qr = next("CompanyQRActivity");
        ImageView code = qr.findViewById(R.id.iv_company_qr_code);
        // The code image is set asynchronously.
        waitFor(() -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();

        // The scanner reads it back as the company's id and name.
        String[] read = {null};
        // Built without attributes and used only to decode a bitmap; the camera callbacks are left
        // empty.
        ZXingView scanner = new ZXingView(qr, null);
        scanner.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                read[0] = result;
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
            }
        });
        scanner.decodeQRCode(bitmap);
        // The decoded text reaches the delegate asynchronously.
        waitFor(() -> read[0] != null);
        // The code carries the company as JSON, read back into the same bean.
        CompanyQRBean bean = JsonUtil.fromJson(read[0], CompanyQRBean.class);
        assertEquals("c1", bean.getCompanyId());
        assertEquals("星河科技有限公司", bean.getCompanyName());
    }
}
