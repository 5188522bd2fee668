/*
 * Handles a tap on the agree control of an invitation row. onChildClick wraps the call in an
 * AspectJ join point, gets the shared SingleClickAspect and the method's cached @SingleClick
 * annotation, and passes them all to checkSingleClick. checkSingleClick builds a key from the
 * method signature and the arguments, and drops the tap when the same key was seen within the
 * annotation's time window. Otherwise it records the tap in the aspect and calls doAgree, which
 * reads the row's invitation from the activity's adapter and asks the activity to accept it.
 */
package com.telvinex.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.aop.SingleClickAspect;
import com.telvinex.http.api.CompanyJoinQueryApi;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import timber.log.Timber;

/**
 * 同意加入公司
 */
public class AgreeClickListener implements BaseAdapter.OnChildClickListener {

    /**
     * Gives access to the activity that owns the adapter and the accept request.
     */
    public final JoinQueryCallback callback;

    public AgreeClickListener(final JoinQueryCallback callback) {
        this.callback = callback;
    }

    private static JoinPoint.StaticPart onChildClickStaticPart;
    private static Annotation onChildClickAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CompanyJoinActivity.java", AgreeClickListener.class);
        // The declaring class and the method name given here are read back through the join point
        // into the debounce key, so they must stay equal to this class and onChildClick.
        onChildClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onChildClick", "com.telvinex.ui.activity.AgreeClickListener", "androidx.recyclerview.widget.RecyclerView:android.view.View:int", "recyclerView:childView:position", "", "void"), 124);
    }

    /**
     * The row is looked up by position in the adapter held by the callback's activity. When the
     * adapter returns null, no request is sent.
     */
    private static final void doAgree(AgreeClickListener listener, RecyclerView recyclerView, View childView, int position, JoinPoint joinPoint) {

        CompanyJoinQueryApi.Bean entity = CompanyJoinActivity.getProcessAdapter(listener.callback.activity).getItem(position);

        if (entity != null) {
            CompanyJoinActivity.agreeInviteFrom(listener.callback.activity, entity.getCompanyId(), entity.getNotifyId());
        }
    }

    private static final void checkSingleClick(AgreeClickListener listener, RecyclerView recyclerView, View childView, int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Signature methodSignature = proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is the class name, a dot and the method name, then the arguments in brackets,
        // separated by commas and each turned to text by append(Object). For row 2 the last
        // argument is 2, so taps on different rows get different keys.
        StringBuilder signature = new StringBuilder(className + "." + methodName);
        signature.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        int index = 0;

        for (int length = args.length; index < length; ++index) {
            Object arg = args[index];
            if (index == 0) {
                signature.append(arg);
            } else {
                signature.append(", ");
                signature.append(arg);
            }
        }

        signature.append(")");
        String key = signature.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // A tap is dropped only when both hold: fewer than singleClick.value() ms since the last
        // recorded tap, and the same key. With a value of 500, a repeat on the same row 300 ms
        // later is only logged, while a tap on another row still goes through.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value() && key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), key);
        } else {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect, key);

            doAgree(listener, recyclerView, childView, position, proceedingJoinPoint);
        }
    }

    @SingleClick
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        try {
            // The position is boxed so it fits the argument array that checkSingleClick later
            // turns into the key.
            JoinPoint joinPoint = Factory.makeJP(onChildClickStaticPart, this, this, new Object[]{recyclerView, childView, Conversions.intObject(position)});

            SingleClickAspect aspect = SingleClickAspect.aspectOf();

            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation ann = onChildClickAnnotation;

            // Cached after the first lookup. The name "onChildClick" and the exact parameter types must
            // match the method.
            if (ann == null) {
                ann = AgreeClickListener.class.getDeclaredMethod("onChildClick", RecyclerView.class, View.class, int.class)
                        .getAnnotation(SingleClick.class);
                onChildClickAnnotation = ann;
            }

            checkSingleClick(this, recyclerView, childView, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) ann);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 抛出受检异常而不需要声明
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...), because nothing
        // is ever returned.
        throw (T) thrown;
    }
}
