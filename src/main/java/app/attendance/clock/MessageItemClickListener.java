/*
 * Opens the detail screen for a tapped message. MessageHttpCallback installs it once, when it
 * creates the adapter. It reaches the fragment through that callback and looks up the tapped item
 * in the current adapter, so items replaced by later loads are the ones it sees. The notification
 * type picks one of six activities, each started with the item's icon URL and the fragment's
 * keyword.
 */
package app.attendance.clock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.api.MessageApi;
import com.telvinex.ui.activity.MessageApplyActivity;
import com.telvinex.ui.activity.MessageApproveActivity;
import com.telvinex.ui.activity.MessageAttendanceActivity;
import com.telvinex.ui.activity.MessageInviteActivity;
import com.telvinex.ui.activity.MessageNoticeActivity;
import com.telvinex.ui.activity.MessageRelationActivity;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;

public class MessageItemClickListener implements BaseAdapter.OnItemClickListener {

    /**
     * Held only to reach its fragment field; no other member of the callback is used.
     */
    public final MessageHttpCallback httpCallback;

    public MessageItemClickListener(final MessageHttpCallback httpCallback) {
        this.httpCallback = httpCallback;
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Looks the adapter up at click time rather than keeping it, so positions index the list
        // as it stands after any reload.
        MessageApi.Bean messageBean = MessageFragment.getAdapter(httpCallback.fragment).getItem(position);
        // A position with no item is ignored.
        if (messageBean != null) {
            // Open the detail page matching the notification type
            switch (messageBean.getNotifyType()) {
                case 1:
                    MessageApplyActivity.start(httpCallback.fragment.getAttachActivity(), messageBean.getNotifyIconUrl(), MessageFragment.getKeyword(httpCallback.fragment));
                    break;
                case 2:
                    MessageNoticeActivity.start(httpCallback.fragment.getAttachActivity(), messageBean.getNotifyIconUrl(), MessageFragment.getKeyword(httpCallback.fragment));
                    break;
                case 3:
                    MessageApproveActivity.start(httpCallback.fragment.getAttachActivity(), messageBean.getNotifyIconUrl(), MessageFragment.getKeyword(httpCallback.fragment));
                    break;
                case 4:
                    MessageAttendanceActivity.start(httpCallback.fragment.getAttachActivity(), messageBean.getNotifyIconUrl(), MessageFragment.getKeyword(httpCallback.fragment));
                    break;
                case 5:
                    MessageInviteActivity.start(httpCallback.fragment.getAttachActivity(), messageBean.getNotifyIconUrl(), MessageFragment.getKeyword(httpCallback.fragment));
                    break;
                case 6:
                    MessageRelationActivity.start(httpCallback.fragment.getAttachActivity(), messageBean.getNotifyIconUrl(), MessageFragment.getKeyword(httpCallback.fragment));
                    break;
            }
        }
    }
}
