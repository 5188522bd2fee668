package com.telvinex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseActivity;
import com.telvinex.R;
import com.telvinex.app.AppBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ImageSelectAdapter;

/**
 * Picks one of the device's pictures (MediaStore images, newest first) and returns its path.
 */
public final class ImageSelectActivity extends AppBaseActivity {

    private static final String KEY_IMAGES = "images";
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    public interface SelectListener {

        void onSelected(List<String> data);

        default void onCancel() {
        }
    }

    public static void start(BaseActivity activity, SelectListener listener) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), (resultCode, data) -> {
            List<String> images = data == null ? null : data.getStringArrayListExtra(KEY_IMAGES);
            if (resultCode == RESULT_OK && images != null && !images.isEmpty()) {
                listener.onSelected(images);
            } else {
                listener.onCancel();
            }
        });
    }

    /** The picked picture (at most one) */
    private final ArrayList<String> selected = new ArrayList<>();
    private ImageSelectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_image_select);
        adapter = new ImageSelectAdapter(this, selected);
        adapter.setOnItemClickListener((view, itemView, position) -> {
            String path = adapter.getItem(position);
            boolean picked = selected.contains(path);
            selected.clear();
            if (!picked) {
                selected.add(path);
            }
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        setRightTitle("确定");
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            toast(R.string.common_permission_fail);
            finish();
        }
    }

    private void loadImages() {
        List<String> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        }
        adapter.setItems(images);
        if (images.isEmpty()) {
            toast("没有找到图片");
        }
    }

    @Override
    public void onRightClick(View view) {
        if (selected.isEmpty()) {
            toast("请选择图片");
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_IMAGES, selected));
        finish();
    }
}
