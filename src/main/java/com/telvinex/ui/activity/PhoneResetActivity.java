/*
 * Shows the stored phone number and drives the change. A click on the change button opens a
 * password dialog, a verified password opens the change-phone dialog, and a successful change
 * clears user data and moves to the login screen. The dialogs' listeners live in separate classes
 * and reach this activity's private request methods through the public static Access methods.
 * onClick runs through the shared SingleClickAspect repeat check and start through LogAspect, both
 * via AspectJ join points prepared once in the static initializer. Each network request is posted
 * with EasyHttp.post(this).
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvinex.R;
import com.telvinex.aop.LogAspect;
import com.telvinex.aop.SingleClickAspect;
import com.telvinex.http.api.PhoneApi;
import com.telvinex.http.api.PhoneSMSApi;
import com.telvinex.http.api.VerifyPassApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.InputDialog;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.CountdownView;

import com.telvinex.aop.Log;
import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.manager.ActivityManager;
import app.prefs.UserPrefs;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import timber.log.Timber;

/**
 *    desc   : 手机号重置
 */
public final class PhoneResetActivity extends AppBaseActivity {

    /**
     * Static parts and lazily cached annotations for start and onClick, each annotation staying
     * null until its method first runs.
     */
    private static JoinPoint.StaticPart startJoinPoint;
    private static Annotation startAnnotation;
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static Annotation onClickAnnotation;

    private TextView phoneText;
    /**
     * Kept so showPasswordDialog can match the clicked view by identity.
     */
    private Button changeButton;

    /**
     * These Access methods are public static entry points for PasswordDialogListener,
     * ChangePhoneDialogListener and VerifyPassCallback. Each takes the activity explicitly and
     * forwards its arguments unchanged to a private method.
     */
    public static void verifyPassAccess(PhoneResetActivity activity, String password) {
        activity.verifyPassword(password);
    }

    public static void changePhoneAccess(PhoneResetActivity activity, BaseDialog dialog, String phone, String code) {
        activity.changePhone(dialog, phone, code);
    }

    public static void sendSmsAccess(PhoneResetActivity activity, String phone, CountdownView view) {
        activity.requestSmsCode(phone, view);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PhoneResetActivity.java", PhoneResetActivity.class);
        startJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "start", "com.telvinex.ui.activity.PhoneResetActivity", "android.content.Context", "context", "", "void"), 35);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvinex.ui.activity.PhoneResetActivity", "android.view.View", "view", "", "void"), 63);
    }

    static {
        initJoinPoints();
    }

    @Override
    public int getLayoutId() {
        return R.layout.phone_reset_activity;
    }

    @Override
    public void initView() {
        phoneText = findViewById(R.id.tv_phone_reset_phone);
        // Stores the button in changeButton and registers it with the base class click handling in
        // the same expression.
        setOnClickListener(changeButton = findViewById(R.id.btn_phone_reset_change));
    }

    @Override
    public void initData() {
        // Filled once from UserPrefs, after initView has bound phoneText.
        phoneText.setText(UserPrefs.getInstance().getPhone());
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // A fresh join point for each click with the view as its only argument, so clicks on
            // different views give different tags.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = PhoneResetActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickWithCheck(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void verifyPassword(String password) {
        // The activity serves both as the callback's activity and as its OnHttpListener. On a true
        // answer the callback opens the change-phone dialog.
        EasyHttp.post(this)
                .api(new VerifyPassApi().setPassword(password))
                .request(new VerifyPassCallback(this, this));
    }

    private void requestSmsCode(String phone, CountdownView view) {
        EasyHttp.post(this)
                .api(new PhoneSMSApi().setPhone(phone))
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        // The countdown starts only on a true answer. A false answer leaves the
                        // view as it was.
                        if (data.getData()) {
                            // 验证码发送成功
                            view.start();
                        }
                    }
                });
    }

    private void changePhone(BaseDialog dialog, String phone, String code) {
        EasyHttp.post(this)
                .api(new PhoneApi().setPhone(phone).setCode(code))
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        // On false nothing happens and the change-phone dialog stays open.
                        if (data.getData()) {
                            PhoneResetActivity.this.toast("更换手机号成功");
                            // 当前的弹窗
                            dialog.dismiss();

                            // 清空用户部分信息
                            UserPrefs.getInstance().clear();

                            // 结束界面栈
                            ActivityManager.getInstance().finishActivity(AccountSecurityActivity.class);
                            ActivityManager.getInstance().finishActivity(HomeActivity.class);

                            // The login screen is started and this activity finished only after
                            // the user data has been cleared above.
                            LoginActivity.start(PhoneResetActivity.this.getContext());
                            PhoneResetActivity.this.finish();
                        }
                    }
                });
    }

    private static final void showPasswordDialog(PhoneResetActivity activity, View view, JoinPoint joinPoint) {
        // Only the change button opens the dialog. Any other view passed through onClick does
        // nothing.
        if (view == activity.changeButton) {
            // Auto-dismiss is off, so a rejected entry keeps the dialog open.
            // PasswordDialogListener closes it itself on a valid entry or on cancel.
            new InputDialog.Builder(activity)
                    .setTitle("请输入密码")
                    .setContent("如果忘记密码，请退出登陆，点击忘记密码，使用短信验证码重置密码")
                    .setInputRegex("\\S+")
                    .setHint("请输入")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setAutoDismiss(false)
                    .setListener(new PasswordDialogListener(activity))
                    .show();
        }
    }

    /**
     * start does not open the screen itself. It packs the context and join point into an
     * AspectClosure and hands the result, with the Log annotation, to LogAspect.aroundJoinPoint.
     */
    @Log
    public static void start(Context context) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, context);
            LogAspect aspect = LogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new AspectClosure(new Object[]{context, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = PhoneResetActivity.class.getDeclaredMethod("start", Context.class).getAnnotation(Log.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the password dialog unless the same tag was recorded within SingleClick.value()
     * milliseconds. The aspect's last time and tag are shared with the dialog listeners, so a
     * dialog click in between resets the comparison.
     */
    private static final void onClickWithCheck(PhoneResetActivity activity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Signature signature = proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder sb = new StringBuilder(className + "." + methodName);
        sb.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i == 0) {
                sb.append(arg);
            } else {
                sb.append(", ");
                sb.append(arg);
            }
        }
        sb.append(")");
        String tag = sb.toString();
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(singleClickAspect);
        long interval = singleClick.value();
        // Example: with value() 500, a click at 1000 followed by a second click on the same button
        // at 1300 gives a gap of 300. That second click is only logged. A click at 1600 passes.
        if (currentTimeMillis - lastTime < interval && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", interval, tag);
        } else {
            // Time and tag are stored before showPasswordDialog, so a second dialog is not opened
            // by a quick repeat.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            showPasswordDialog(activity, view, joinPoint);
        }
    }

    /**
     * Opens PhoneResetActivity from the given context with an explicit intent.
     */
    public static final void launchActivity(Context context, JoinPoint joinPoint) {
        context.startActivity(new Intent(context, PhoneResetActivity.class));
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declares no checked exception. T becomes RuntimeException at the call sites, and the
        // return type only allows throw sneakyThrow(...).
        throw (T) thrown;
    }
}
