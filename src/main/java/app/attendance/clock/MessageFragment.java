/*
 * Shows the signed-in user's message list with keyword search and pull-to-refresh, inside
 * HomeActivity. Resume, retry, pull-to-refresh, the search key and the clear button all reload
 * through loadData, which posts a MessageApi request with the stored user id and current keyword
 * to a MessageHttpCallback. That callback builds or updates the MessageAdapter and switches the
 * StatusLayout between empty and content views. It reaches this fragment's private views through
 * the static accessors below. Each resume also resets the launcher badge.
 */
package app.attendance.clock;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.telvinex.R;
import com.telvinex.http.api.MessageApi;
import com.telvinex.ui.activity.HomeActivity;
import com.telvinex.ui.popup.MessagePopup;
import com.telvinex.widget.StatusLayout;
import com.hjq.widget.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.telvinex.action.StatusView;
import com.telvinex.aop.SingleClick;
import com.telvinex.base.AppBaseFragment;
import app.prefs.UserPrefs;
import app.ui.adapter.MessageAdapter;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import timber.log.Timber;

/**
 * 消息通知
 */
public final class MessageFragment extends AppBaseFragment<HomeActivity>
        implements StatusView, TextView.OnEditorActionListener, OnRefreshListener, OnTitleBarListener {

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private ClearEditText searchEditText;
    private TextView clearButton;
    private RecyclerView recyclerView;
    private MessageAdapter adapter;

    /**
     * Starts empty, so requests made before any search send an empty search word; only the search
     * action and the clear button change it.
     */
    private String keyword = "";

    /** Accessors used by the HTTP callback and the item click listener. */
    public static MessageAdapter getAdapter(MessageFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the adapter it stores so the caller can chain on it; the callback calls it only
     * while no adapter exists, so it runs once per fragment.
     */
    public static MessageAdapter setAdapter(MessageFragment fragment, MessageAdapter adapter) {
        fragment.adapter = adapter;
        return adapter;
    }

    public static String getKeyword(MessageFragment fragment) {
        return fragment.keyword;
    }

    public static RecyclerView getRecyclerView(MessageFragment fragment) {
        return fragment.recyclerView;
    }

    public static SmartRefreshLayout getRefreshLayout(MessageFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    public void initView() {
        searchEditText = findViewById(R.id.et_message_search);
        searchEditText.setOnEditorActionListener(this);

        clearButton = findViewById(R.id.tv_message_search_clear);

        statusLayout = findViewById(R.id.sl_message);
        refreshLayout = findViewById(R.id.srl_message);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is off: each request replaces the whole list, with no paging.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = findViewById(R.id.rv_message);
        // Sends clear-button taps to onClick; the search field is wired only for editor actions.
        setOnClickListener(clearButton);
        getTitleBar().setOnTitleBarListener(this);
    }

    /**
     * Left empty: the first load happens in onFragmentResume instead.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onRetry() {
        loadData();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * The lazy flag is ignored, so every resume, not only the first, reloads the list and clears
     * the badge.
     */
    @Override
    public void onFragmentResume(boolean isFirsLazy) {
        loadData();
        clearAppBadge();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Resets both the field and the stored keyword before reloading, so the next request goes
        // out with an empty search word.
        if (v == clearButton) {
            searchEditText.setText("");
            keyword = "";
            loadData();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // With null text the previous keyword is kept, yet the list still reloads.
            if (searchEditText.getText() != null) {
                keyword = searchEditText.getText().toString();
            }
            loadData();
            // Returning true consumes the search action; any other action returns false and gets
            // the default handling.
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    private void loadData() {
        // Retry, lazy load, clear, search and pull-to-refresh all reload here, reading the user id and keyword
        // at call time.
        EasyHttp.post(this)
                .api(new MessageApi().setTarget(UserPrefs.getInstance().getUserId()).setSearchWord(keyword))
                .request(new MessageHttpCallback(this, this));
    }

    @SingleClick
    @Override
    public void onRightClick(View view) {
        new MessagePopup.Builder(getAttachActivity()).show(view);
    }

    /**
     * Sets the JPush badge count to 0; any exception is logged and swallowed, so a badge failure
     * cannot break out of onFragmentResume.
     */
    public void clearAppBadge() {
        try {
            Timber.e("清空桌面角标");
            JPushInterface.setBadgeNumber(getAttachActivity(), 0);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
