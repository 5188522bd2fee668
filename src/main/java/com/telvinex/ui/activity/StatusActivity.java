/*
 * Shows a fixed three-line list inside a StatusLayout and lets a menu dialog switch the layout's
 * state; StatusMenuListener passes the chosen position back to onMenuSelected. Loading, empty and
 * content go through StatusView's methods on getStatusLayout, while the error state is shown on
 * the layout directly.
 */
package com.telvinex.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.telvinex.R;
import com.telvinex.action.StatusView;
import com.telvinex.app.AppBaseActivity;
import com.telvinex.ui.adapter.StatusAdapter;
import com.telvinex.ui.dialog.MenuDialog;
import com.telvinex.widget.StatusLayout;

import java.util.Arrays;

import app.ui.listener.StatusMenuListener;
import app.ui.listener.StatusRetryListener;

/**
 * Demo of the status page: its menu (at start and on the title bar's right) shows loading, an
 * error whose retry loads and then finds nothing, the empty state, or the content list.
 */
public final class StatusActivity extends AppBaseActivity implements StatusView {

    private StatusLayout statusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.status_activity;
    }

    @Override
    protected void initView() {
        statusLayout = findViewById(R.id.sl_status_hint);
        StatusAdapter adapter = new StatusAdapter(this);
        adapter.setItems(Arrays.asList("我是内容一", "我是内容二", "我是内容三"));
        ((RecyclerView) findViewById(R.id.rv_status_list)).setAdapter(adapter);
        // Set once here, so the error state chosen later from the menu already has its retry
        // action.
        setRetryListener(new StatusRetryListener(this));
        setRightTitle("菜单");
    }

    @Override
    protected void initData() {
        showMenu();
    }

    @Override
    public void onRightClick(View view) {
        showMenu();
    }

    private void showMenu() {
        new MenuDialog.Builder(this)
                .setList("加载中", "请求错误", "空数据提示", "显示内容")
                .setListener(new StatusMenuListener(this))
                .show();
    }

    public void onMenuSelected(BaseDialog dialog, int position, Object item) {
        // Positions follow the menu list order: 0 loading, 1 error, 2 empty; 3 and any other
        // position show the content.
        if (position == 0) {
            showLoading();
        } else if (position == 1) {
            statusLayout.showError();
        } else if (position == 2) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
