/*
 * Shows a QR code for the user's main company. initData turns the company id and name from
 * UserPrefs into JSON and posts the encoding to a SafeHandler. The 150 dp bitmap is then shown on
 * the UI thread, or a toast reports the failure. onDestroy drops any encoding still pending.
 */
package com.telvinex.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telvinex.R;
import com.telvinex.http.bean.CompanyQRBean;

import com.telvinex.app.AppBaseActivity;
import app.prefs.UserPrefs;
import app.looper.SafeHandler;
import com.telvinex.json.JsonUtil;
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import timber.log.Timber;

public final class CompanyQRActivity extends AppBaseActivity {

    private ImageView qrImage;
    private SafeHandler qrGenerator;

    private void showQrCode(Bitmap bmp) {
        if (bmp != null) {
            qrImage.setImageBitmap(bmp);
        } else {
            toast("生成二维码失败");
        }
    }

    private void generateQrCode(String connectInfo) {
        Bitmap bmp = QRCodeEncoder.syncEncodeQRCode(connectInfo, BGAQRCodeUtil.dp2px(getContext(), 150.0F));
        // runOnUiThread keeps the ImageView update on the main thread, whichever thread the
        // handler runs this on.
        runOnUiThread(() -> showQrCode(bmp));
    }

    @Override
    public void initData() {
        String connectInfo = JsonUtil.toJson(new CompanyQRBean(UserPrefs.getInstance().getMainCompanyId(), UserPrefs.getInstance().getMainCompany()));
        Timber.e(connectInfo);
        qrGenerator.post(() -> generateQrCode(connectInfo));
    }

    @Override
    public void initView() {
        qrImage = findViewById(R.id.iv_company_qr_code);
        qrGenerator = new SafeHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending posts are removed so no encoding starts after the activity is destroyed.
        qrGenerator.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_qr_activity;
    }
}
