/*
 * Scans a PC log-in code as the first seed user, then permits or refuses that log-in on the
 * confirmation screen and checks the server's pcLogins record. scanPcCode feeds a generated QR
 * bitmap to the scanner, keeps the scan screen in a field and returns the confirmation screen that
 * follows.
 */
package com.telvinex.start;

import com.telvinex.R;
import com.telvinex.ui.activity.LoginQRPCActivity;
import com.telvinex.ui.activity.ScanActivity;

import org.junit.Test;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Scanning a PC log-in code, then permitting or refusing that log-in */
public class PcLogInTest extends StartTestCase {

    /**
     * Kept so that permit can check the scan screen closes as well.
     */
    private ScanActivity scan;

    private LoginQRPCActivity scanPcCode() throws Exception {
        logIn("13800000001");
        scan = open(ScanActivity.class, null);
        ZXingView scanner = scan.findViewById(R.id.zv_scan);
        scanner.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("pc-login-0001", 300));
        return follow(LoginQRPCActivity.class);
    }

    @Test
    public void permit() throws Exception {
        LoginQRPCActivity screen = scanPcCode();
        click(screen, R.id.btn_login_qrpc_permit);
        waitFor(screen::isFinishing);
        assertTrue(scan.isFinishing());
        // Permitting stores status 1 together with the permitting user, u1.
        assertEquals(1, server.state.pcLogins.get(0).status);
        assertEquals("u1", server.state.pcLogins.get(0).userId);
    }

    @Test
    public void refuse() throws Exception {
        LoginQRPCActivity screen = scanPcCode();
        click(screen, R.id.btn_login_qrpc_refuse);
        waitFor(screen::isFinishing);
        // Refusing stores status 2.
        assertEquals(2, server.state.pcLogins.get(0).status);
    }
}
