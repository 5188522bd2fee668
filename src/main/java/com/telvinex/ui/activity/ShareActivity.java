/*
 * Shows a QR code for the fixed text SHARE_TEXT and lets the user save it or copy the text.
 * initData starts QrCodeTask, which encodes the bitmap off the UI thread and puts it into the
 * ImageView in onPostExecute. The save button takes that bitmap back from the ImageView's drawable
 * and passes it to saveBitmapToGallery. That method writes a PNG to the app's external pictures
 * directory, inserts it into MediaStore and then broadcasts a media scan. The copy button puts the
 * same text on the clipboard, and onDestroy cancels the task.
 */
package com.telvinex.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telvinex.R;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.hjq.toast.ToastUtils;

import timber.log.Timber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("ResultOfMethodCallIgnored")
public final class ShareActivity extends AppBaseActivity {

    /** What the QR code holds and the copy button copies */
    private static final String SHARE_TEXT = "testQrCode";

    /**
     * Static, so it only needs a Context and a bitmap. The file name is fixed, so each save
     * overwrites the previous file.
     */
    public static void saveBitmapToGallery(Context mContext, Bitmap bitmap) {
        File file = null;
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String fileName = "分享伟班.png";
        // The parent directory is created before the stream is opened, so FileOutputStream does
        // not fail on a missing folder.
        file = new File(dir.getPath() + "/" + fileName);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            Timber.e("写入位置目录" + dir.getPath() + "/" + fileName);
        } catch (IOException e) {
            e.printStackTrace();
            // After a write failure the exception message is toasted, and the MediaStore step
            // below still runs on whatever file exists.
            ToastUtils.show(e.getMessage());
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // insertImage copies the file into MediaStore; it answers null when that fails.
            if (MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null) != null) {
                ToastUtils.show("保存成功，请您到 相册/图库 中查看");
            } else {
                ToastUtils.show("保存失败");
            }
        } catch (FileNotFoundException e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
        // The scan broadcast is sent whatever the MediaStore result was.
        mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getPath()))));
    }

    private ImageView qrCodeImage;
    private Button saveButton;
    private Button copyButton;

    @Override
    public int getLayoutId() {
        return R.layout.share_activity;
    }

    @Override
    public void initView() {
        qrCodeImage = findViewById(R.id.iv_share_qrcode);
        saveButton = findViewById(R.id.btn_share_save);
        copyButton = findViewById(R.id.btn_share_copy);
        setOnClickListener(saveButton, copyButton);
    }

    @Override
    public void initData() {
        generateQrCode();
    }

    /**
     * Kept so onDestroy can cancel it.
     */
    private QrCodeTask qrCodeTask;

    private void generateQrCode() {
        qrCodeTask = new QrCodeTask();
        qrCodeTask.execute();
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取系统的剪贴板
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("Label", text);
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
    }

    @Override
    public void onDestroy() {
        if (qrCodeTask != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the ImageView
            // is not touched after destruction.
            qrCodeTask.cancel(true);
        }
        qrCodeTask = null;
        super.onDestroy();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            // The drawable stays null until the task has delivered its bitmap, so earlier clicks
            // do nothing. The cast relies on setImageBitmap wrapping the bitmap in a
            // BitmapDrawable.
            if (qrCodeImage.getDrawable() != null) {
                // The save runs synchronously on the UI thread between these two calls.
                showDialog();
                saveBitmapToGallery(this, ((BitmapDrawable) qrCodeImage.getDrawable()).getBitmap());
                hideDialog();
            }
        } else if (view == copyButton) {
            copyToClipboard(SHARE_TEXT);
            toast("链接已复制，快去分享吧");
        }
    }

    /**
     * An inner class, so it can reach ShareActivity.this for the dp conversion and qrCodeImage.
     * The private constructor means only the enclosing activity creates it.
     */
    public final class QrCodeTask extends AsyncTask<Void, Void, Bitmap> {

        private QrCodeTask() {
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // Skips encoding when cancellation happened before the work started.
            if (isCancelled()) {
                return null;
            }
            // The side length is 158dp converted for the screen density; for example, at density
            // 3.0 it is 474 px. Modules are drawn black.
            return QRCodeEncoder.syncEncodeQRCode(SHARE_TEXT, BGAQRCodeUtil.dp2px(ShareActivity.this, 158.0F), Color.BLACK);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (isCancelled()) {
                return;
            }
            if (bitmap != null) {
                // 显示二维码
                qrCodeImage.setImageBitmap(bitmap);
            } else {
                // A null bitmap means the encoder produced nothing.
                toast("生成英文二维码失败");
            }
        }
    }

}
