package app.attendance.clock;

import com.telvinex.http.api.ContactApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.adapter.ContactsAdapter;

import e.l.e.l.a_2;
import e.l.e.l.e_2;

import java.util.List;

import okhttp3.Call;

/**
 * Fills the fragment's contact list from the contacts request started in refreshHeader.
 */
public class ContactsCallback extends a_2<HttpData<List<ContactApi.ContactChildBean>>> {

    public final ContactsFragment fragment;

    public ContactsCallback(final ContactsFragment fragment, e_2 listener) {
        super(listener);
        this.fragment = fragment;
    }

    @Override
    public void F(HttpData<List<ContactApi.ContactChildBean>> data) {

        // A null payload keeps whatever items are already shown.
        if (data.getData() != null) {

            // Only the first response builds the adapter, binds the click listener and attaches
            // it. Later responses just replace the items.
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

    @Override
    public void X0(Call call) {
    }

    @Override
    public void k0(Call call) {
    }
}
