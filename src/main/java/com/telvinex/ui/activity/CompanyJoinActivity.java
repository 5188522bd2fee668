/*
 * Lets the user join a company, either by answering pending invitations or by picking a join
 * method. Two layouts share the screen, and showProcess keeps one of them visible: the invitation
 * list, filled by queryInvites through JoinQueryCallback, or the join options. Accepting an
 * invitation posts it; loadCompanies then stores one company's details in UserPrefs and moves on
 * to HomeActivity. Refusing posts the refusal and reloads the list. The join button opens a
 * two-entry menu whose choice comes back through onMenuSelected, while onClick and getPermission
 * run through the click-debounce and permission aspects using the static join-point parts set up
 * in initJoinPoints.
 */
package com.telvinex.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.aop.PermissionsAspect;
import com.telvinex.aop.SingleClickAspect;
import com.telvinex.http.api.CompanyApi;
import com.telvinex.http.api.CompanyJoinQueryApi;
import com.telvinex.http.api.UserAgreeInviteApi;
import com.telvinex.http.api.UserRefuseInviteApi;
import com.telvinex.http.bean.CompanyListBean;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.CompanyJoinProcessAdapter;
import com.telvinex.ui.dialog.MenuDialog;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

import com.telvinex.aop.Permission;
import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import app.prefs.UserPrefs;
import app.ui.listener.CompanyJoinLauncher;
import app.ui.listener.CompanyJoinMenuListener;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.List;

import timber.log.Timber;

/**
 * desc   : 公司加入
 */
public final class CompanyJoinActivity extends AppBaseActivity {

    /**
     * initData reads this extra and start writes it. Only the value 1 leads to loading
     * invitations.
     */
    private static final String INTENT_KEY_TYPE = "type";

    private LinearLayout joinLayout;
    private LinearLayout processLayout;
    private Button joinButton;
    private RecyclerView processRecyclerView;
    /**
     * Stays null until a query returns a non-empty list. JoinQueryCallback then creates it and
     * puts it on processRecyclerView through the static accessors below.
     */
    private CompanyJoinProcessAdapter processAdapter;
    private Button skipButton;

    /**
     * Static parts and annotation caches for the two intercepted methods. The annotations are
     * looked up by reflection on first use and then kept for every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static Annotation onClickAnnotation;
    private static JoinPoint.StaticPart permissionStaticPart;
    private static Annotation permissionAnnotation;

    static {
        // Must run before onClick or getPermission is first called, because both pass these static
        // parts to the join-point factory.
        initJoinPoints();
    }

    /**
     * Positions follow the order of the labels set in onClickBody: 0 means scanning, which first
     * goes through getPermission, and 1 opens the search screen. Any other position does nothing.
     */
    private void handleJoinWay(BaseDialog dialog, int position, String item) {

        if (position == 0) { /*扫码加入*/
            getPermission();
        } else if (1 == position) { /*搜索企业名称加入*/
            startActivity(CompanySearchActivity.class);
        }
    }

    /**
     * Runs once a click passes the debounce check. Views are told apart by identity, so a view
     * other than the two buttons is ignored.
     */
    private static final void onClickBody(CompanyJoinActivity target, View view, JoinPoint joinPoint) {
        if (view == target.joinButton) { /*选择加入方式*/
            new MenuDialog.Builder(target)
                    .setList("扫码加入", "搜索企业名称加入")
                    .setListener(new CompanyJoinMenuListener(target))
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(AnimAction.ANIM_BOTTOM)
                    .show();
        } else if (view == target.skipButton) { /*跳过*/
            target.showProcess(false);
        }
    }

