package com.telvinex.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telvinex.R;
import com.telvinex.http.bean.CompanyQRBean;

import app.core.base.AppBaseActivity;
import app.prefs.UserPrefs;
import app.looper.SafeHandler;
import app.core.util.JsonUtil;
import d.b.a.a.a_2;
import d.b.a.b.c_2;
import k.a.b_2;

/**
 * Shows a QR code encoding JSON of the main company id and name.
 */
public final class CompanyQRActivity extends AppBaseActivity {

    private ImageView qrImage;
    private SafeHandler qrGenerator;

    private void showQrCode(Bitmap bmp) {
        // A null bitmap means generation failed, so a message is shown instead.
        if (bmp != null) {
            qrImage.setImageBitmap(bmp);
        } else {
            S("生成二维码失败");
        }
    }

    private void generateQrCode(String connectInfo) {
        Bitmap bmp = c_2.d(connectInfo, a_2.g(getContext(), 150.0F));
        // Posted through runOnUiThread so the ImageView is updated on the UI thread, whichever
        // thread runs this.
        runOnUiThread(() -> showQrCode(bmp));
    }

    @Override
    public void U1() {
        String connectInfo = JsonUtil.toJson(new CompanyQRBean(UserPrefs.getInstance().getMainCompanyId(), UserPrefs.getInstance().getMainCompany()));
        b_2.e(connectInfo);
        // Generation is posted to qrGenerator rather than run inline.
        qrGenerator.post(() -> generateQrCode(connectInfo));
    }

    @Override
    public void X1() {
        qrImage = findViewById(R.id.iv_company_qr_code);
        qrGenerator = new SafeHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending generation so it cannot run after the activity is destroyed.
        qrGenerator.removeCallbacksAndMessages(null);
    }

    @Override
    public int S1() {
        return R.layout.company_qr_activity;
    }
}
