/*
 * Routes a tap on a contacts row to the next screen. It reads the tapped item from the fragment's
 * adapter and uses the item's office type to pick a screen: the list screen for that office, or
 * the office screen scoped to the user's main company.
 */
package app.attendance.clock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.http.api.ContactApi;
import com.telvinex.ui.activity.ContactsListActivity;
import com.telvinex.ui.activity.ContactsOfficeActivity;
import com.hjq.base.BaseAdapter;

import com.telvinex.aop.SingleClick;
import app.prefs.UserPrefs;
import com.telvinex.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactItemClickListener implements BaseAdapter.OnItemClickListener {

    /**
     * Held for its fragment, which supplies the adapter and the host activity; this listener is
     * attached only after that adapter has been created.
     */
    public final ContactsCallback callback;

    public ContactItemClickListener(final ContactsCallback callback) {
        this.callback = callback;
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // position indexes the adapter's current items; a null item is ignored and nothing opens.
        ContactApi.ContactChildBean bean = ContactsFragment.getAdapter(callback.fragment).getItem(position);
        if (bean != null) {

            // Office type 1 opens the list screen with the office name and id; any other type goes
            // to the office screen instead.
            if (1 == bean.getOfficeType()) {
                ContactsListActivity.start(callback.fragment.getAttachActivity(), bean.getOfficeName(), bean.getOfficeId());
            } else {
                // The main company name is wrapped in a one-element list so it can be passed on as
                // a JSON array.
                List<String> list = new ArrayList<>();
                list.add(UserPrefs.getInstance().getMainCompany());
                ContactsOfficeActivity.start(callback.fragment.getAttachActivity(),
                        bean.getOfficeId(), UserPrefs.getInstance().getMainCompanyId(),
                        bean.getOfficeName(),
                        JsonUtil.toJson(list),
                        false);
            }
        }
    }
}
