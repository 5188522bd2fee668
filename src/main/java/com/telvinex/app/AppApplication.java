/*
 * Sets up the app-wide libraries once when the process starts, then forwards low-memory signals to
 * Glide's caches. onCreate calls the static initSdks with the Application. That configures, in
 * order, the title bar style, the refresh header, footer and defaults, toasts, the crash handler,
 * activity tracking, MMKV storage, the HTTP client, Gson type-error reporting, debug logging and a
 * network-loss listener. The HTTP interceptor reads the token from UserPrefs on every request, so
 * a changed token applies to later requests without setting anything up again. The network
 * listener relies on ActivityManager's top-activity tracking, which is initialized earlier in the
 * same method.
 */
package com.telvinex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.http.model.RequestHandler;
import com.telvinex.http.model.RequestServer;
import com.telvinex.other.MaterialHeader;
import com.telvinex.other.SmartBallPulseFooter;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;

import com.telvinex.aop.Log;
import app.prefs.UserPrefs;
import com.bumptech.glide.Glide;
import com.telvinex.manager.ActivityManager;
import com.telvinex.other.AppConfig;
import com.telvinex.other.CrashHandler;
import com.telvinex.other.DebugLoggerTree;
import com.telvinex.other.TitleBarStyle;
import com.telvinex.other.ToastInterceptor;
import com.telvinex.other.ToastStyle;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import okhttp3.OkHttpClient;

/**
 * desc   : 自定义application
 */
public final class AppApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Log("启动耗时")
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化第三方库SDK
        initSdks(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 内存不够时释放内存
        Glide.get(this).onLowMemory();
    }

    /**
     * The trim level is forwarded so Glide can decide how much of its cache to release.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 内存不够时释放内存
        Glide.get(this).onTrimMemory(level);
    }

    /**
     * 初始化一些第三方框架
     */
    public static void initSdks(Application application) {
        // 标题栏框架
        TitleBar.setDefaultStyle(new TitleBarStyle());

        // The header creator ignores the context it is given and builds the header with the
        // application context, tinted with the accent color.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (context, refreshLayout) -> new MaterialHeader(application)
                        .setColorSchemeColors(androidx.core.content.ContextCompat.getColor(application,
                                R.color.common_accent_color)));

        // 设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
                (context, layout) -> new SmartBallPulseFooter(application));

        // 设置全局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer(
                (context, layout) -> layout
                        .setEnableHeaderTranslationContent(true)
                        .setEnableFooterTranslationContent(true)
                        .setEnableFooterFollowWhenNoMoreData(true)
                        .setEnableLoadMoreWhenContentNotFull(false)
                        .setEnableOverScrollDrag(true));

        // 吐司框架
        ToastUtils.init(application, new ToastStyle());
        // 设置调试模式
        ToastUtils.setDebugMode(AppConfig.isDebug());
        // 设置全局的吐司拦截器
        ToastUtils.setInterceptor(new ToastInterceptor());

        CrashHandler.register(application);

        // The onLost callback registered at the end of this method asks this manager for the top
        // activity, so it must be initialized first.
        ActivityManager.getInstance().init(application);

        // mmkv 初始化
        MMKV.initialize(application);

        // 网络请求框架初始化
        EasyConfig.with(new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build())
                // 是否打印日志
                .setLogEnabled(AppConfig.isLogEnable())
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(application))
                // 设置请求重试次数
                .setRetryCount(0)
                // 每次请求时添加授权请求头
                .setInterceptor((api, params, headers) -> headers.put("Authorization", UserPrefs.getInstance().getToken()))
                // 启用配置
                .into();

        // Json 类型解析出错时上报异常
        GsonFactory.setJsonCallback((typeToken, fieldName, jsonToken) -> CrashReport.postCatchedException(
                new IllegalArgumentException("类型解析异常：" + typeToken + "#" + fieldName
                        + "，后台返回的类型为：" + jsonToken)));

        // 添加调试日志框架
        if (AppConfig.isLogEnable()) {
            // A tree is planted only when logging is enabled. Otherwise Timber has no tree, and
            // log calls such as the one in preInitCallback produce no output.
            Timber.plant(new DebugLoggerTree());
        }

        ConnectivityManager manager = androidx.core.content.ContextCompat.getSystemService(application, ConnectivityManager.class);
        // registerDefaultNetworkCallback needs API 24 (N), so older devices, or a null service,
        // get no network-loss toast.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(@NonNull Network network) {
                    // The message shows only when a top activity exists, is a androidx.lifecycle.LifecycleOwner and its
                    // lifecycle state is RESUMED. In every other case the loss passes silently.
                    Activity activity = ActivityManager.getInstance().getTopActivity();
                    // instanceof is also false for a null top activity, so having no activity
                    // returns quietly.
                    if (!(activity instanceof androidx.lifecycle.LifecycleOwner)) {
                        return;
                    }
                    if (((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState() != androidx.lifecycle.Lifecycle.State.RESUMED) {
                        return;
                    }
                    ToastUtils.show(R.string.common_network_error);
                }
            });
        }
    }

    /**
     * A static callback for the X5 web kernel. Its only effect is to log whether view
     * initialization succeeded; onCoreInitFinished does nothing.
     */
    public static QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean result) {
            // x5 内核初始化完成的回调
            Timber.e("x5內核初始化结果 %s", result);
        }

        @Override
        public void onCoreInitFinished() {
        }
    };
}
