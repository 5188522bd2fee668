/*
 * Launch screen that, once privacy consent is recorded, initialises SDKs and forwards to the right
 * start page. initActivity first closes a second launcher instance opened over an existing task.
 * initData sets the build-type label, clears the push-alias flag and compares the stored consent
 * value. If it matches, SDK setup and delayed navigation run straight away. Otherwise a privacy
 * dialog runs them on agreement and finishes on refusal. Navigation picks register, login, guide
 * or home from stored preferences after 700 ms, then closes the splash. Back presses are ignored.
 */
package com.telvinex.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppApplication;
import com.telvinex.ui.dialog.PrivacyDialog;
import com.hjq.widget.view.SlantedTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import com.telvinex.app.AppBaseActivity;
import com.telvinex.other.AppConfig;
import app.prefs.UserPrefs;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import sdk.UnidentifiedSdk;

import java.util.HashMap;

/**
 * 启动页
 */
public final class SplashActivity extends AppBaseActivity {

    /**
     * Visible only in debug builds.
     */
    private SlantedTextView debugLabel;

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initView() {
        debugLabel = findViewById(R.id.iv_splash_debug);
    }

    @Override
    public void initData() {

        // 设置调试标签
        debugLabel.setText(AppConfig.getBuildType().toUpperCase());
        // The label text is the upper-cased build type, for example "debug" becomes "DEBUG".
        // INVISIBLE keeps its layout space.
        if (AppConfig.isDebug()) {
            debugLabel.setVisibility(View.VISIBLE);
        } else {
            debugLabel.setVisibility(View.INVISIBLE);
        }

        // Cleared on every launch, so anything reading this flag sees it unset until it is set
        // again.
        UserPrefs.getInstance().setPushAliasIsSet(false);
        String ruleRead = UserPrefs.getInstance().getRuleRead();
        // The stored value must equal this exact string. Any other value, including none, shows
        // the dialog again.
        if ("20220104".equals(ruleRead)) {

            // 初始化 SDK
            initThirdPartySdks(getApplication());
            // 处理跳页逻辑
            scheduleNavigation();

        } else {
            // SDKs are not initialised until the user agrees.
            new PrivacyDialog.Builder(getContext())
                    .setTitle("隐私政策")
                    .setConfirm("同意")
                    .setCancel("拒绝")
                    .setListener(new PrivacyDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            // Same order as the accepted path: record consent, then initialise
                            // SDKs, then schedule navigation.
                            UserPrefs.getInstance().setRuleRead();
                            initThirdPartySdks(getApplication());
                            scheduleNavigation();
                        }

                        @Override
                        public void onCancel() {
                            // Refusing closes the splash without any SDK setup or navigation.
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Both call sites run only after consent is known, so no SDK listed here starts earlier.
     */
    private void initThirdPartySdks(Application application) {
        // 初始化 SDK
        UnidentifiedSdk.init(application, AppConfig.isLogEnable());
        HashMap<String, Object> map = new HashMap<>();
        // These settings are passed before initX5Environment so they are in place when the
        // environment starts. setDownloadWithoutWifi also allows downloads over mobile data.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(application, AppApplication.preInitCallback);
        // Crash reporting is skipped in debug builds, and the last argument turns off Bugly's own
        // debug mode.
        if (!AppConfig.isDebug()) {
            // Bugly初始化
            CrashReport.initCrashReport(application, AppConfig.getBuglyId(), false);
        }
    }

    /**
     * 处理跳页逻辑
     */
    private void scheduleNavigation() {
        // 延迟 700 毫秒
        postDelayed(() -> {
            // 判断是否登录
            if (TextUtils.isEmpty(UserPrefs.getInstance().getToken())) {
                // 跳转到注册页
                RegisterActivity.start(SplashActivity.this);
            } else {
                // 判断公司信息
                if (TextUtils.isEmpty(UserPrefs.getInstance().getMainCompany())) {
                    // A token is stored but no main company: LoginActivity. With both present, the
                    // guide flag chooses between the guide pages and home.
                    LoginActivity.start(getContext());
                } else if (!UserPrefs.getInstance().isGuideShown()) {
                    // First time on the home screen: the guide pages lead there
                    startActivity(GuideActivity.class);
                } else {
                    // 已选择公司跳首页
                    HomeActivity.start(getContext());
                }
            }
            // Runs after every branch, so the splash never stays in the back stack.
            finish();
        }, 700);
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // Hides the system bars for a full-screen splash.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * The empty body swallows back presses, so the user cannot leave during the delay or the
     * dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initActivity() {
        // Returning here skips super.initActivity() entirely. The finished splash does no further setup over
        // the existing task.
        if (!isTaskRoot()) {
            // Only a launcher MAIN intent counts as a relaunch here; other intents fall through to
            // normal setup.
            Intent intent = getIntent();
            // 已有任务栈时从桌面图标再次启动，直接关闭启动页
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        super.initActivity();
    }

    @Deprecated
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
