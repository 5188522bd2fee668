/*
 * Loads the company list when initData runs, by posting a CompanyApi request that a
 * CompanyListLoadCallback handles for this activity. The static accessors let that callback and
 * ChildClickListener read or replace the adapter and reach the RecyclerView from outside the
 * class.
 */
package com.telvinex.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.CompanyApi;
import com.telvinex.ui.adapter.CompanyOtherAdapter;

import com.telvinex.app.AppBaseActivity;
import com.hjq.http.EasyHttp;

/**
 * Lists the user's companies. The adapter is created by CompanyListLoadCallback on the first
 * response.
 */
public final class CompanyOtherActivity extends AppBaseActivity {

    private RecyclerView recyclerView;
    private CompanyOtherAdapter adapter;

    // Accessors used by CompanyListLoadCallback and ChildClickListener
    public static CompanyOtherAdapter getAdapter(CompanyOtherActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the adapter it just stored, so the caller can keep using it in the same expression.
     */
    public static CompanyOtherAdapter setAdapter(CompanyOtherActivity activity, CompanyOtherAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static RecyclerView getRecyclerView(CompanyOtherActivity activity) {
        return activity.recyclerView;
    }

    private void requestCompanies() {
        // This activity is passed as both constructor arguments of CompanyListLoadCallback.
        EasyHttp.post(this).api(new CompanyApi()).request(new CompanyListLoadCallback(this, this));
    }

    @Override
    public void initData() {
        requestCompanies();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_company_other);
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_other_activity;
    }
}
