/*
 * Handles a tap on the handle button of a clock row, after a repeat-tap check. onChildClick wraps
 * its arguments in a join point and builds a tag from the declaring class, the method name and the
 * printed arguments. It drops the tap when the aspect from aspectOf recorded the same tag less
 * than the annotation's interval ago; otherwise it stores the new time and tag and calls
 * applyClockHandle. That method either starts loading the fragment's approval list, when the list
 * is null or empty, or opens the approval menu.
 */
package app.attendance.clock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.aop.SingleClickAspect;
import com.hjq.base.BaseAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import com.telvinex.aop.SingleClick;
import timber.log.Timber;

public class ClockHandleClickListener implements BaseAdapter.OnChildClickListener {

    /**
     * The callback that built the clock adapter; its fragment field is the only route from this
     * listener to the statistics screen.
     */
    public final ClockCallback callback;

    public ClockHandleClickListener(final ClockCallback callback) {
        this.callback = callback;
    }

    /**
     * The first tap with no list only starts the request, and nothing is shown for it. The menu
     * opens on a later tap, once a response has stored a non-empty list.
     */
    private static final void applyClockHandle(ClockHandleClickListener listener, RecyclerView recyclerView, View childView, int position, JoinPoint joinPoint) {
        // 审批列表为空时先加载，否则弹出审批菜单
        if (StatisticsFragment.getApproveList(listener.callback.fragment) == null ||
                StatisticsFragment.getApproveList(listener.callback.fragment).size() == 0) {
            StatisticsFragment.loadApproveListFromMenu(listener.callback.fragment);
        } else {
            StatisticsFragment.showApproveMenuFromClick(listener.callback.fragment);
        }
    }

    /**-------单击防抖切面模块--------*/

    private static JoinPoint.StaticPart staticPart;

    static {
        initJoinPoints();
    }

    /**
     * 定义、创建切入点
     */
    private static void initJoinPoints() {
        // The static part describes onChildClick with its three parameters; its signature later
        // supplies the class and method name that begin the tag.
        Factory factory = new Factory("StatisticsFragment.java", ClockHandleClickListener.class);
        // 设置要切入的方法，参数字符串符合ajc的规则
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onChildClick", "app.attendance.clock.ClockHandleClickListener", "androidx.recyclerview.widget.RecyclerView:android.view.View:int", "recyclerView:childView:position", "", "void"), 660);
    }

    // 缓存 SingleClick 注解实例
    private static Annotation annotation;

    @SingleClick
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        try {
            // The position is boxed so it can sit in the argument array and print as a plain
            // number inside the tag.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{recyclerView, childView, Conversions.intObject(position)});
            // 获取切面实例
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();

            ProceedingJoinPoint pointCut = (ProceedingJoinPoint) joinPoint;
            if (annotation == null) {
                // Looked up once and shared by all instances. The name and parameter types must
                // match onChildClick, or the NoSuchMethodException is rethrown unchecked.
                annotation = ClockHandleClickListener.class.getDeclaredMethod("onChildClick", RecyclerView.class, View.class, int.class).
                        getAnnotation(SingleClick.class);
            }
            // value() is the interval in milliseconds used by the comparison below.
            SingleClick singleClick = (SingleClick) annotation;
            // 获取被点击方法的方法名
            MethodSignature methodName = (MethodSignature) pointCut.getSignature();
            // 将类名和方法名做一个拼接用于标识不同按钮
            String funcName = methodName.getDeclaringType().getName() + "." + methodName.getName();
            // 将方法参数拼接到要标记的字符串上
            StringBuilder fastClickTag = new StringBuilder(funcName).append("(");
            final Object[] fastClickParams = pointCut.getArgs();
            // Example: for arguments r, v and 3 the tag is
            // "app.attendance.clock.ClockHandleClickListener.onChildClick(r, v, 3)", where r and v
            // are the views' toString output. A tap on another row differs in the position and is
            // therefore never dropped as a repeat.
            for (int i = 0; i < fastClickParams.length; i ++) {
                if (i == 0) {
                    fastClickTag.append(fastClickParams[i]);
                } else {
                    fastClickTag.append(", ").append(fastClickParams[i]);
                }
            }
            fastClickTag.append(")");

            // Example: with an interval of 1000, a stored time of 5000 and the same tag, a tap at
            // 5600 is dropped because 600 < 1000. A tap at 6100 passes and becomes the new
            // reference.
            long time = System.currentTimeMillis();
            // 判断是否在指定的间隔时间之内被重复点击，判断的标记就是两次点击创建的方法名和参数字符串，一模一样的就拦截
            if (time - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspectOf) < singleClick.value()
                    && fastClickTag.toString().equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspectOf))) {
                Timber.tag("SingleClick");
                Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), fastClickTag.toString());
                return;
            }
            // The time and tag are stored before the action runs, so the next tap is measured from
            // this accepted tap and not from any dropped one.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspectOf, time);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspectOf, fastClickTag.toString());
            applyClockHandle(this, recyclerView, childView, position, pointCut);
        } catch (Throwable throwable) {
            // A failure from applyClockHandle or the aspect leaves with its own type, without
            // being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original Throwable is what gets thrown. The
        // RuntimeException return type only lets the caller write throw.
        throw (T) throwable;
    }

}
