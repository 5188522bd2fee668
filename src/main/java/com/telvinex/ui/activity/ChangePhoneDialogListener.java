/*
 * Handles the change-phone dialog. Confirm and send-code are forwarded to PhoneResetActivity only
 * after a repeat-click check, and cancel is passed straight to the interface default. onConfirm
 * and onSendCode each build an AspectJ join point from a static part made once in the class
 * initializer. Each also takes the shared SingleClickAspect instance and the method's cached
 * SingleClick annotation, and hands all three to a check method. The check builds a tag from the
 * method and its arguments and compares it, along with the current time, against the last tag and
 * time stored on the aspect. It then either logs a repeat or stores the new values and runs the
 * action. The activity is reached through the activity field of the VerifyPassCallback given to
 * the constructor.
 */
package com.telvinex.ui.activity;

import com.telvinex.aop.SingleClickAspect;
import com.telvinex.ui.dialog.ChangePhoneDialog;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.CountdownView;

import com.telvinex.aop.SingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import timber.log.Timber;

/**
 * desc   : 更换手机号监听实现
 */
public class ChangePhoneDialogListener implements ChangePhoneDialog.OnChangePhoneListener {

    /**
     * Held only to reach its activity field, which receives the forwarded change and send-code
     * requests.
     */
    public final VerifyPassCallback verifyPassCallback;

    public ChangePhoneDialogListener(final VerifyPassCallback verifyPassCallback) {
        this.verifyPassCallback = verifyPassCallback;
    }

    /**
     * Static parts for the two debounced methods, filled once by initJoinPoints and shared by
     * every instance.
     */
    private static JoinPoint.StaticPart confirmJoinPoint;// 确认
    /**
     * Null until onConfirm first runs, then holds its SingleClick annotation so later calls skip
     * the reflective lookup.
     */
    private static Annotation confirmAnnotation;

    private static JoinPoint.StaticPart codeJoinPoint;// 验证码
    private static Annotation codeAnnotation;

    /**
     * The colon-separated parameter type and name lists in these strings must agree with the real
     * parameter lists of onConfirm and onSendCode.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PhoneResetActivity.java", ChangePhoneDialogListener.class);
        // The declaring types and names in these signature strings form the debounce tags.
        confirmJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onConfirm", "com.telvinex.ui.activity.ChangePhoneDialogListener", "com.hjq.base.BaseDialog:java.lang.String:java.lang.String", "dialog:phone:code", "", "void"), 114);
        codeJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onSendCode", "com.telvinex.ui.activity.ChangePhoneDialogListener", "java.lang.String:com.hjq.widget.view.CountdownView", "phone:view", "", "void"), 120);
    }

    static {
        // Must run first, since onConfirm and onSendCode pass these static parts to Factory.makeJP.
        initJoinPoints();
    }

    @SingleClick
    @Override
    public void onConfirm(BaseDialog dialog, String phone, String sms) {
        try {
            // getArgs on this join point later returns dialog, phone and sms in this order, so all
            // three appear in the debounce tag.
            JoinPoint joinPoint = Factory.makeJP(confirmJoinPoint, this, this, new Object[]{dialog, phone, sms});
            // aspectOf hands back the one aspect instance that the other listeners and
            // PhoneResetActivity also use, so a single last-click record is shared among them
            // rather than kept per listener.
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = confirmAnnotation;
            if (annotation == null) {
                // Looks the method up by name "onConfirm" with three parameter types. Changing the
                // signature makes this throw NoSuchMethodException, rethrown unchecked.
                annotation = ChangePhoneDialogListener.class.getDeclaredMethod("onConfirm", BaseDialog.class, String.class, String.class).getAnnotation(SingleClick.class);
                confirmAnnotation = annotation;
            }
            // onConfirm must keep its SingleClick annotation, because the check reads
            // singleClick.value() from the value cast here.
            confirmWithCheck(this, dialog, phone, sms, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Every failure leaves unwrapped, including one thrown by the activity call, so the
            // caller sees the original exception type.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        // Cancel has no repeat check. It only runs the interface's default onCancel.
        ChangePhoneDialog.OnChangePhoneListener.super.onCancel(dialog);
    }

    @SingleClick
    @Override
    public void onSendCode(String phone, CountdownView view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(codeJoinPoint, this, this, phone, view);// 发送验证码
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = codeAnnotation;
            if (annotation == null) {
                // Looks the method up by name "onSendCode". It must stay in step with the parameter list.
                annotation = ChangePhoneDialogListener.class.getDeclaredMethod("onSendCode", String.class, CountdownView.class).getAnnotation(SingleClick.class);
                codeAnnotation = annotation;
            }
            // Same hand-off as onConfirm. A send-code call that passes the check ends in
            // requestSmsCode.
            getCodeWithCheck(this, phone, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The code argument carries the sms value passed to onConfirm. The dialog is handed on so the activity
     * can close it only after a successful change.
     */
    private static final void changePhone(ChangePhoneDialogListener changePhoneDialogListener, BaseDialog dialog, String phone, String code, JoinPoint joinPoint) {
        PhoneResetActivity.changePhoneAccess(changePhoneDialogListener.verifyPassCallback.activity, dialog, phone, code);
    }

    /**
     * Drops a confirm that repeats the last accepted call within SingleClick.value() milliseconds,
     * and otherwise records it and runs changePhone. A call counts as a repeat only when the time
     * gap is short and the tag is identical.
     */
    private static final void confirmWithCheck(ChangePhoneDialogListener changePhoneDialogListener, BaseDialog dialog, String phone, String code, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Signature signature = proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The tag reads declaringType.onConfirm(dialog, phone, sms), using each argument's
        // String.valueOf form with null shown as null. Confirming once with phone a and then with
        // phone b gives two different tags, so both pass.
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
        // Example: with value() 1000 and a stored time of 5000, the same tag at 5400 gives a gap
        // of 400, which is below 1000, so the call is only logged. At 6200 the gap of 1200 passes
        // and the stored time moves to 6200.
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(singleClickAspect);
        long interval = singleClick.value();
        if (currentTimeMillis - lastTime < interval && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            // A rejected call leaves the stored time unchanged, so the window keeps counting from
            // the last accepted call.
            Timber.i("%s 毫秒内发生快速点击：%s", interval, tag);
        } else {
            // Time and tag are stored before the action runs, so a later call is compared with
            // this one even if changePhone throws.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            changePhone(changePhoneDialogListener, dialog, phone, code, joinPoint);
        }
    }

    private static final void requestSmsCode(ChangePhoneDialogListener changePhoneDialogListener, String phone, CountdownView view, JoinPoint joinPoint) {
        PhoneResetActivity.sendSmsAccess(changePhoneDialogListener.verifyPassCallback.activity, phone, view);
    }

    /**
     * Same repeat check as confirmWithCheck, with the tag built from onSendCode(phone, view) and
     * ending in requestSmsCode. The countdown view only starts later, when the server answers
     * true.
     */
    private static final void getCodeWithCheck(ChangePhoneDialogListener changePhoneDialogListener, String phone, CountdownView view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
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
            requestSmsCode(changePhoneDialogListener, phone, view, joinPoint);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each throw site, so a checked Throwable passes
        // without being declared. The method never returns, and its RuntimeException return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
