/*
 * Runs the profile tab of the home screen. It shows the user's name, company, signature and
 * avatar, falling back to the name's last two characters over a placeholder when there is no
 * avatar, and it shows the app's cache size. Each time the tab or its activity resumes,
 * refreshData first paints the values stored in UserPrefs. A user-info request then saves the
 * server's answer back into UserPrefs and repaints the same views. initView must have bound every
 * view field before any of these run. Clicks on the rows open other screens or clear the caches.
 */
package app.attendance.clock;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.aop.SingleClick;
import com.telvinex.base.AppBaseFragment;
import com.telvinex.http.api.UserInfoApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.image.ImageLoader;
import app.prefs.UserPrefs;
import com.telvinex.ui.activity.AboutActivity;
import com.telvinex.ui.activity.AccountSecurityActivity;
import com.telvinex.ui.activity.CustomServiceActivity;
import com.telvinex.ui.activity.FeedbackActivity;
import com.telvinex.ui.activity.HeadPhotoActivity;
import com.telvinex.ui.activity.HomeActivity;
import com.telvinex.ui.activity.PersonalActivity;
import com.telvinex.ui.activity.ShareActivity;
import com.telvinex.util.FileSizeFormatter;
import com.telvinex.util.TaskExecutor;
import com.tencent.smtt.sdk.QbSdk;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import okhttp3.Call;

/**
 * Hosted only by HomeActivity, which getAttachActivity returns for the cache helpers and the
 * head-photo screen.
 */
public final class MineFragment extends AppBaseFragment<HomeActivity> {

    /**
     * View fields, all bound in initView and null until it runs; every refresh and click path
     * reads them.
     */
    private RelativeLayout personalDataLayout;
    private ImageView headPhotoView;
    private TextView headPhotoTextView;
    private TextView nameView;
    private TextView autographView;
    private TextView companyView;
    private RelativeLayout accountSecurityLayout;
    private RelativeLayout cloudDiskLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout shareLayout;
    private TextView clearCacheTextView;

