/*
 * Handles the password dialog. Confirm checks the typed text and sends it for verification, cancel
 * closes the dialog, and both first pass a repeat-click check. Each handler builds an AspectJ join
 * point from a static part created once in the class initializer, takes the shared
 * SingleClickAspect and a cached SingleClick annotation, and calls a check method. The check
 * compares a tag and the current time with the last ones stored on the aspect. Only when the call
 * is not a repeat does it run validatePassword or dismissDialog, with toasts and the verification
 * request going through the activity field.
 */
package com.telvinex.ui.activity;

import android.text.TextUtils;

import com.telvinex.aop.SingleClickAspect;
import com.telvinex.ui.dialog.InputDialog;
import com.hjq.base.BaseDialog;

import com.telvinex.aop.SingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import timber.log.Timber;

/**
 * desc   : 密码校验弹窗监听实现
 */
public class PasswordDialogListener implements InputDialog.InputDialogListener {

    /**
     * Target for toasts and for the verification request, set once in the constructor.
     */
    public final PhoneResetActivity activity;

    public PasswordDialogListener(final PhoneResetActivity activity) {
        this.activity = activity;
    }

    /**
     * Static parts for onConfirm and onCancel, created once when the class initializes.
     */
    private static JoinPoint.StaticPart confirmJoinPoint;
    /**
     * Each annotation field stays null until its method first runs, then holds the SingleClick
     * annotation it found so later calls skip reflection.
     */
    private static Annotation confirmAnnotation;
    private static JoinPoint.StaticPart cancelJoinPoint;
    private static Annotation cancelAnnotation;

    private static void initJoinPoints() {
        // The declaring type and names in these signature strings form the debounce tag.
        Factory factory = new Factory("PhoneResetActivity.java", PasswordDialogListener.class);
        confirmJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onConfirm", "com.telvinex.ui.activity.PasswordDialogListener", "com.hjq.base.BaseDialog:java.lang.String", "dialog:content", "", "void"), 78);
        cancelJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCancel", "com.telvinex.ui.activity.PasswordDialogListener", "com.hjq.base.BaseDialog", "dialog", "", "void"), 89);
    }

    static {
        // Must run first, since onConfirm and onCancel pass these static parts to Factory.makeJP.
        initJoinPoints();
    }

    @SingleClick
    @Override
    public void onConfirm(BaseDialog dialog, String content) {
        try {
            // getArgs on this join point returns dialog and content, so two confirms with
            // different typed text never count as a repeat.
            JoinPoint joinPoint = Factory.makeJP(confirmJoinPoint, this, this, dialog, content);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = confirmAnnotation;
            if (annotation == null) {
                // Looks the method up by name "onConfirm" and its two parameter types. Changing either
                // makes this throw NoSuchMethodException, which is rethrown unchecked.
                annotation = PasswordDialogListener.class.getDeclaredMethod("onConfirm", BaseDialog.class, String.class).getAnnotation(SingleClick.class);
                confirmAnnotation = annotation;
            }
            confirmWithCheck(this, dialog, content, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @SingleClick
    @Override
    public void onCancel(BaseDialog dialog) {
        try {
            // The join point carries only the dialog, so the cancel tag is the declaring type,
            // onCancel and the dialog's String.valueOf form.
            JoinPoint joinPoint = Factory.makeJP(cancelJoinPoint, this, this, dialog);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = cancelAnnotation;
            if (annotation == null) {
                // Same lookup for "onCancel" with one BaseDialog parameter. It must match the method
                // signature exactly.
                annotation = PasswordDialogListener.class.getDeclaredMethod("onCancel", BaseDialog.class).getAnnotation(SingleClick.class);
                cancelAnnotation = annotation;
            }
            // onCancel must keep its SingleClick annotation, because cancelWithCheck reads its
            // value().
            cancelWithCheck(this, dialog, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void validatePassword(PasswordDialogListener passwordDialogListener, BaseDialog dialog, String content, JoinPoint joinPoint) {
        // Rejects null, empty or shorter text with a toast and returns with the dialog still open.
        // For example, abc12 has 5 characters and is rejected, while abc123 passes. The same toast
        // text is shown in both cases.
        if (TextUtils.isEmpty(content) || content.length() < 6) {
            passwordDialogListener.activity.toast("请输入密码");
            return;
        }
        // Dismissed only after the length check and before the request, so a short entry can be
        // retyped in the same dialog.
        dialog.dismiss();

        // The server's answer reaches VerifyPassCallback, which opens the change-phone dialog when
        // it is true.
        PhoneResetActivity.verifyPassAccess(passwordDialogListener.activity, content);
    }

    /**
     * Runs validatePassword unless this call repeats the last recorded tag within
     * SingleClick.value() milliseconds. Because the aspect's record is shared, a click elsewhere
     * in between replaces the stored tag and lets the next confirm through.
     */
    private static final void confirmWithCheck(PasswordDialogListener passwordDialogListener, BaseDialog dialog, String content, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Signature signature = proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The tag reads declaringType.onConfirm(dialog, content), built from each argument's
        // String.valueOf form.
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
        // Example: with value() 1000 and an accepted confirm at time 0, the same tag at 600 is
        // dropped. At 1100 the gap of 1100 is not below 1000, so it runs, since dropped calls
        // never move the stored time.
        if (currentTimeMillis - lastTime < interval && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", interval, tag);
        } else {
            // Recorded before validatePassword runs, so a confirm rejected for being too short
            // still starts a new window for the same text.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            validatePassword(passwordDialogListener, dialog, content, joinPoint);
        }
    }

    /**
     * PhoneResetActivity builds this dialog with auto-dismiss turned off, so cancel has to close
     * it here.
     */
    private static final void dismissDialog(PasswordDialogListener passwordDialogListener, BaseDialog dialog, JoinPoint joinPoint) {
        dialog.dismiss();
    }

    /**
     * Same check as confirmWithCheck. The tags differ in method name, so a cancel right after a
     * confirm is never taken as its repeat.
     */
    private static final void cancelWithCheck(PasswordDialogListener passwordDialogListener, BaseDialog dialog, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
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
        if (currentTimeMillis - lastTime < interval && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", interval, tag);
        } else {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            dismissDialog(passwordDialogListener, dialog, joinPoint);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where this is thrown, so checked exceptions pass
        // undeclared. The return type exists only for the throw sneakyThrow(...) form.
        throw (T) thrown;
    }
}
