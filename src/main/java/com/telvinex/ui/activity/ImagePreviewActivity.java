/*
 * Shows a list of picture urls in a ViewPager2, one page each, with a "position/total" indicator
 * that follows the paging. start routes through WovenStart.log to startBody. startBody drops empty
 * lists, clamps the index and passes the urls and index as extras. initData reads them back, fills
 * an ImagePreviewAdapter and opens at the given page.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.telvinex.R;
import com.telvinex.aop.Log;
import com.telvinex.aop.WovenStart;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.ui.adapter.ImagePreviewAdapter;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.listener.ImagePreviewLauncher;

/**
 * 图片预览: the given pictures one per page, starting at the given one, with "n/total" below.
 */
public final class ImagePreviewActivity extends AppBaseActivity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_INDEX = "index";

    /**
     * A single url opens as a one-page list at index 0.
     */
    public static void start(Context context, String url) {
        start(context, Collections.singletonList(url), 0);
    }

    @Log
    public static void start(Context context, List<String> urls, int index) {
        JoinPoint joinPoint = WovenStart.joinPoint(ImagePreviewActivity.class, "start",
                new Class<?>[]{Context.class, List.class, int.class}, context, urls, index);
        WovenStart.log(new ImagePreviewLauncher(new Object[]{context, urls, index, joinPoint}));
    }

    /** The body of start(Context, List, int), run by ImagePreviewLauncher through LogAspect */
    public static void startBody(Context context, List<String> urls, int index, JoinPoint joinPoint) {
        // A null or empty list returns without starting any screen.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Copies into an ArrayList, which putStringArrayListExtra requires whatever List type the
        // caller passed.
        intent.putStringArrayListExtra(EXTRA_IMAGES, new ArrayList<>(urls));
        // Clamps the index into the list: with 3 urls, 5 becomes 2 and -1 becomes 0.
        intent.putExtra(EXTRA_INDEX, Math.max(0, Math.min(index, urls.size() - 1)));
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager2 pagerView;
    private TextView indicatorView;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initView() {
        pagerView = findViewById(R.id.vp_image_preview_pager);
        indicatorView = findViewById(R.id.tv_image_preview_indicator);
    }

    @Override
    protected void initData() {
        List<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(this);
        adapter.setItems(images);
        pagerView.setAdapter(adapter);
        // Keeps the indicator in step with the paging. position is 0-based, so the second of 4
        // pages reads "2/4".
        pagerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setText((position + 1) + "/" + adapter.countItems());
            }
        });
        // false jumps straight to the page without a scroll animation. The index read back here is
        // the one clamped in startBody.
        pagerView.setCurrentItem(getInt(EXTRA_INDEX), false);
        // Also sets the indicator directly for the opening page, from the item the pager reports;
        // index 2 of 3 shows "3/3".
        indicatorView.setText((pagerView.getCurrentItem() + 1) + "/" + adapter.countItems());
    }
}
