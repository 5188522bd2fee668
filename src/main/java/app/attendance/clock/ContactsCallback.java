/*
 * Handles the contacts response for ContactsFragment. The first successful result creates the
 * adapter, fills it, attaches the row click listener and sets it on the recycler view. Later
 * results only replace the adapter's items. The fragment's adapter field decides which path runs.
 */
package app.attendance.clock;

import com.telvinex.http.api.ContactApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.ContactsAdapter;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

import okhttp3.Call;

public class ContactsCallback extends HttpCallback<HttpData<List<ContactApi.ContactChildBean>>> {

    /**
     * Owner of the adapter and recycler view this callback fills; it is also passed on to the
     * click listener.
     */
    public final ContactsFragment fragment;

    public ContactsCallback(final ContactsFragment fragment, OnHttpListener listener) {
        super(listener);
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(HttpData<List<ContactApi.ContactChildBean>> data) {

        // A response without data leaves the list as it was.
        if (data.getData() != null) {

            // The adapter is null until the first successful load, so this setup branch runs once
            // per fragment instance.
            if (ContactsFragment.getAdapter(fragment) == null) {
                ContactsFragment.setAdapter(fragment, new ContactsAdapter(fragment.getAttachActivity()));
                ContactsFragment.getAdapter(fragment).setItems(data.getData());
                ContactsFragment.getAdapter(fragment).setOnItemClickListener(new ContactItemClickListener(this));
                ContactsFragment.getRecyclerView(fragment).setAdapter(ContactsFragment.getAdapter(fragment));
            } else {
                ContactsFragment.getAdapter(fragment).setItems(data.getData());
            }
        }
    }

    /**
     * Empty bodies override the base callback's start and end handling with nothing.
     */
    @Override
    public void onEnd(Call call) {
    }

    @Override
    public void onStart(Call call) {
    }
}
