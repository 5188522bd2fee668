/*
 * A screen that only supplies its layout resource, with its view and data setup hooks left empty.
 */
package app.ui.listener;

import com.telvinex.R;

import com.telvinex.app.AppBaseActivity;

public final class CopyLayoutActivity extends AppBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
