/*
 * Handles taps on an office row of the team list. Each tap first passes the repeat-tap check
 * shared through the aspect instance. It then looks up the tapped office in the fragment's team
 * adapter and, when found, hands it to the fragment. The fragment appends the office to the
 * breadcrumb and reloads team details with its id. So a drill-down runs from this tap through
 * StatisticsFragment.addOfficePath to TeamDetailsCallback, which refills this same list from the
 * new response.
 */
package app.attendance.clock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.aop.SingleClickAspect;
import com.telvinex.http.api.StatisticsTeamDetailsApi;
import com.hjq.base.BaseAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import com.telvinex.aop.SingleClick;
import timber.log.Timber;

public class TeamOfficeItemClickListener implements BaseAdapter.OnItemClickListener {

    /**
     * The TeamDetailsCallback that created the team adapter; only its fragment field is used.
     */
    public final TeamDetailsCallback callback;

    public TeamOfficeItemClickListener(final TeamDetailsCallback callback) {
        this.callback = callback;
    }

    private static final void applyOfficeSelection(TeamOfficeItemClickListener listener, RecyclerView recyclerView, View itemView, int position, JoinPoint joinPoint) {
        // The position is the adapter index of the tapped row, so the item comes from the list the
        // last successful response set.
        StatisticsTeamDetailsApi.OfficeStatisticsListBean item = StatisticsFragment.getTeamOfficeAdapter(listener.callback.fragment).getItem(position);
        // A null item is skipped and the breadcrumb stays as it is.
        if (item != null) {
            StatisticsFragment.onOfficeSelected(listener.callback.fragment, item);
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
        // The static part describes onItemClick; its declaring type and name form the start of the
        // tag.
        Factory factory = new Factory("StatisticsFragment.java", TeamOfficeItemClickListener.class);
        // 设置要切入的方法，参数字符串符合ajc的规则
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onItemClick", "app.attendance.clock.TeamOfficeItemClickListener", "androidx.recyclerview.widget.RecyclerView:android.view.View:int", "recyclerView:itemView:position", "", "void"), 407);
    }

    // 缓存 SingleClick 注解实例
    private static Annotation annotation;

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        try {
            // The recycler, the item view and the boxed position form the arguments printed into
            // the tag.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{recyclerView, itemView, Conversions.intObject(position)});
            // 获取切面实例
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();

            ProceedingJoinPoint pointCut = (ProceedingJoinPoint) joinPoint;
            if (annotation == null) {
                // Looked up once by reflection; the name and parameter types must match onItemClick or the
                // lookup throws.
                annotation = TeamOfficeItemClickListener.class.getDeclaredMethod("onItemClick", RecyclerView.class, View.class, int.class).
                        getAnnotation(SingleClick.class);
            }
            // value() is the repeat interval in milliseconds, read from the annotation on
            // onItemClick.
            SingleClick singleClick = (SingleClick) annotation;
            // 获取被点击方法的方法名
            MethodSignature methodName = (MethodSignature) pointCut.getSignature();
            // 将类名和方法名做一个拼接用于标识不同按钮
            String funcName = methodName.getDeclaringType().getName() + "." + methodName.getName();
            // 将方法参数拼接到要标记的字符串上
            StringBuilder fastClickTag = new StringBuilder(funcName).append("(");
            final Object[] fastClickParams = pointCut.getArgs();
            // Example: a tap on row 4 gives a tag ending "(r, v, 4)", where r and v are the views'
            // toString output. A quick tap on row 5 has a different tag and passes.
            for (int i = 0; i < fastClickParams.length; i ++) {
                if (i == 0) {
                    fastClickTag.append(fastClickParams[i]);
                } else {
                    fastClickTag.append(", ").append(fastClickParams[i]);
                }
            }
            fastClickTag.append(")");

            // A tap is dropped only when it is inside the interval and its tag equals the stored
            // one. Otherwise it goes through and replaces both stored values.
            long time = System.currentTimeMillis();
            // 判断是否在指定的间隔时间之内被重复点击，判断的标记就是两次点击创建的方法名和参数字符串，一模一样的就拦截
            if (time - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspectOf) < singleClick.value()
                    && fastClickTag.toString().equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspectOf))) {
                Timber.tag("SingleClick");
                Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), fastClickTag.toString());
                return;
            }
            // The time and tag are stored before the office is appended, so a fast double tap on
            // one row adds it only once.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspectOf, time);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspectOf, fastClickTag.toString());
            // The join point is passed along, but applyOfficeSelection uses only the listener and
            // the position.
            applyOfficeSelection(this, recyclerView, itemView, position, pointCut);
        } catch (Throwable throwable) {
            // Any failure from the lookup or the selection leaves as its original Throwable.
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The erased cast throws the given Throwable; the declared return type exists only so the
        // caller can write throw.
        throw (T) throwable;
    }

}
