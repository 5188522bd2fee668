/*
 * Handles the response to MessageFragment's message-list request. onSucceed fills the fragment's
 * adapter, creating and attaching it on the first non-null result. onEnd stops the pull-to-refresh
 * animation and picks the empty or content view from that adapter's item count.
 */
package app.attendance.clock;

import com.telvinex.http.api.MessageApi;
import com.telvinex.http.model.HttpData;

import app.ui.adapter.MessageAdapter;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

import okhttp3.Call;

public class MessageHttpCallback extends HttpCallback<HttpData<List<MessageApi.Bean>>> {

    public final MessageFragment fragment;

    public MessageHttpCallback(final MessageFragment fragment, OnHttpListener listener) {
        super(listener);
        this.fragment = fragment;
    }

    @Override
    public void onEnd(Call call) {
        // Finishes the refresh only when one is running, because loads also start from resume,
        // search, clear and retry.
        if (MessageFragment.getRefreshLayout(fragment).isRefreshing()) {
            MessageFragment.getRefreshLayout(fragment).finishRefresh();
        }

        // A null adapter means no load has yet returned data; it is shown as empty, the same as a
        // list with zero items.
        if (MessageFragment.getAdapter(fragment) == null || MessageFragment.getAdapter(fragment).countItems() == 0) {
            fragment.showEmpty();
        } else {
            fragment.showContent();
        }
    }


    @Override
    public void onSucceed(HttpData<List<MessageApi.Bean>> result) {
        List<MessageApi.Bean> data = result.getData();
        // Null data leaves the adapter and its previous items as they were.
        if (data != null) {
            if (MessageFragment.getAdapter(fragment) == null) {
                MessageFragment.setAdapter(fragment, new MessageAdapter(fragment.getAttachActivity(), MessageFragment.getKeyword(fragment)));
                MessageFragment.getAdapter(fragment).setItems(data);
                MessageFragment.getAdapter(fragment).setOnItemClickListener(new MessageItemClickListener(this));
                MessageFragment.getRecyclerView(fragment).setAdapter(MessageFragment.getAdapter(fragment));
            } else {
                // The keyword is set before the items, so the adapter holds the keyword that
                // produced them.
                MessageFragment.getAdapter(fragment).setKeyWords(MessageFragment.getKeyword(fragment));
                MessageFragment.getAdapter(fragment).setItems(data);
            }
        }
    }


    /**
     * Empty and without a super call, so the superclass's start handling does not run.
     */
    @Override
    public void onStart(Call call) {
    }

}
