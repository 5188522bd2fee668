/*
 * Shared base for the message screens, which differ only in notify type and adapter. start puts
 * the icon url and search word in the intent. initData sets the title from the type, creates the
 * subclass's adapter, loads page 1 and separately marks the type read. Paging goes through load,
 * which posts a MessageListApi request answered by a ListCallback that knows its page number. That
 * callback fills or extends the adapter, decides whether more pages remain and switches the status
 * layout among content, empty and error; pull-to-refresh, retry and subclass actions all come back
 * through refresh.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.telvinex.R;
import com.telvinex.action.StatusView;
import com.telvinex.app.AppAdapter;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.http.api.MessageListApi;
import com.telvinex.http.api.MessageReadApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import app.prefs.UserPrefs;
import okhttp3.Call;

/**
 * Base of the six message screens: one notifyType's messages, a page at a time, with the message
 * tab's search word highlighted; opening the screen marks the type read. The title bar's right
 * item opens the type's message settings.
 */
public abstract class MessageListActivity extends AppBaseActivity
        implements StatusView, OnRefreshLoadMoreListener {

    /**
     * Extra keys set by start: KEY_ICON goes on to the settings screen, and KEY_KEYWORD is both
     * highlighted by the adapter and sent as the search word.
     */
    private static final String KEY_ICON = "icon";
    private static final String KEY_KEYWORD = "keyword";
    /**
     * Indexed directly by getNotifyType. The leading 0 fills index 0 so that types 1 to 6 find
     * their titles; a type outside 0 to 6 throws ArrayIndexOutOfBoundsException in initData.
     */
    private static final int[] TITLES = {0, R.string.message_apply_title, R.string.message_notice_title,
            R.string.message_approve_title, R.string.message_attendance_title,
            R.string.message_invite_title, R.string.message_relation_title};

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AppAdapter<MessageListApi.RecordsBean> adapter;

    /**
     * Package-private: each subclass's own start passes its class here, so all screens get the
     * same extras.
     */
    static void start(Context context, Class<? extends MessageListActivity> screen, String iconUrl, String keyword) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(KEY_ICON, iconUrl);
        intent.putExtra(KEY_KEYWORD, keyword);
        context.startActivity(intent);
    }

    /** 1 apply, 2 notice, 3 approval, 4 attendance, 5 invitation, 6 company relation */
    protected abstract int getNotifyType();

    protected abstract AppAdapter<MessageListApi.RecordsBean> createAdapter(String keyword);

    @Override
    protected int getLayoutId() {
        return R.layout.message_list_activity;
    }

    @Override
    protected void initView() {
        statusLayout = findViewById(R.id.sl_message_list);
        refreshLayout = findViewById(R.id.srl_message_list);
        recyclerView = findViewById(R.id.rv_message_list);
        // This screen handles both the pull-to-refresh and the load-more gestures.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        setTitle(TITLES[getNotifyType()]);
        setRightTitle(getString(R.string.message_setting));
        // The adapter must exist before refresh runs, because ListCallback writes its results into
        // this field.
        adapter = createAdapter(getString(KEY_KEYWORD));
        recyclerView.setAdapter(adapter);
        // Shows the loading state until the first page or its failure replaces it.
        showLoading();
        refresh();
        // Marks this type read for the current user. The plain callback adds nothing beyond
        // HttpCallback's own handling, and the list load does not wait for it.
        EasyHttp.post(this)
                .api(new MessageReadApi().setNotifyType(getNotifyType()).setTarget(UserPrefs.getInstance().getUserId()))
                .request(new HttpCallback<HttpData<Void>>(this));
    }

    public AppAdapter<MessageListApi.RecordsBean> getAdapter() {
        return adapter;
    }

    /** The extra info of the row, or null */
    protected MessageListApi.ExtraInfoMapBean extraAt(int position) {
        // Subclass click handlers use this and check the result for null before reading its
        // fields.
        MessageListApi.RecordsBean item = adapter.getItem(position);
        return item == null ? null : item.getExtraInfoMap();
    }

    /** Loads the first page again */
    public void refresh() {
        load(1);
    }

    /**
     * Each request carries the type, the 1-based page, the search word given at start and the
     * current user id. The callback is made for that page number.
     */
    private void load(int page) {
        EasyHttp.post(this)
                .api(new MessageListApi()
                        .setNotifyType(getNotifyType())
                        .setCurrentPage(page)
                        .setSearchWord(getString(KEY_KEYWORD))
                        .setTarget(UserPrefs.getInstance().getUserId()))
                .request(createLoadCallback(page));
    }

    protected ListCallback createLoadCallback(int page) {
        return new ListCallback(this, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Asks for the page after the last one shown. pageIndex moves only on success, so after a
        // failed load the same page is requested again.
        load(adapter.getPageIndex() + 1);
    }

    @Override
    public void onRetry() {
        // Retry shows the loading state again and starts over from page 1.
        showLoading();
        refresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRightClick(View view) {
        // Hands the type, the icon url and the title shown here to the settings screen.
        MessageSettingActivity.start(this, getNotifyType(), getString(KEY_ICON), getTitle().toString());
    }

    /** Shows a page of messages: the first replaces the list, later ones are added to it */
    public static class ListCallback extends HttpCallback<HttpData<MessageListApi.Bean>> {

        /**
         * The screen whose adapter, refresh layout and status views receive the results.
         */
        private final MessageListActivity screen;
        private final int page;

        public ListCallback(MessageListActivity screen, int page) {
            super(screen);
            this.screen = screen;
            this.page = page;
        }

        /**
         * Overridden empty, so the base start handling does not run. The status layout and the
         * refresh header show progress instead.
         */
        @Override
        public void onStart(Call call) {
        }

        @Override
        public void onSucceed(HttpData<MessageListApi.Bean> result) {
            MessageListApi.Bean data = result.getData();
            // A missing body or a missing record list counts as an empty page.
            List<MessageListApi.RecordsBean> records = data == null || data.getRecords() == null
                    ? new ArrayList<>() : data.getRecords();
            AppAdapter<MessageListApi.RecordsBean> adapter = screen.adapter;
            // Page 1 replaces the list, as on a refresh; later pages are appended.
            if (page == 1) {
                adapter.setItems(records);
            } else {
                adapter.addItems(records);
            }
            adapter.setPageIndex(page);
            // The last page is reached once the shown items reach the total: 10 + 10 + 5 rows
            // against a total of 25 is last. A missing body also counts as last, and load-more is
            // then switched off.
            adapter.setLastPage(data == null || adapter.countItems() >= data.getTotal());
            screen.refreshLayout.setEnableLoadMore(!adapter.isLastPage());
            if (adapter.countItems() == 0) {
                screen.showEmpty();
            } else {
                screen.showContent();
            }
        }

        @Override
        public void onFail(Exception e) {
            super.onFail(e);
            // A failure keeps any rows already shown; the error view appears only when nothing is
            // listed.
            if (screen.adapter.countItems() == 0) {
                screen.showError();
            }
        }

        @Override
        public void onEnd(Call call) {
            // Finishes both gestures because the same callback class serves refresh and load-more,
            // and either one may have started the request.
            screen.refreshLayout.finishRefresh();
            screen.refreshLayout.finishLoadMore();
        }
    }
}
