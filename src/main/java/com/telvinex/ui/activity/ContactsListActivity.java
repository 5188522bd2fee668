/*
 * Shows the contact screen for one company: a hierarchy row of names, a contact list and a staff
 * list, each in its own RecyclerView. start passes a display name and company id as extras;
 * initView must run before initData because initData uses the views it finds. initData builds the
 * hierarchy from stored user prefs and the name, then posts two requests whose callbacks create
 * and fill the contact and staff adapters. The static accessors let those callbacks and their
 * click listeners read and set this activity's private fields.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ContactApi;
import com.telvinex.http.api.ContactsStaffNoOfficeApi;
import com.telvinex.ui.adapter.ContactsHierarchyAdapter;
import com.telvinex.ui.adapter.ContactsListAdapter;
import com.telvinex.ui.adapter.ContactsStaffAdapter;

import com.telvinex.app.AppBaseActivity;
import app.prefs.UserPrefs;
import com.hjq.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 联系人列表界面
 */
public final class ContactsListActivity extends AppBaseActivity {

    /**
     * Intent extra keys; start writes them and initData reads them with getString under the same
     * keys.
     */
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_COMPANY_ID = "companyId";

    private RecyclerView hierarchyRecyclerView;
    private RecyclerView contactsRecyclerView;
    private RecyclerView staffRecyclerView;
    /**
     * Stays null until the contact response arrives; ContactListCallback uses that null to decide
     * whether to create it.
     */
    private ContactsListAdapter contactsAdapter;
    private ContactsStaffAdapter staffAdapter;

    /**
     * Names shown in the hierarchy row; this list is passed to the hierarchy adapter and also read
     * by ContactItemClickListener when it builds the JSON for the office screen.
     */
    private final List<String> hierarchyNames = new ArrayList<>();

    public static ContactsListAdapter getContactsAdapter(ContactsListActivity activity) {
        return activity.contactsAdapter;
    }

    /**
     * Returns the adapter passed in so the caller can keep using it in one expression.
     */
    public static ContactsListAdapter setContactsAdapter(ContactsListActivity activity, ContactsListAdapter adapter) {
        activity.contactsAdapter = adapter;
        return adapter;
    }

    public static List<String> getHierarchyNames(ContactsListActivity activity) {
        return activity.hierarchyNames;
    }

    public static RecyclerView getContactsRecyclerView(ContactsListActivity activity) {
        return activity.contactsRecyclerView;
    }

    public static ContactsStaffAdapter getStaffAdapter(ContactsListActivity activity) {
        return activity.staffAdapter;
    }

    public static ContactsStaffAdapter setStaffAdapter(ContactsListActivity activity, ContactsStaffAdapter adapter) {
        activity.staffAdapter = adapter;
        return adapter;
    }

    public static RecyclerView getStaffRecyclerView(ContactsListActivity activity) {
        return activity.staffRecyclerView;
    }

    public static void start(Context context, String name, String companyId) {
        Intent intent = new Intent(context, ContactsListActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_COMPANY_ID, companyId);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.contacts_list_activity;
    }

    @Override
    public void initView() {
        hierarchyRecyclerView = findViewById(R.id.rv_contacts_list_hierarchy);
        contactsRecyclerView = findViewById(R.id.rv_contacts_list);
        staffRecyclerView = findViewById(R.id.rv_contacts_staff);
    }

    @Override
    public void initData() {
        String name = getString(EXTRA_NAME);

        boolean group = UserPrefs.getInstance().isGroupCompany() == 0;
        // the root company name leads the hierarchy only when the flag is 0
        if (group) { hierarchyNames.add(UserPrefs.getInstance().getRootCompanyName()); }
        // With flag 0 and name "Sales", the row shows the root company name then "Sales"; with any
        // other flag value it shows only "Sales".
        hierarchyNames.add(name);

        AppAdapter<String> hierarchyAdapter = new ContactsHierarchyAdapter(getContext());
        hierarchyAdapter.setItems(hierarchyNames);
        hierarchyRecyclerView.setAdapter(hierarchyAdapter);

        // Dividers are added only to the contact list, drawn in a light grey fill; the hierarchy
        // and staff lists get none here.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(Color.parseColor("#F3F3F3")));
        contactsRecyclerView.addItemDecoration(decoration);

        // 获取联系人集合
        String companyId = getString(EXTRA_COMPANY_ID);
        // The two requests run independently, so either list may fill first. Each callback creates
        // its adapter only when data is non-null. This activity is passed both as the screen to
        // fill and as the callback's OnHttpListener argument.
        EasyHttp.post(this)
                .api(new ContactApi().setCompanyId(companyId))
                .request(new ContactListCallback(this, this));
        // 获取人员集合
        EasyHttp.post(this)
                .api(new ContactsStaffNoOfficeApi()
                        .setCompanyId(companyId))
                .request(new StaffListCallback(this, this));
    }
}