    /**
     * Same debounce as in the row listeners. The key is this class's name and onClick, followed by
     * the clicked view as text, so the join and skip buttons get different keys and don't block
     * each other. Taps with the same key inside singleClick.value() ms are logged and dropped.
     */
    private static final void onClickAdvice(CompanyJoinActivity target, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Signature signature = proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        int index = 0;

        for (int length = args.length; index < length; ++index) {
            Object arg = args[index];
            if (index == 0) {
                builder.append(arg);
            } else {
                builder.append(", ");
                builder.append(arg);
            }
        }

        builder.append(")");
        String tag = builder.toString();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        } else {
            // The tap is recorded before the body runs, so the next tap is measured against this
            // one.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect, tag);

            onClickBody(target, view, proceedingJoinPoint);
        }
    }

    /**
     * 显示扫码 or 流程
     */
    private void showProcess(boolean show) {
        // After either branch exactly one layout is visible, and the title changes with it.
        if (show) {
            setTitle("邀请加入");
            processLayout.setVisibility(View.VISIBLE);
            joinLayout.setVisibility(View.GONE);
        } else {
            setTitle("欢迎使用");
            joinLayout.setVisibility(View.VISIBLE);
            processLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 拒绝邀请
     */
    private void refuseInvite(String fromComId, String notifyId) {
        EasyHttp.post(this)
                .api(new UserRefuseInviteApi()
                        .setCompanyId(fromComId)
                        .setNotifyId(notifyId))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // Fetching the invitations again makes the refused entry drop out of the
                        // list.
                        queryInvites();
                    }
                });
    }

    /**
     * 同意邀请
     */
    private void agreeInvite(String fromComId, String notifyId) {
        // 调用同意加入后 : 触发获取公司列表数据接口调用
        EasyHttp.post(this)
                .api(new UserAgreeInviteApi()
                        .setCompanyId(fromComId)
                        .setNotifyId(notifyId))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        loadCompanies();
                    }
                });
    }

    /**
     * 加载邀请列表
     */
    private void queryInvites() {
        // Asks for the invitations aimed at the user id stored in UserPrefs, with query mode 0.
        // The activity is both the owner handed to JoinQueryCallback and its HTTP listener.
        EasyHttp.post(this)
                .api(new CompanyJoinQueryApi()
                        .setTarget(UserPrefs.getInstance().getUserId())
                        .setQueryMode(0))
                .request(new JoinQueryCallback(this, this));
    }

    /**
     * 获取公司列表 : 保存主公司（没有时取第一条）的企业基础信息
     */
    private void loadCompanies() {
        EasyHttp.post(this)
                .api(new CompanyApi())
                .request(new HttpCallback<HttpData<List<CompanyListBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CompanyListBean>> data) {
                        List<CompanyListBean> lists = data.getData();
                        // With a null or empty list nothing is saved, but the screen still moves
                        // on to HomeActivity below.
                        if (lists != null && lists.size() > 0) {
                            boolean setCom = false;
                            for (int i = 0; i < lists.size(); i++) {
                                // The loop keeps the first entry whose getIsMainCompany() returns
                                // 0, saves its main and root company details, and stops. For the
                                // flags 1, 0, 0 it saves index 1.
                                if (lists.get(i).getIsMainCompany() != 0) continue;
                                setCom = true;
                                CompanyListBean entity = lists.get(i);
                                // 主公司信息
                                UserPrefs.getInstance().saveMainCompany(entity.getCompanyName()
                                        , entity.getCompanyId()
                                        , entity.getStaffId()
                                        , entity.getStaffName()
                                        , entity.getPicLogo());
                                // 根公司信息
                                UserPrefs.getInstance().saveRootCompany(entity.getRootCompanyId()
                                        , entity.getRootCompanyName()
                                        , entity.getRootCompanyPicLogo()
                                        , entity.getIsGroupCompany()
                                        , entity.getIsRootCompany());
                                break;
                            }
                            // When no entry has the flag 0, the first entry is saved the same way,
                            // so a non-empty list always leads to exactly one entry being saved.
                            if (!setCom) { // 没有找到主公司信息，设置第一个公司为主公司
                                CompanyListBean entity = lists.get(0);
                                // 主公司信息
                                UserPrefs.getInstance().saveMainCompany(entity.getCompanyName()
                                        , entity.getCompanyId()
                                        , entity.getStaffId()
                                        , entity.getStaffName()
                                        , entity.getPicLogo());
                                // 根公司信息
                                UserPrefs.getInstance().saveRootCompany(entity.getRootCompanyId()
                                        , entity.getRootCompanyName()
                                        , entity.getRootCompanyPicLogo()
                                        , entity.getIsGroupCompany()
                                        , entity.getIsRootCompany());
                            }
                        }
                        // Reached after every successful reply, empty or not. finish removes this
                        // screen, so going back does not return to it.
                        HomeActivity.start(CompanyJoinActivity.this.getContext());
                        CompanyJoinActivity.this.finish();
                    }
                });
    }

    /**
     * Pass type 1 to open with the invitation list, and any other value to open on the join
     * options.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CompanyJoinActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * These static helpers give other classes, such as the row listeners and JoinQueryCallback,
     * access to private methods and fields. Each one forwards to the given instance.
     */
    public static void agreeInviteFrom(CompanyJoinActivity activity, String companyId, String notifyId) {
        activity.agreeInvite(companyId, notifyId);
    }

    public static void refuseInviteFrom(CompanyJoinActivity activity, String companyId, String notifyId) {
        activity.refuseInvite(companyId, notifyId);
    }

    public static void afterAgree(CompanyJoinActivity activity) {
        activity.loadCompanies();
    }

    public static void afterRefuse(CompanyJoinActivity activity) {
        activity.queryInvites();
    }

    public static RecyclerView getProcessList(CompanyJoinActivity activity) {
        return activity.processRecyclerView;
    }

    public static void setProcessVisible(CompanyJoinActivity activity, boolean visible) {
        activity.showProcess(visible);
    }

    public static CompanyJoinProcessAdapter getProcessAdapter(CompanyJoinActivity activity) {
        return activity.processAdapter;
    }

    /**
     * Returns the adapter just stored, so callers can chain on it.
     */
    public static CompanyJoinProcessAdapter setProcessAdapter(CompanyJoinActivity activity, CompanyJoinProcessAdapter adapter) {
        activity.processAdapter = adapter;
        return activity.processAdapter;
    }

    /**
     * 扫码加入
     */
    @Permission(Manifest.permission.CAMERA) // 先申请权限在扫码
    private void getPermission() {
        // The body runs through PermissionsAspect with the CAMERA @Permission annotation. The scan
        // screen is opened in openScan, not here.
        try {
            // getPermission takes no arguments, so the join point is built from the static part
            // and this alone.
            JoinPoint joinPoint = Factory.makeJP(permissionStaticPart, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new CompanyJoinLauncher(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                // The lookup is by the name "getPermission", so renaming the method makes it throw
                // NoSuchMethodException. rethrow passes that on unchecked.
                annotation = CompanyJoinActivity.class.getDeclaredMethod("getPermission").getAnnotation(Permission.class);
                permissionAnnotation = annotation;
            }
            // Whether the body goes on to openScan is decided inside
            // PermissionsAspect.aroundJoinPoint, with the CAMERA annotation as input.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Public and static, so code outside this class can run the scan step for an activity. It
     * opens ScanActivity with the argument 1.
     */
    public static final void openScan(CompanyJoinActivity activity, JoinPoint joinPoint) {
        ScanActivity.start(activity.getActivity(), 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_join_activity;
    }

    @Override
    public void initData() {
        // For type 1 the layouts stay as inflated until the query answers. onEnd falls back to the
        // join options when no invitations were loaded.
        if (getInt(INTENT_KEY_TYPE) == 1) {
            queryInvites();
        } else {
            showProcess(false);
        }
    }

    @Override
    public void initView() {
        // Both buttons are routed to onClick. processRecyclerView gets no adapter here;
        // JoinQueryCallback attaches one later.
        joinLayout = findViewById(R.id.ll_company_join);
        processLayout = findViewById(R.id.ll_company_join_process);
        joinButton = findViewById(R.id.btn_company_join_join);
        processRecyclerView = findViewById(R.id.rv_company_join_process);
        skipButton = findViewById(R.id.btn_company_join_process_skip);
        setOnClickListener(joinButton, skipButton);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // The clicked view is the only argument, and so the only part of the debounce key that
            // changes.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);

            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = CompanyJoinActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }

            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Called with the chosen menu entry. The dialog and the label are passed on, but handleJoinWay
     * acts on the position alone.
     */
    public void onMenuSelected(BaseDialog dialog, int position, String item) {
        handleJoinWay(dialog, position, item);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CompanyJoinActivity.java", CompanyJoinActivity.class);
        // Builds the signatures of onClick, with one View parameter, and getPermission, with none.
        // The names must match the real methods, because the debounce key reads them back.
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvinex.ui.activity.CompanyJoinActivity", "android.view.View", "view", "", "void"), 86);
        permissionStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getPermission", "com.telvinex.ui.activity.CompanyJoinActivity", "", "", "", "void"), 159);
    }

    // 抛出受检异常而不需要声明
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the given throwable unchanged, checked ones included, and never returns. The
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
