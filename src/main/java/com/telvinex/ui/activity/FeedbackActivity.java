/*
 * Collects feedback text, posts it to the server, and shows a thank-you dialog when the request
 * succeeds. A tap on the commit button enters onClick, which builds a join point and passes it,
 * along with the cached SingleClick annotation, to onClickAdvice. That advice drops a repeat tap
 * on the same view inside the annotation's time window; otherwise it calls handleClick, which
 * checks the text and calls submitFeedback. The throttle state is the last time and tag held by
 * the SingleClickAspect instance, read and written through its accessor methods. staticPart must
 * be set by the static initializer before any click arrives.
 */
package com.telvinex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvinex.R;
import com.telvinex.aop.SingleClickAspect;
import com.telvinex.http.api.FeedbackApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.dialog.MessageDialog;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import app.looper.ActivityHelper;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import app.ui.listener.FeedbackExitListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import timber.log.Timber;

/**
 * 意见反馈
 */
public final class FeedbackActivity extends AppBaseActivity {

    /**
     * Describes onClick's execution for Factory.makeJP. It is set once in the static initializer,
     * before any instance can receive a click.
     */
    private static JoinPoint.StaticPart staticPart;
/**
 * Static, so the reflection lookup of onClick's SingleClick annotation runs only while this is
 * still null and is reused afterwards.
 */
private static Annotation annotationCache;
private EditText contentEdit;
    private Button commitButton;


    @Override
    public int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    public void initView() {
        contentEdit = findViewById(R.id.et_feedback);

        commitButton = findViewById(R.id.btn_feedback_commit);
        // Only this button is registered here, so handleClick compares against commitButton alone.
        setOnClickListener(commitButton);
    }

    @Override
    public void initData() {
        ActivityHelper.setup(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // The join point carries this activity as both this and target, and the clicked view
            // as its only argument; that argument becomes the contents of the tag.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = annotationCache;
            if (annotation == null) {
                // getDeclaredMethod can throw NoSuchMethodException; like any throwable from the
                // advice, it reaches the catch below.
                annotation = FeedbackActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                annotationCache = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow never returns. The throw here only gives the catch block a statement Java
            // accepts as terminating.
            throw rethrow(throwable);
        }
    }

    private static final  void handleClick(FeedbackActivity feedbackActivity, View view, JoinPoint joinPoint) {
        if (view == feedbackActivity.commitButton) {
            // Whitespace-only input counts as empty: "   " trims to "" and only gets the toast. A
            // valid request still sends the text untrimmed.
            if (feedbackActivity.contentEdit.getText() == null || TextUtils.isEmpty(feedbackActivity.contentEdit.getText().toString().trim())) {
                feedbackActivity.toast("请输入反馈意见");
            } else {
                feedbackActivity.submitFeedback();
            }
        }
    }

    private static final void onClickAdvice(FeedbackActivity feedbackActivity, View view, JoinPoint joinPoint,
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
        // The tag is "com.telvinex.ui.activity.FeedbackActivity.onClick(" + view + ")". Because
        // the view is part of it, clicks on different views never count as repeats of each other.
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Example with value() of 500: after an accepted click at 1000 with this tag, a click at
        // 1300 gives 300 < 500 and is dropped, while one at 1600 gives 600 and runs. Dropped
        // clicks leave mLastTime unchanged, so the window counts from the last accepted click. A
        // click on another screen replaces the stored tag, and the next click here then passes at
        // once.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect))) {
            // 间隔时间内同一处的重复点击不再处理
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Time and tag are stored before the handler runs, so a click arriving while handleClick
        // is working is already measured against this one.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        handleClick(feedbackActivity, view, proceedingJoinPoint);
    }


    private void submitFeedback() {
        // The request is tied to this activity through EasyHttp.post(this). Only onSucceed is
        // overridden, so failures take HttpCallback's own handling.
        EasyHttp.post(this)
                .api(new FeedbackApi().setContent(contentEdit.getText().toString()))
                .request(new ExitCallback(this) {

                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        new MessageDialog.Builder(getContext())
                                .setTitle("反馈已提交")
                                .setMessage("非常感谢,我们的产品会持续优化")
                                // 确定按钮文本
                                .setConfirm("确定")
                                .setCancel("")
                                .setListener(new FeedbackExitListener(this))
                                .show();
                    }
                });
    }

    /** The feedback request's callback; confirming its dialog closes the screen */
    public abstract static class ExitCallback extends HttpCallback<HttpData<Void>> {

        /**
         * Public and final, so whoever holds the callback can get back to the screen it was
         * created for.
         */
        public final FeedbackActivity activity;

        /**
         * Package-private, so only code in this package can subclass it, as submitFeedback does.
         * The activity is passed to HttpCallback as well as kept in the field.
         */
        ExitCallback(FeedbackActivity activity) {
            super(activity);
            this.activity = activity;
        }
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, leaves
        // unchanged. At call sites T is inferred as RuntimeException, so callers need no throws
        // clause.
        throw (T) thrown;
    }


    static {
        // Runs at class initialization, before any instance exists, so onClick never sees a null
        // staticPart.
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("FeedbackActivity.java", FeedbackActivity.class);
        // The signature names onClick(View view) returning void on this class; the advice reads
        // the declaring type and method name from it to build the tag.
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvinex.ui.activity.FeedbackActivity", "android.view.View", "view", "", "void"), 46);
    }
}
