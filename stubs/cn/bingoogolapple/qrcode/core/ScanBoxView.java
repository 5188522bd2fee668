package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for BGAQRCode's scan box, written for this project: it shows the tip text only.
 */
public class ScanBoxView extends TextView {

    private String tipText;

    public ScanBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        setText(tipText);
    }

    public String getTipText() {
        return tipText;
    }
}
