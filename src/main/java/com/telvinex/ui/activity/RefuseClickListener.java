/*
 * Handles a tap on the refuse control of an invitation row, in the same way as the agree listener.
 * onChildClick builds a join point holding the three arguments, gets the shared SingleClickAspect
 * and the cached @SingleClick annotation, and passes them to checkSingleClick. That method drops a
 * repeat of the same key inside the annotation's window. Otherwise it records the tap and calls
 * doRefuse, which reads the row's invitation and asks the activity to refuse it; the activity then
 * reloads the invitation list.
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
 * 拒绝加入公司
 */
public class RefuseClickListener implements BaseAdapter.OnChildClickListener {

    /**
     * The activity is reached through this callback.
     */
    public final JoinQueryCallback callback;

    public RefuseClickListener(final JoinQueryCallback callback) {
        this.callback = callback;
    }

    /**
     * Built once in the static initializer. The annotation is filled on the first click and shared
     * by all instances.
     */
    private static JoinPoint.StaticPart onChildClickStaticPart;
    private static Annotation onChildClickAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CompanyJoinActivity.java", RefuseClickListener.class);
        // The class and method named here are read back into the debounce key, so they must stay
        // equal to this class and onChildClick.
        onChildClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onChildClick", "com.telvinex.ui.activity.RefuseClickListener", "androidx.recyclerview.widget.RecyclerView:android.view.View:int", "recyclerView:childView:position", "", "void"), 134);
    }

    /**
     * If the adapter returns null for the position, nothing is sent. A successful refusal starts a
     * fresh query whose reply replaces the adapter's items; if none are left, the join options
     * come back.
     */
    private static final void doRefuse(RefuseClickListener listener, RecyclerView recyclerView, View childView, int position, JoinPoint joinPoint) {
        CompanyJoinQueryApi.Bean entity = CompanyJoinActivity.getProcessAdapter(listener.callback.activity).getItem(position);
        if (entity != null) {
            CompanyJoinActivity.refuseInviteFrom(listener.callback.activity, entity.getCompanyId(), entity.getNotifyId());
        }
    }

    private static final void checkSingleClick(RefuseClickListener listener, RecyclerView recyclerView, View childView, int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Signature methodSignature = proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is this class name, then .onChildClick(, then the list view, row view and
        // position as text, then a closing bracket. Row 0 and row 1 give different keys.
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
        // Both conditions must hold for a tap to be dropped. With value() 500, a tap at time 1000
        // is recorded; the same row tapped at 1400 is only logged (400 < 500); at 1600 it runs
        // (600 is not < 500). The agree listener and the activity write the same aspect fields, so
        // a tap there in between lets the next refusal through.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value() && key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), key);
        } else {
            // The tap is recorded before doRefuse, so it counts even if doRefuse throws.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect, key);

            doRefuse(listener, recyclerView, childView, position, proceedingJoinPoint);
        }
    }

    @SingleClick
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        try {
            // The position is boxed to fit the Object array that feeds the key.
            JoinPoint joinPoint = Factory.makeJP(onChildClickStaticPart, this, this, new Object[]{recyclerView, childView, Conversions.intObject(position)});

            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;

            Annotation anno = onChildClickAnnotation;
            if (anno == null) {
                // Reflection by the name "onChildClick" and exact parameter types. It must change together
                // with the method signature.
                anno = RefuseClickListener.class.getDeclaredMethod("onChildClick", RecyclerView.class, View.class, int.class)
                        .getAnnotation(SingleClick.class);
                onChildClickAnnotation = anno;
            }

            checkSingleClick(this, recyclerView, childView, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) anno);
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, is passed on unchanged.
            throw rethrow(throwable);
        }
    }

    // 抛出受检异常而不需要声明
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
