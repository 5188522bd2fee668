/*
 * Shows the copy_fragment layout inside CopyLayoutActivity; it binds no views and loads no data,
 * so only the layout itself appears.
 */
package app.attendance.clock;

import com.telvinex.R;

import app.ui.listener.CopyLayoutActivity;
import com.telvinex.base.AppBaseFragment;

public final class CopyFragment extends AppBaseFragment<CopyLayoutActivity> {

    public static CopyFragment newInstance() {
        return new CopyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
