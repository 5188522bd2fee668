/*
 * Shows the contacts tab: a header with the main company's name and logo, a count of the user's
 * teams, rows for search, organisation structure, other teams and joining a team, and a
 * server-loaded contacts list. On every resume the header is refreshed from UserPrefs and the
 * company list is fetched again. The contacts list is requested only when the shown company name
 * no longer matches the stored main company. Static accessors let ContactsCallback and
 * ContactItemClickListener reach the private adapter and recycler view.
 */
package app.attendance.clock;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.CompanyApi;
import com.telvinex.http.api.ContactApi;
import com.telvinex.http.bean.CompanyListBean;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.activity.CompanyJoinActivity;
import com.telvinex.ui.activity.CompanyOtherActivity;
import com.telvinex.ui.activity.ContactsListActivity;
import com.telvinex.ui.activity.ContactsParentActivity;
import com.telvinex.ui.activity.ContactsSearchActivity;
import com.telvinex.ui.activity.HomeActivity;
import com.telvinex.ui.adapter.ContactsAdapter;

import com.telvinex.aop.SingleClick;
import com.telvinex.base.AppBaseFragment;
import app.prefs.UserPrefs;
import app.push.CompanyCache;
import com.telvinex.image.ImageLoader;
import com.telvinex.json.JsonUtil;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

import okhttp3.Call;

/**
 *    desc   : 通讯录界面
 */
public final class ContactsFragment extends AppBaseFragment<HomeActivity> {

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    private LinearLayout searchLayout;
    private ImageView companyLogo;
    private TextView companyNameText;
    private LinearLayout organizationLayout;
    private LinearLayout otherLayout;
    private LinearLayout addLayout;

    private TextView otherTeamText;

    private RecyclerView contactsRecyclerView;
    /**
     * Created lazily by ContactsCallback on its first successful response; null before then.
     */
    private ContactsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.contacts_fragment;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting, so status bar handling here is the opposite of the base
        // default.
        return !super.isStatusBarEnabled();
    }

    @Override
    public void initView() {

        searchLayout = findViewById(R.id.ll_contacts_search);
        companyLogo = findViewById(R.id.iv_contacts_company_logo);
        companyNameText = findViewById(R.id.tv_contacts_company_name);
        organizationLayout = findViewById(R.id.ll_contacts_organizational_structure);
        otherLayout = findViewById(R.id.ll_contacts_other);
        addLayout = findViewById(R.id.ll_contacts_add);
        otherTeamText = findViewById(R.id.tv_contacts_other);
        contactsRecyclerView = findViewById(R.id.rv_contacts);
        setOnClickListener(searchLayout, organizationLayout, otherLayout, addLayout );
    }

    @Override
    public void initData() {
        // Loads when the tab is first shown: onFragmentResume(true)
    }

    private void refreshHeader() {

        //公司切换后，回来刷新界面
        if (!companyNameText.getText().toString().equals(UserPrefs.getInstance().getMainCompany())) {

            // The name check must run before the text is overwritten below; otherwise the two
            // would always match and a company switch would never reload contacts. On the first
            // resume the text view holds only what the layout gave it, so the request runs unless
            // that already equals the stored name.
            EasyHttp.post(this)
                    .api(new ContactApi().setCompanyId(UserPrefs.getInstance().getMainCompanyId()))
                    .request(new ContactsCallback(this, this));
        }

        // The company list is fetched on every resume, whether or not the company changed.
        loadCompanyList();
        companyNameText.setText(UserPrefs.getInstance().getMainCompany());
        // An empty or null logo URL falls back to the bundled default icon; otherwise the URL is
        // loaded with corners rounded by the dp_8 dimension.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getMainCompanyLogo())) {
            ImageLoader.loadDrawable(getAttachActivity(), companyLogo,
                    ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null), null);
        } else {
            ImageLoader.loadUrl(getAttachActivity(), companyLogo,
                    UserPrefs.getInstance().getMainCompanyLogo(),
                    new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
        }
    }

    /**
     * Requests the user's companies. A non-empty result is written to CompanyCache and, as JSON,
     * to UserPrefs, and then its size is shown on the other-teams row. A null or empty result
     * changes nothing, so the previous count stays on screen.
     */
    private void loadCompanyList() {

        EasyHttp.post(this).api(new CompanyApi())
                .request(new HttpCallback<HttpData<List<CompanyListBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CompanyListBean>> data) {

                        List<CompanyListBean> list = data.getData();
                        if (list != null && list.size() > 0) {
                            CompanyCache.save(getAttachActivity(), list);
                            UserPrefs.getInstance().setCompanyListUser(JsonUtil.toJson(list));
                            showOtherTeamCount(list);
                        }
                    }
                    @Override
                    public void onEnd(Call call) {

                    }
                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    public void initListener() {

    }

    /**
     * The first and later resumes do the same full refresh; the first flag is not read.
     */
    @Override
    public void onFragmentResume(boolean first) {

        refreshHeader();
    }

    @SuppressLint("SetTextI18n")
    private void showOtherTeamCount(List<CompanyListBean> list) {
        // The count is the whole list size: a list of three companies shows "其他团队 （3）".
        if (list.size() == 0) {
            otherTeamText.setText("其他团队");
        } else {
            otherTeamText.setText(new StringBuilder().append("其他团队 （").append(list.size()).append("）").toString());
        }

    }

    @SingleClick
    @Override
    public void onClick(View view) {

        // Each row compared here was registered in initView; any other view does nothing.
        if (view == searchLayout) {
            // 点击搜索
            startActivity(ContactsSearchActivity.class);
        } else if (view == organizationLayout) {
            // 点击组织架构
            //判断是集团，还是独立公司
            if (UserPrefs.getInstance().isGroupCompany() == 0) {
                // isGroupCompany() returning 0 opens the parent screen; any other value skips it
                // and opens the structure list for the main company directly.
                ContactsParentActivity.start(getAttachActivity());
            } else {
                //独立公司，直接进入组织架构列表
                ContactsListActivity.start(getAttachActivity(),
                        UserPrefs.getInstance().getMainCompany(),
                        UserPrefs.getInstance().getMainCompanyId());
            }
        } else if (view == otherLayout) {
            //查看其他团队
            startActivity(CompanyOtherActivity.class);
        } else if (view == addLayout) {
            //添加团队
            CompanyJoinActivity.start(getAttachActivity(), 0);
        }
    }

    /**
     * getAdapter returns null until the first contacts load has succeeded.
     */
    public static ContactsAdapter getAdapter(ContactsFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the adapter it stored so callers can use it right away.
     */
    public static ContactsAdapter setAdapter(ContactsFragment fragment, ContactsAdapter adapter) {
        fragment.adapter = adapter;
        return adapter;
    }

    public static RecyclerView getRecyclerView(ContactsFragment fragment) {
        return fragment.contactsRecyclerView;
    }
}
