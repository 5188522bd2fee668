/*
 * Runs a camera QR scanner and sends each decoded text to the next screen based on its content.
 * start stores the scan type in the intent, and initData reads it back and registers this activity
 * as the scan delegate. onStart starts the camera and two-dimensional decoding, and onStop stops
 * the camera. onScanQRCodeSuccess opens the company-apply screen for company JSON and the QR-login
 * screen for any other text. Empty results and company JSON that fails to parse restart decoding
 * instead. The flashlight state lives only in the toggle's label text, and the brightness callback
 * adds or removes a hint line on the scan box tip.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.gson.JsonParseException;
import com.telvinex.R;
import com.telvinex.http.bean.CompanyQRBean;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.json.JsonUtil;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import timber.log.Timber;

/**
 * Scanner screen: scan callbacks arrive through QRCodeView.Delegate, and each decoded text is routed by its
 * content.
 */
public final class ScanActivity extends AppBaseActivity
        implements QRCodeView.Delegate {

    /**
     * Intent key written by start and read back in initData; both sides must use the same key.
     */
    private static final String EXTRA_TYPE = "type";

    /**
     * The int is stored under EXTRA_TYPE and read back into scanType in initData.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    private ZXingView zxingView;
    private TextView flashlightToggle;

    private int scanType;

    @Override
    public int getLayoutId() {
        return R.layout.scan_activity;
    }

    @Override
    public void initView() {
        zxingView = findViewById(R.id.zv_scan);
        flashlightToggle = findViewById(R.id.tv_scan_flashlight);
        setOnClickListener(flashlightToggle);
    }

    @Override
    public void initData() {
        scanType = getInt(EXTRA_TYPE);

        // Scan results, camera errors and brightness changes reach the Delegate methods below only
        // after this registration.
        zxingView.setDelegate(this);
        zxingView.getScanBoxView().setTipText("对准二维码到框内，即可扫描");
        // INVISIBLE rather than GONE keeps the toggle's layout space on devices without a flash.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // 不支持闪光灯
            flashlightToggle.setVisibility(View.INVISIBLE);
        } else {
            flashlightToggle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera runs only between onStart and onStop. The scan rect, the two-dimensional type
        // (no extra hints) and then spotting are set up each time the screen becomes visible.
        zxingView.startCamera();
        zxingView.showScanRect();
        zxingView.setType(cn.bingoogolapple.qrcode.core.BarcodeType.TWO_DIMENSION, null);
        zxingView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        // The camera is released before super.onStop so it is free as soon as the screen is
        // hidden.
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has assigned the view.
        if (zxingView != null) {
            zxingView.onDestroy();
        }
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        // The on/off state is read from the label. If it shows the "close" text the light is on,
        // so it is closed and the label flips. Any other text, including the layout's initial
        // label, opens the light.
        if (view == flashlightToggle) {
            if ("关闭手电筒".equals(flashlightToggle.getText().toString())) {
                zxingView.closeFlashlight();
                flashlightToggle.setText("打开手电筒");
            } else {
                zxingView.openFlashlight();
                flashlightToggle.setText("关闭手电筒");
            }
        }
    }

    /**
     * 震动200ms
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The argument is the duration in milliseconds.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Null counts as empty here. startSpot resumes decoding so the user can aim again without
        // leaving the screen.
        if (TextUtils.isEmpty(result)) {
            toast("未检测到有效二维码");
            zxingView.startSpot();
            return;
        }
        Timber.d("扫描结果为：%s", result);
        // The vibration happens before routing, so it also fires for company JSON that later fails
        // to parse.
        vibrate();
        // Company codes are detected by plain substring checks before JSON parsing. If parsing
        // then fails, scanning starts again as for an empty result. Any other text goes to
        // LoginQRPCActivity unchanged.
        if (result.contains("companyId") && result.contains("companyName")) {
            CompanyQRBean companyQRBean = null;
            try {
                companyQRBean = JsonUtil.fromJson(result, CompanyQRBean.class);
            } catch (JsonParseException e) {
                // Not a company record: handled below as none
            }
            if (companyQRBean != null) {
                // Decoding is not resumed after handing off to the company screen.
                CompanyApplyActivity.start(getContext(), companyQRBean.getCompanyId(), companyQRBean.getCompanyName());
            } else {
                toast("未检测到有效二维码");
                zxingView.startSpot();
            }
        } else {
            // The raw scanned text is passed unchanged, and decoding is not resumed on this path.
            LoginQRPCActivity.start(this.getActivity(), result);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean tip) {
        // The hint is tracked by string containment on the current tip. For example, base tip "T"
        // becomes "T\n环境过暗，请打开闪光灯" when dark, and cutting at indexOf brings it back to "T".
        String tipText = zxingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (tip) {
            // The check stops repeated dark callbacks from appending the hint more than once.
            if (!tipText.contains(ambientBrightnessTip)) {
                zxingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            // Only text before the hint is kept, so anything added after the hint is also removed.
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zxingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only a toast is shown; the screen stays open.
        toast("打开摄像头出错");
    }
}
