/*
 * Shows a head photo from a URL, or a default drawable when none is given, and lets the user
 * replace it. A right click, throttled by the same advice pattern as the other screens, opens a
 * bottom menu. Choice 0 takes a photo with CameraActivity and choice 1 picks one with
 * ImageSelectActivity; both paths pass the file to ImageCropActivity for a 400 by 400 crop. The
 * cropped file is uploaded with UpdateImageApi and shown in place once the server answers true.
 * The static startCrop, upload and getHeadPhotoView helpers let callbacks reach the private steps
 * and the view.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.aop.SingleClickAspect;
import com.telvinex.http.api.UpdateImageApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.MenuDialog;
import com.hjq.base.BaseDialog;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.image.ImageLoader;
import com.telvinex.util.PathUtils;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.base.action.AnimAction;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.List;

import app.ui.listener.HeadPhotoMenuListener;
import app.ui.listener.HeadPhotoSelectListener;

/**
 *  头像
 */
public final class HeadPhotoActivity extends AppBaseActivity {

    private static JoinPoint.StaticPart staticPart;
private static Annotation annotationCache;
/**
 * Intent extra key shared by start(), which writes the URL, and initData(), which reads it back.
 */
private static final String URL_KEY = "url";

    private ImageView headPhotoView;

    @Override
    public int getLayoutId() {
        return R.layout.head_photo_activity;
    }

    @Override
    public void initView() {
        headPhotoView = findViewById(R.id.iv_head_photo);
    }

    @Override
    public void initData() {
        String url = getString(URL_KEY);
        // A null URL and an empty URL both fall back to the bundled default_icon drawable.
        if (TextUtils.isEmpty(url)) {
            ImageLoader.loadDrawable(getContext(), headPhotoView, ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null), null);
        } else {
            ImageLoader.loadUrl(getContext(), headPhotoView, url, new RequestOptions());
        }
    }

    /**
     * Callers pass the URL of the current photo; initData then chooses between it and the default
     * icon.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HeadPhotoActivity.class);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    @SingleClick
    @Override
    public void onRightClick(View view) {
        try {
            // The clicked view is the join point's only argument and ends up inside the throttle
            // tag.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = annotationCache;
            if (annotation == null) {
                // Runs only while annotationCache is null; a lookup failure is caught below and
                // rethrown unchanged.
                annotation = HeadPhotoActivity.class.getDeclaredMethod("onRightClick", View.class)
                        .getAnnotation(SingleClick.class);
                annotationCache = annotation;
            }
            onRightClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only ends the catch block.
            throw rethrow(throwable);
        }
    }

    private static final  void showMenu(HeadPhotoActivity headPhotoActivity, View view, JoinPoint joinPoint) {
        // The menu order fixes the positions onMenuSelected checks: 0 is camera, 1 is album.
        new MenuDialog.Builder(headPhotoActivity)
                .setList("拍照", "从相册中选择")
                .setListener(new HeadPhotoMenuListener(headPhotoActivity))
                .setGravity(Gravity.BOTTOM)
                // 设置动画
                .setAnimStyle(AnimAction.ANIM_BOTTOM)
                .show();
    }

    private static final void onRightClickAdvice(HeadPhotoActivity headPhotoActivity, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // 以类名、方法名和参数作为点击标识
        Signature signature = proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ");
                builder.append(arg);
            }
        }
        // The tag is "com.telvinex.ui.activity.HeadPhotoActivity.onRightClick(" + view + ")". A
        // repeat within value() ms on the same view opens no second menu.
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Example with value() of 500: two taps on the same view 200 ms apart build identical
        // tags, so the second fails the time check and is only logged, and only one menu opens. A
        // tap that follows a click on another screen meets a different stored tag and is handled
        // at once.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect))) {
            // 间隔时间内同一处的重复点击不再处理
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Time and tag are updated only for accepted clicks, so the window always starts at the
        // last menu actually opened.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        showMenu(headPhotoActivity, view, proceedingJoinPoint);
    }

    /**
     * Positions other than 0 and 1 do nothing. Position 0 crops through the static startCrop,
     * which reaches the private startCropActivity via HeadPhotoActivity.this.
     */
    public void onMenuSelected(BaseDialog dialog, int position, String menu) {
        if (position == 0) {
            CameraActivity.start(this, new CameraActivity.CameraCallback() {

                @Override
                public void onSelected(File file) {
                    startCrop(HeadPhotoActivity.this, file);
                }

                @Override
                public void onError(String details) {
                    // A camera error is shown to the user as a toast with the given details, and
                    // nothing is cropped.
                    toast(details);
                }
            });
        } else if (1 == position) {
            ImageSelectActivity.start(this, new HeadPhotoSelectListener(this));
        }
    }

    /**
     * Only the first path is cropped, so the list must hold at least one entry; get(0) on an empty
     * list throws IndexOutOfBoundsException.
     */
    public void onImagesSelected(List<String> data) {
        startCropActivity(new File(data.get(0)));
    }

    public static void startCrop(HeadPhotoActivity headPhotoActivity, File file) {
        headPhotoActivity.startCropActivity(file);
    }

    private void startCropActivity(File file) {
        // The crop is requested as 400 by 400. The callback turns the returned content Uri into a
        // file path before uploading.
        ImageCropActivity.start(this, file, 400, 400, new ImageCropActivity.CropCallback() {
            @Override
            public void onCrop(Uri fileUri, String fileName) {
                // The upload needs a File, so the Uri is resolved to a filesystem path first.
                String path = PathUtils.getPath(getContext(), fileUri);
                // Logs the Uri, file name and resolved path together at error level, so a bad
                // conversion shows up in one entry.
                Timber.e("uri : " + fileUri + "\n" + "fileName : " + fileName + "\n" + "absolutePath : " + path);
                upload(HeadPhotoActivity.this, new File(path));
            }

            @Override
            public void onError(String details) {
                toast(details);
            }
        });
    }

    public static void upload(HeadPhotoActivity headPhotoActivity, File file) {
        headPhotoActivity.uploadHeadPhoto(file);
    }

    /**
     * file is final so the success callback can show the same local file once the server has
     * accepted it, with no download.
     */
    private void uploadHeadPhoto(final File file) {
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(file))
                .request(new HttpCallback<HttpData<Boolean>>(this) {

                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        // getData() is unboxed here, so a response with null data throws
                        // NullPointerException. A false value leaves the current picture as it
                        // was.
                        if (result.getData()) {
                            ImageLoader.loadFile(getContext(), HeadPhotoActivity.getHeadPhotoView(HeadPhotoActivity.this), file, null);
                        }
                    }
                });
    }

    /**
     * Static accessor that lets the anonymous upload callback reach the private view through the
     * outer instance.
     */
    public static ImageView getHeadPhotoView(HeadPhotoActivity headPhotoActivity) {
        return headPhotoActivity.headPhotoView;
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable leave unchanged, with no throws clause at the
        // call site.
        throw (T) thrown;
    }

    static {
        // Sets staticPart during class initialization, before onRightClick can run.
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("HeadPhotoActivity.java", HeadPhotoActivity.class);
        // The signature gives the advice this class name and "onRightClick" for the tag.
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onRightClick", "com.telvinex.ui.activity.HeadPhotoActivity", "android.view.View", "view", "", "void"), 68);
    }
}