    /**
     * Repaints the header from UserPrefs alone, without a network call, so the tab shows something
     * before any request returns.
     */
    public void refreshData() {
        // 显示缓存大小
        clearCacheTextView.setText(FileSizeFormatter.formatCacheSize(getAttachActivity()));
        nameView.setText(UserPrefs.getInstance().getUserName());
        companyView.setText(UserPrefs.getInstance().getMainCompany());
        String url = UserPrefs.getInstance().getUserAvatar();
        // An empty or null avatar URL selects the placeholder drawable; otherwise the URL is
        // loaded with corners rounded by the dp_8 dimension.
        if(TextUtils.isEmpty(url)) {
            ImageLoader.loadDrawable(getContext(), headPhotoView, ResourcesCompat.getDrawable(getResources(), R.drawable.shape_logo_name_background, null), new com.bumptech.glide.request.RequestOptions());
        } else {
            ImageLoader.loadUrl(getContext(), headPhotoView, url, new com.bumptech.glide.request.RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
        }

        // The name is read again here and cut down for the text drawn over the placeholder.
        String userName = UserPrefs.getInstance().getUserName();
        // 没有头像时显示用户名的最后两个字
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(userName)) {
            int length = userName.length();
            // Keeps the last two characters, or the whole name when it is one or two long: "Zhang
            // Wei" (length 9) gives substring(7), "ei"; "Li" gives substring(0), "Li". An empty
            // name never gets here, so the index cannot go negative.
            userName = userName.substring(length > 1 ? (length - 2) : (length - 1));
            headPhotoTextView.setText(userName);
        } else {
            headPhotoTextView.setText("");
        }
        // An empty stored signature leaves whatever text the view already holds instead of
        // clearing it.
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getUserSign())) {
            autographView.setText(UserPrefs.getInstance().getUserSign());
        }
    }

    @Override
    public void initView() {
        personalDataLayout = findViewById(R.id.rl_mine_personal_data);
        headPhotoView = findViewById(R.id.iv_mine_head_photo);
        headPhotoTextView = findViewById(R.id.tv_mine_head_photo);
        nameView = findViewById(R.id.tv_mine_name);
        autographView = findViewById(R.id.tv_mine_autograph);
        companyView = findViewById(R.id.tv_mine_company);
        accountSecurityLayout = findViewById(R.id.rl_mine_account_security);
        cloudDiskLayout = findViewById(R.id.rl_mine_cloud_disk);
        aboutLayout = findViewById(R.id.rl_mine_about);
        clearCacheLayout = findViewById(R.id.rl_mine_clear_cache);
        contactLayout = findViewById(R.id.rl_mine_contact);
        feedbackLayout = findViewById(R.id.rl_mine_feedback);
        shareLayout = findViewById(R.id.rl_mine_share);
        clearCacheTextView = findViewById(R.id.tv_mine_clear_cache);
        // The name-initials overlay, not the avatar image, is the view that opens the head-photo
        // screen.
        setOnClickListener(personalDataLayout, headPhotoTextView, accountSecurityLayout, cloudDiskLayout,
                aboutLayout, clearCacheLayout, contactLayout, feedbackLayout, shareLayout);
    }

    /**
     * Fetches user info and shows it. The onStart override below never hands off to the parent
     * callback, unlike refreshUserInfo.
     */
    public void loadUserInfo() {
        // The same success handling is copied into refreshUserInfo, so a change to how the header
        // is drawn must be made in both callbacks and in refreshData.
        HttpCallback<HttpData<UserInfoApi.Bean>> callback = new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<UserInfoApi.Bean> result) {
                UserInfoApi.Bean bean = result.getData();
                // A response with no data changes nothing, so the stored values painted earlier
                // stay on screen.
                if (bean != null) {
                    // Saving first means the next refreshData paints this answer even if the
                    // request later fails.
                    UserPrefs.getInstance().saveUserInfo(bean);
                    MineFragment.this.nameView.setText(bean.getUserName());
                    MineFragment.this.companyView.setText(bean.getCompanyName());
                    if(TextUtils.isEmpty(bean.getAvatar())) {
                        ImageLoader.loadDrawable(MineFragment.this.getContext(), MineFragment.this.headPhotoView, ResourcesCompat.getDrawable(MineFragment.this.getResources(), R.drawable.shape_logo_name_background, null), new com.bumptech.glide.request.RequestOptions());
                    } else {
                        ImageLoader.loadUrl(MineFragment.this.getContext(), MineFragment.this.headPhotoView, bean.getAvatar(), new com.bumptech.glide.request.RequestOptions().transform(new RoundedCorners(MineFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_8))));
                    }

                    String userName = bean.getUserName();
                    if (TextUtils.isEmpty(bean.getAvatar()) && !TextUtils.isEmpty(userName)) {
                        int length = userName.length();
                        userName = userName.substring(length > 1 ? (length - 2) : (length - 1));
                        MineFragment.this.headPhotoTextView.setText(userName);
                    } else {
                        MineFragment.this.headPhotoTextView.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getSign())) {
                        autographView.setText(bean.getSign());
                    }
                }
            }

            @Override
            public void onStart(Call call) {
                // 不交给父类处理
            }
        };
        // Paints the stored company at once; onSucceed overwrites it with the server's company
        // name.
        companyView.setText(UserPrefs.getInstance().getMainCompany());
        // The request is tied to this fragment through post(this) and through the callback built
        // with this.
        EasyHttp.post(this)
                .api(new UserInfoApi())
                .request(callback);
    }

    /**
     * Same request and display as loadUserInfo. The difference is the parent's onEnd and onStart handling,
     * which runs only on the first load or while no name is shown yet. Later refreshes over a
     * filled header stay quiet.
     */
    public void refreshUserInfo(final boolean isInit) {
        // Decided once, before the answer fills the name, so the parent's onEnd closes what its
        // onStart opened.
        final boolean showLoading = isInit || TextUtils.isEmpty(nameView.getText().toString());
        // showLoading is captured by this anonymous callback, so both onStart and onEnd read the
        // value fixed before the request began.
        HttpCallback<HttpData<UserInfoApi.Bean>> callback = new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
            @Override
            public void onEnd(Call call) {
                // 只在初始化或还没有用户名时交给父类处理
                if(showLoading) {
                    super.onEnd(call);
                }
            }

            @Override
            public void onSucceed(HttpData<UserInfoApi.Bean> result) {
                UserInfoApi.Bean bean = result.getData();
                if (bean != null) {
                    UserPrefs.getInstance().saveUserInfo(bean);
                    MineFragment.this.nameView.setText(bean.getUserName());
                    MineFragment.this.companyView.setText(bean.getCompanyName());
                    if(TextUtils.isEmpty(bean.getAvatar())) {
                        ImageLoader.loadDrawable(MineFragment.this.getContext(), MineFragment.this.headPhotoView, ResourcesCompat.getDrawable(MineFragment.this.getResources(), R.drawable.shape_logo_name_background, null), new com.bumptech.glide.request.RequestOptions());
                    } else {
                        ImageLoader.loadUrl(MineFragment.this.getContext(), MineFragment.this.headPhotoView, bean.getAvatar(), new com.bumptech.glide.request.RequestOptions().transform(new RoundedCorners(MineFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_8))));
                    }

                    String userName = bean.getUserName();
                    if (TextUtils.isEmpty(bean.getAvatar()) && !TextUtils.isEmpty(userName)) {
                        int length = userName.length();
                        userName = userName.substring(length > 1 ? (length - 2) : (length - 1));
                        MineFragment.this.headPhotoTextView.setText(userName);
                    } else {
                        MineFragment.this.headPhotoTextView.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getSign())) {
                        autographView.setText(bean.getSign());
                    }
                }
            }

            // Uses the same decision as onEnd, so the parent's onEnd and onStart either both run or both get
            // skipped for a given call.
            @Override
            public void onStart(Call call) {
                if(showLoading) {
                    super.onStart(call);
                }
            }
        };
        // Same immediate company paint as in loadUserInfo, before the request is sent.
        companyView.setText(UserPrefs.getInstance().getMainCompany());
        EasyHttp.post(this)
                .api(new UserInfoApi())
                .request(callback);
    }

    /**
     * Recomputes the cache size from the attached activity's files and writes it to the cache row.
     */
    private void updateCacheSize() {
        clearCacheTextView.setText(FileSizeFormatter.formatCacheSize(getAttachActivity()));
    }

    /**
     * Runs on the TaskExecutor thread, started from the clear-cache click.
     */
    private void clearCache() {
        // 清除缓存
        FileSizeFormatter.clearAppCache(getAttachActivity());
        // Glide requires clearDiskCache to run off the main thread, which is why it sits here and
        // not in the click handler.
        Glide.get(getAttachActivity()).clearDiskCache();
        // 更新缓存大小
        post(() -> updateCacheSize());
    }

    /**
     * Factory used in place of the constructor; the fragment takes no arguments.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    public void initData() {
    }

    /** The tab shows: the stored values at once, then the server's (with the wait dialog the first time) */
    @Override
    public void onFragmentResume(boolean first) {
        // first is passed through as isInit, so only the first resume can force the parent's
        // loading handling even when a name is already shown.
        refreshData();
        refreshUserInfo(first);
    }

    /** Back from a screen this tab opened: the stored values, then the server's, quietly */
    @Override
    public void onActivityResume() {
        refreshData();
        // Uses the variant whose onStart skips the parent, so returning from a sub-screen never
        // starts the parent's request-start handling.
        loadUserInfo();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields bound in initView. Glide's clearMemory
        // in the cache branch must run on the main thread, so the memory and X5 WebView caches are
        // cleared here, and the file work goes to clearCache on the executor. The cache label
        // updates only after clearCache finishes.
        if (view == personalDataLayout) {
            // 跳转到个人信息界面
            startActivity(PersonalActivity.class);
        } else if (view == headPhotoTextView) {
            // 获取头像
            HeadPhotoActivity.start(getAttachActivity(), UserPrefs.getInstance().getUserAvatar());
        } else if (view == accountSecurityLayout) {
            // 跳转到账号与安全界面
            startActivity(AccountSecurityActivity.class);
        } else if (view == cloudDiskLayout) {
        } else if (view == aboutLayout) {
            // 跳转到关于界面
            startActivity(AboutActivity.class);
        } else if (view == clearCacheLayout) {
            // Memory-cache and X5 WebView cache clearing start here, right in the click handler.
            // App-cache and disk-cache clearing run afterwards on the executor.
            toast("正在清理缓存中");
            // 清除缓存
            Glide.get(getAttachActivity()).clearMemory();
            // 清除 X5 内核缓存
            QbSdk.clearAllWebViewCache(getContext(), true);
            // 在后台清除应用缓存
            TaskExecutor.getInstance().execute(() -> clearCache());
        } else if (view == contactLayout) {
            // 跳转到客服界面
            startActivity(CustomServiceActivity.class);
        } else if (view == feedbackLayout) {
            // 跳转到反馈界面
            startActivity(FeedbackActivity.class);
        } else if (view == shareLayout) {
            // 跳转到分享
            startActivity(ShareActivity.class);
        }
    }
}
