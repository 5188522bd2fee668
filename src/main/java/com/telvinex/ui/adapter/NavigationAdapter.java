/*
 * Drives a grid of entries, each an icon and a title, and tracks a single selected position. The
 * adapter registers itself as its own item click listener, so a tap reaches onItemClick. That
 * method may ask an optional OnNavigationSelectListener for approval before moving
 * selectedPosition and rebinding every row. Binding compares each row's position with
 * selectedPosition and sets the selected state on both of its views.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.hjq.base.BaseAdapter;

/**
 * desc   : 首页导航栏
 */
public final class NavigationAdapter extends AppAdapter<NavigationAdapter.NavigationItem>
        implements BaseAdapter.OnItemClickListener {

    /**
     * Optional; when it is null, every tap on a different entry is accepted.
     */
    @Nullable
    private OnNavigationSelectListener listener;

    /**
     * Immutable pair of label and icon for one entry; the adapter's list holds these.
     */
    public static class NavigationItem {

        private final String text;
        private final Drawable drawable;

        public NavigationItem(String text, Drawable drawable) {
            this.text = text;
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Starts at 0, so the first entry is selected before any tap; it is never checked against the
     * item count.
     */
    private int selectedPosition = 0;

    public NavigationAdapter(Context context) {
        super(context);
        // Registering itself here routes clicks to onItemClick below; if another listener replaces
        // it, taps stop changing the selection.
        setOnItemClickListener(this);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count comes from countItems(), with vertical orientation. GridLayoutManager
        // rejects a span count below one, so countItems() must be positive when this runs.
        return new GridLayoutManager(context, countItems(), GridLayoutManager.VERTICAL, false);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public NavigationAdapter.NavigationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavigationHolder();
    }

    public void setOnItemSelectListener(@Nullable OnNavigationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Programmatic selection bypasses both the listener and the same-position check, and rebinds
     * every row.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // Tapping the entry that is already selected does nothing and never reaches the listener.
        if (selectedPosition == position) {
            return;
        }

        if (listener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // The listener can veto a change: with 0 selected, a tap on 2 where onSelect(2) returns
        // false leaves 0 selected and triggers no rebind.
        if (listener.onSelect(position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public final class NavigationHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView iconView;
        private final TextView titleView;

        private NavigationHolder() {
            super(R.layout.home_navigation_item);
            iconView = findViewById(R.id.iv_home_navigation_icon);
            titleView = findViewById(R.id.tv_home_navigation_title);
        }

        @Override
        public void onBindView(int position) {

            NavigationAdapter.NavigationItem item = getItem(position);
            iconView.setImageDrawable(item.getDrawable());
            titleView.setText(item.getText());

            // Both views get the same flag, so only the row whose position equals selectedPosition
            // is marked selected after a full rebind.
            iconView.setSelected(getSelectedPosition() == position);
            titleView.setSelected(getSelectedPosition() == position);
        }
    }

    /**
     * Called for taps on an entry other than the selected one; returning true accepts the new
     * selection and false keeps the old one.
     */
    public interface OnNavigationSelectListener {

        boolean onSelect(int position);
    }
}
