/*
 * Shows the root company stored in user preferences as a logo, a name and a fixed identity label.
 * It then sends two independent POST requests keyed by the root company id, one for contacts and
 * one for staff without an office. Each response is handled by its own callback class. The
 * callbacks reach this activity's private views and adapters through the static accessors below.
 * Both adapters stay null until their first successful response, and their arrival order is not
 * fixed. The views bound in initView must exist before initData runs, because initData and both
 * callbacks write to them.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.ContactApi;
import com.telvinex.http.api.ContactsStaffNoOfficeApi;
import com.telvinex.ui.adapter.ContactsAdapter;
import com.telvinex.ui.adapter.ContactsStaffAdapter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.telvinex.app.AppBaseActivity;
import app.prefs.UserPrefs;
import com.telvinex.image.ImageLoader;

import com.hjq.http.EasyHttp;

public final class ContactsParentActivity extends AppBaseActivity {

    /**
     * Passes no extras, so everything the screen shows comes from the stored preferences and the
     * two requests.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactsParentActivity.class);
        context.startActivity(intent);
    }

    private ImageView logoImage;
    private TextView nameText;
    private TextView identityText;
    private RecyclerView parentRecyclerView;
    private RecyclerView staffRecyclerView;
    /**
     * Created lazily by ContactsLoadCallback on its first non-null response, and reused for later
     * responses.
     */
    private ContactsAdapter contactsAdapter;
    /**
     * Created lazily by ContactsStaffLoadCallback on its first non-null response, and reused for
     * later responses.
     */
    private ContactsStaffAdapter staffAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.contacts_parent_activity;
    }

    @Override
    public void initView() {
        logoImage = findViewById(R.id.iv_contacts_parent_logo);
        nameText = findViewById(R.id.tv_contacts_parent_name);
        identityText = findViewById(R.id.tv_contacts_parent_identity);
        parentRecyclerView = findViewById(R.id.rv_contacts_parent);
        staffRecyclerView = findViewById(R.id.rv_contacts_parent_staff);
    }

    @Override
    public void initData() {
        String logo = UserPrefs.getInstance().getRootCompanyLogo();
        // A null or empty logo falls back to the bundled default icon with no transform. A real
        // URL is loaded with corners rounded by the dp_8 dimension in pixels.
        if (TextUtils.isEmpty(logo)) {
            ImageLoader.loadDrawable(getContext(), logoImage, ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null), new RequestOptions());
        } else {
            ImageLoader.loadUrl(getContext(), logoImage, logo, new RequestOptions().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
        }

        nameText.setText(UserPrefs.getInstance().getRootCompanyName());
        // A fixed label, not read from preferences.
        identityText.setText("母公司");

        // The activity itself is the lifecycle listener for both requests. Each callback also
        // holds it to update views.
        EasyHttp.post(this)
                .api(new ContactApi()
                        .setCompanyId(UserPrefs.getInstance().getRootCompanyId()))
                .request(new ContactsLoadCallback(this, this));

        EasyHttp.post(this)
                .api(new ContactsStaffNoOfficeApi()
                        .setCompanyId(UserPrefs.getInstance().getRootCompanyId()))
                .request(new ContactsStaffLoadCallback(this, this));
    }

    // Accessors used by the load callbacks and item click listeners
    public static ContactsAdapter getContactsAdapter(ContactsParentActivity activity) {
        return activity.contactsAdapter;
    }

    /**
     * Returns the same adapter it stores, so callers can set and use it in one expression.
     */
    public static ContactsAdapter setContactsAdapter(ContactsParentActivity activity, ContactsAdapter adapter) {
        activity.contactsAdapter = adapter;
        return adapter;
    }

    public static RecyclerView getParentRecyclerView(ContactsParentActivity activity) {
        return activity.parentRecyclerView;
    }

    public static ContactsStaffAdapter getStaffAdapter(ContactsParentActivity activity) {
        return activity.staffAdapter;
    }

    /**
     * Returns the same adapter it stores, mirroring setContactsAdapter.
     */
    public static ContactsStaffAdapter setStaffAdapter(ContactsParentActivity activity, ContactsStaffAdapter adapter) {
        activity.staffAdapter = adapter;
        return adapter;
    }

    public static RecyclerView getStaffRecyclerView(ContactsParentActivity activity) {
        return activity.staffRecyclerView;
    }
}
