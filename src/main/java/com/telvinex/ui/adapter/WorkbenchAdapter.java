/*
 * Binds each application group to a row whose inner RecyclerView gets a new ChildAdapter on every
 * bind, laid out four per line. Child cells draw the icon, the name and an unread badge. The badge
 * count comes from the list given to setUnReadList, matched by the application's mobileType
 * against each count's type. A tap on a cell goes back to the outer adapter's open, which picks
 * the screen to start from the same mobileType.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ApproveUnReadApi;
import com.telvinex.http.api.WorkbenchApi;
import com.telvinex.http.bean.WorkbenchChildBean;
import com.telvinex.image.ImageLoader;
import com.telvinex.ui.activity.ApproveActivity;
import com.telvinex.ui.activity.ApproveSearchActivity;
import com.telvinex.ui.activity.BrowserX5Activity;
import com.telvinex.ui.activity.NoticeActivity;

import java.util.List;

/**
 * The workbench's application groups: each row a group name over a 4-column grid of its
 * applications; an application shows the unread count whose type is its mobileType, and opens as
 * that type says.
 */
public final class WorkbenchAdapter extends AppAdapter<WorkbenchApi.Bean> {

    /**
     * Null until setUnReadList is called, and every badge then reads 0.
     */
    private List<ApproveUnReadApi.Bean> unReadList;

    public WorkbenchAdapter(Context context) {
        super(context);
    }

    /** Unread counts by type; notify redraws the shown rows with them */
    public void setUnReadList(List<ApproveUnReadApi.Bean> list, boolean notify) {
        unReadList = list;
        // With notify false the new counts appear only when rows are next bound.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    private int unReadNum(int type) {
        // The first entry of the type wins; no list or no matching type gives 0, which hides the
        // badge.
        if (unReadList != null) {
            for (ApproveUnReadApi.Bean bean : unReadList) {
                if (bean.getType() == type) {
                    return bean.getNum();
                }
            }
        }
        return 0;
    }

    /** Opens an application as its mobileType says (the types the application centre knows) */
    private void open(WorkbenchChildBean app) {
        Context context = getContext();
        String url = app.getAppUrl();
        String name = app.getApplicationName();
        // Types 1, 6 and 7 all open the URL in BrowserX5Activity and differ only in the last
        // argument. Types 3 and 4 open ApproveSearchActivity with 6 and 7, and types 2 and 5 start
        // ApproveActivity and NoticeActivity directly.
        switch (app.getMobileType()) {
            case 1:
                BrowserX5Activity.start(context, url, name, 0);
                break;
            case 2:
                context.startActivity(new Intent(context, ApproveActivity.class));
                break;
            case 3:
                ApproveSearchActivity.start(context, 6);
                break;
            case 4:
                ApproveSearchActivity.start(context, 7);
                break;
            case 5:
                context.startActivity(new Intent(context, NoticeActivity.class));
                break;
            case 6:
                BrowserX5Activity.start(context, url, name, 2);
                break;
            case 7:
                BrowserX5Activity.start(context, url, name, 1);
                break;
            default:
                // Any other type only shows a toast asking the user to upgrade.
                ToastUtils.show("您的应用暂不支持该模块，请升级到最新版本后重试");
                break;
        }
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder();
    }

    public final class GroupHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleView;
        private final RecyclerView childList;

        private GroupHolder() {
            super(R.layout.workbench_item);
            titleView = findViewById(R.id.tv_workbench_item_title);
            childList = findViewById(R.id.rv_workbench_item);
        }

        @Override
        public void onBindView(int position) {
            WorkbenchApi.Bean item = getItem(position);
            titleView.setText(item.getApplicationName());
            // A fresh child adapter per bind, so a recycled row never keeps the previous group's
            // applications.
            ChildAdapter childAdapter = new ChildAdapter(getContext());
            childAdapter.setItems(item.getChildList());
            // The child is read at tap time from this row's own adapter.
            childAdapter.setOnItemClickListener((recyclerView, itemView, index) -> open(childAdapter.getItem(index)));
            childList.setAdapter(childAdapter);
        }
    }

    /**
     * An inner class, not static, so its cells can reach unReadNum and open on the outer adapter.
     */
    private final class ChildAdapter extends AppAdapter<WorkbenchChildBean> {

        private ChildAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
            return new GridLayoutManager(context, 4);
        }

        @NonNull
        @Override
        public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChildHolder();
        }

        private final class ChildHolder extends AppAdapter<?>.ViewHolder {

            private final ImageView logoView;
            private final TextView nameView;
            private final TextView unReadView;

            private ChildHolder() {
                super(R.layout.workbench_item_child);
                logoView = findViewById(R.id.iv_workbench_item_child_logo);
                nameView = findViewById(R.id.tv_workbench_item_child_name);
                unReadView = findViewById(R.id.tv_workbench_item_child_unread);
            }

            @Override
            public void onBindView(int position) {
                WorkbenchChildBean item = getItem(position);
                // An empty or missing icon URL shows the bundled default drawable; otherwise the
                // URL is loaded with corners rounded by dp_8.
                if (TextUtils.isEmpty(item.getAppIcon())) {
                    ImageLoader.loadDrawable(getContext(), logoView,
                            ResourcesCompat.getDrawable(getResources(), R.drawable.default_icon, null), null);
                } else {
                    ImageLoader.loadUrl(getContext(), logoView, item.getAppIcon(), new RequestOptions()
                            .transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8))));
                }
                nameView.setText(item.getApplicationName());
                int num = unReadNum(item.getMobileType());
                // The badge text is capped: 150 shows "99+", 7 shows "7", and 0 or less hides the
                // badge.
                unReadView.setText(num > 99 ? "99+" : String.valueOf(num));
                unReadView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
