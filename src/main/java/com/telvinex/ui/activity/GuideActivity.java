/*
 * Shows the onboarding pages in a ViewPager2 with a circle indicator, and ends onboarding when the
 * complete button is tapped. initData wires the adapter, the page-change callback and the
 * indicator. The callback swaps which of the indicator and the button is visible depending on
 * whether the pager has settled on the last page, and it pulses the button there. A tap goes
 * through onClick and onClickAdvice, which use the same throttle and the same SingleClickAspect
 * last time and tag as the other screens. handleClick then marks the guide as shown, opens
 * HomeActivity and finishes. onDestroy unregisters the callback that initData registered.
 */
package com.telvinex.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.aop.SingleClickAspect;
import com.telvinex.ui.adapter.GuideAdapter;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import timber.log.Timber;

import me.relex.circleindicator.CircleIndicator3;

import app.prefs.UserPrefs;

/**
 * 引导页
 */
public final class GuideActivity extends AppBaseActivity {

    /**
     * Describes onClick's execution for Factory.makeJP. It is assigned in the static initializer
     * before any click can arrive.
     */
    private static JoinPoint.StaticPart staticPart;
/**
 * Holds onClick's SingleClick annotation after the first reflection lookup, so later clicks skip
 * getDeclaredMethod.
 */
private static Annotation annotationCache;
private ViewPager2 viewPager;
    private CircleIndicator3 indicator;
    private View completeButton;

    private GuideAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_guide_pager);
        indicator = findViewById(R.id.cv_guide_indicator);

        completeButton = findViewById(R.id.btn_guide_complete);
        setOnClickListener(completeButton);
    }

    @Override
    public void initData() {
        adapter = new GuideAdapter(this);
        viewPager.setAdapter(adapter);
        // pageChangeCallback is set by a field initializer, so it already exists when initData
        // registers it, even though it is declared further down.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Bound after setAdapter, so the indicator is attached to a pager that already has its
        // pages.
        indicator.setViewPager(viewPager);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // This activity is both this and target, and the view is the single argument that goes
            // into the tag.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = annotationCache;
            if (annotation == null) {
                // A NoSuchMethodException from this lookup is caught below and rethrown unchanged.
                annotation = GuideActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                annotationCache = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only gives the catch block a terminating statement.
            throw rethrow(throwable);
        }
    }

    private static final  void handleClick(GuideActivity guideActivity, View view, JoinPoint joinPoint) {
        if (view == guideActivity.completeButton) {
            // The flag is written before HomeActivity starts. finish() then removes the guide, so
            // going back from home does not return here.
            UserPrefs.getInstance().setGuideShown();
            HomeActivity.start(guideActivity.getContext());
            guideActivity.finish();
        }
    }

    private static final void onClickAdvice(GuideActivity guideActivity, View view, JoinPoint joinPoint,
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
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Example with value() of 500 and a stored time of 2000 for this tag: a tap at 2400 gives
        // 400 < 500 and is only logged, while a tap at 2500 gives exactly 500 and passes, because
        // the comparison is strict.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect))) {
            // 间隔时间内同一处的重复点击不再处理
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Stored before handleClick, so a second tap during the switch to HomeActivity is measured
        // from this one.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        handleClick(guideActivity, view, proceedingJoinPoint);
    }

    // 对 ViewPager 进行监听
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 在最后一页继续滑动时，显示指示器并隐藏按钮
            if ((viewPager.getCurrentItem() == (adapter.countItems() - 1)) && positionOffsetPixels > 0) {
                indicator.setVisibility(View.VISIBLE);
                completeButton.setVisibility(View.INVISIBLE);
                // 清除按钮的动画
                completeButton.clearAnimation();

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // Visibility is decided only once scrolling has settled.
                case ViewPager2.SCROLL_STATE_IDLE:
                    // 滑动停止后判断是否停在最后一页
                    boolean isLastPage = viewPager.getCurrentItem() == (adapter.countItems() - 1);

                    // 最后一页隐藏指示器并显示按钮，其余页面相反
                    indicator.setVisibility(isLastPage ? View.INVISIBLE : View.VISIBLE);
                    completeButton.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);
                    if (isLastPage) {
                        // 按钮的缩放动画
                        ScaleAnimation continuousAnim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        continuousAnim.setDuration(350);
                        continuousAnim.setRepeatMode(Animation.REVERSE);
                        continuousAnim.setRepeatCount(Animation.INFINITE);
                        // startAnimation replaces any animation already on the button, so settling
                        // on the last page again restarts the pulse rather than adding a second
                        // one.
                        completeButton.startAnimation(continuousAnim);
                    }
                // Falling through from the idle case only reaches the break.
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // The pager keeps a reference to the anonymous callback, which holds this activity;
        // unregistering it here drops that link.
        super.onDestroy();
        // 移除 ViewPager 的监听事件
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // Keeps the base status bar settings and changes only the colour, to the white colour
        // resource.
        return super.createStatusBarConfig()
                .statusBarColor(R.color.white);
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked throwable passes
        // through with no throws clause.
        throw (T) thrown;
    }

    static {
        // Sets staticPart during class initialization, ahead of any onClick.
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GuideActivity.java", GuideActivity.class);
        // The join point's signature gives the advice this class name and "onClick" for the tag.
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvinex.ui.activity.GuideActivity", "android.view.View", "view", "", "void"), 53);
    }
}
