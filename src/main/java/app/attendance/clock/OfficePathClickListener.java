/*
 * Handles taps on the office breadcrumb. Entry 0 rebuilds the path as a single company root; an
 * inner entry cuts the path back to that entry; the last entry is ignored. After a change the
 * hierarchy adapter gets the new list, the breadcrumb row is hidden when only the root remains,
 * and team details are reloaded for the new last entry. Every tap first goes through the same
 * repeat-tap check as the other guarded listeners, keyed on class, method and arguments.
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
import app.prefs.UserPrefs;
import timber.log.Timber;

public class OfficePathClickListener implements BaseAdapter.OnItemClickListener {

    /**
     * The fragment whose officePath, hierarchy adapter, breadcrumb row and team-details load this
     * listener drives through the static accessors.
     */
    public final StatisticsFragment fragment;

    public OfficePathClickListener(final StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    private static final void applyOfficePathClick(OfficePathClickListener listener, RecyclerView recyclerView, View itemView, int position, JoinPoint joinPoint) {
        // The fragment comes from the listener instance because this method is static and only
        // receives the listener.
        StatisticsFragment fragment = listener.fragment;
        // Position 0 resets the path to a fresh root entry, built the same way as in initData.
        if (position == 0) {
            // Clearing and adding again leaves exactly one entry, built from the current main
            // company name with an empty office id.
            StatisticsFragment.getOfficePath(fragment).clear();
            StatisticsFragment.getOfficePath(fragment).add(new StatisticsTeamDetailsApi.OfficeStatisticsListBean("", UserPrefs.getInstance().getMainCompany()));
        } else {
            // Example: with a path [root, A, B] shown by the adapter, the count is 3. A tap on
            // index 2 returns at once, so no reload is sent for the office already shown.
            if (position == StatisticsFragment.getHierarchyAdapter(fragment).countItems() - 1) {
                // 点击的是最后一级，不用做处理
                return;
            }
            // subList(0, position + 1) keeps entries 0 to position. Tapping index 1 of [root, A,
            // B] leaves [root, A]. Because position is at least 1 here, at least two entries
            // remain.
            StatisticsFragment.setOfficePath(fragment, StatisticsFragment.getOfficePath(fragment).subList(0, position + 1));
        }
        // The adapter is given the list again because setOfficePath only swaps the fragment's
        // reference.
        StatisticsFragment.getHierarchyAdapter(fragment).setItems(StatisticsFragment.getOfficePath(fragment));
        // Only the position-0 branch can leave a single entry. addOfficePath makes the row visible
        // again when the fragment drills down.
        if (StatisticsFragment.getOfficePath(fragment).size() <= 1) {
            StatisticsFragment.getHierarchyLayout(fragment).setVisibility(View.GONE);
        }
        // The request sends the office id of the new last entry, which is the empty root id after
        // a reset.
        StatisticsFragment.loadTeamDetails(fragment);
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
        // The static part describes onItemClick; its declaring type and name start the tag built
        // below.
        Factory factory = new Factory("StatisticsFragment.java", OfficePathClickListener.class);
        // 设置要切入的方法，参数字符串符合ajc的规则
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onItemClick", "app.attendance.clock.OfficePathClickListener", "androidx.recyclerview.widget.RecyclerView:android.view.View:int", "recyclerView:itemView:position", "", "void"), 288);
    }

    // 缓存 SingleClick 注解实例
    private static Annotation annotation;

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        try {
            // The item view and the boxed position go into the argument array, so the tag changes
            // with the tapped entry.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{recyclerView, itemView, Conversions.intObject(position)});
            // 获取切面实例
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();

            ProceedingJoinPoint pointCut = (ProceedingJoinPoint) joinPoint;
            if (annotation == null) {
                // Looked up once and shared by all instances. The name and parameter types must
                // match onItemClick exactly, or the NoSuchMethodException is rethrown unchecked.
                annotation = OfficePathClickListener.class.getDeclaredMethod("onItemClick", RecyclerView.class, View.class, int.class).
                        getAnnotation(SingleClick.class);
            }
            // value() is the repeat interval in milliseconds.
            SingleClick singleClick = (SingleClick) annotation;
            // 获取被点击方法的方法名
            MethodSignature methodName = (MethodSignature) pointCut.getSignature();
            // 将类名和方法名做一个拼接用于标识不同按钮
            String funcName = methodName.getDeclaringType().getName() + "." + methodName.getName();
            // 将方法参数拼接到要标记的字符串上
            StringBuilder fastClickTag = new StringBuilder(funcName).append("(");
            final Object[] fastClickParams = pointCut.getArgs();
            // Example: a tap on position 2 gives a tag ending in ", 2)". A quick tap on position 1
            // has another tag and passes even inside the interval.
            for (int i = 0; i < fastClickParams.length; i ++) {
                if (i == 0) {
                    fastClickTag.append(fastClickParams[i]);
                } else {
                    fastClickTag.append(", ").append(fastClickParams[i]);
                }
            }
            fastClickTag.append(")");

            // A tap is dropped only when both tests hold: it is inside the interval and it has the
            // same tag.
            long time = System.currentTimeMillis();
            // 判断是否在指定的间隔时间之内被重复点击，判断的标记就是两次点击创建的方法名和参数字符串，一模一样的就拦截
            if (time - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspectOf) < singleClick.value()
                    && fastClickTag.toString().equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspectOf))) {
                Timber.tag("SingleClick");
                Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), fastClickTag.toString());
                return;
            }
            // The time and tag are recorded before the path changes, so a quick second tap on the
            // same entry is dropped while the reload is still pending.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspectOf, time);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspectOf, fastClickTag.toString());
            applyOfficePathClick(this, recyclerView, itemView, position, pointCut);
        } catch (Throwable throwable) {
            // Failures, including a missing adapter, surface unwrapped through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The erased cast throws the original object; the return type only serves the caller's
        // throw statement.
        throw (T) throwable;
    }

}
