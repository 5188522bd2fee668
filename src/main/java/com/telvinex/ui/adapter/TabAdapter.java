/*
 * Drives a row of tabs from a list of title strings, in one of two styles chosen by the type given
 * to the constructor. In fixed mode a GridLayoutManager gives each tab its own column, and
 * DataChangeObserver rebuilds it when the tab count changes; otherwise the tabs sit in a
 * horizontally scrolling list. The selected index lives in selectedPosition. User clicks reach it
 * through onItemClick, which an optional TabSelectListener may veto, while setSelectedPosition
 * sets it directly. Both holders read getSelectedPosition() on bind to mark the selected tab.
 */
package com.telvinex.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.hjq.base.BaseAdapter;

/**
 * Tab Adapter
 */
public final class TabAdapter extends AppAdapter<String> implements BaseAdapter.OnItemClickListener {

    /**
     * 当前 Tab 类型
     */
    private final int tabMode;
    /**
     * 是否充满剩余空间
     */
    private final boolean fixed;

    /** 设计风格的Tab */
    public static final int TYPE_DESIGN = 1;
    /** 滑动风格的Tab */
    public static final int TYPE_SLIDING = 2;

    /** 选中的位置 */
    private int selectedPosition = 0;

    /**
     * Defaults to the design style in fixed mode, so the tabs share the width in a grid.
     */
    public TabAdapter(Context context) {
        this(context, TYPE_DESIGN, true);
    }

    /**
     * type should be TYPE_DESIGN or TYPE_SLIDING. Any other value is only rejected when the first
     * holder is built, by the exception in onCreateViewHolder.
     */
    public TabAdapter(Context context, int type, boolean fixed) {
        // The adapter registers itself as its own click listener and an observer of its own data,
        // so click handling and grid rebuilding need no setup by the caller.
        super(context);
        this.tabMode = type;
        this.fixed = fixed;
        // 设置每个Item的点击监听
        setOnItemClickListener(this);
        registerAdapterDataObserver(new DataChangeObserver());
    }

    /**
     * Handles only the events that can change the item count: full changes, inserts and removals.
     * Range changes and moves keep the count, so their callbacks do nothing.
     */
    public final class DataChangeObserver extends RecyclerView.AdapterDataObserver {

        private DataChangeObserver() {}

        /**
         * The column count is fixed when generateDefaultLayoutManager builds the grid; when the
         * item count changes, a new one is needed. Sliding mode never needs one.
         */
        private void updateLayoutManager() {
            // 如果不是固定模式就直接返回
            if (!fixed) {
                return;
            }

            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            // A fresh layout manager recomputes the column count from countItems(), e.g. going
            // from 3 to 4 tabs gives a 4-column grid.
            recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
        }

        @Override
        public void onChanged() {
            // This also runs after the notifyDataSetChanged in onItemClick, so in fixed mode every
            // accepted click rebuilds the layout manager as well.
            updateLayoutManager();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {}

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {}

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateLayoutManager();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {}

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateLayoutManager();

            // A tab after the removed ones moves back by their count, and a removed one passes the
            // selection to the tab before them (or the first). E.g. start 3 and count 1 with tab 4
            // selected gives 3, and tab 1 stays.
            int currentPosition = getSelectedPosition();
            if (currentPosition < positionStart) {
                return;
            }
            // When the selected first tab is removed, start 0 and count 1 give max(-1, 0) = 0, the
            // same value, so setSelectedPosition returns without refreshing.
            setSelectedPosition(currentPosition >= positionStart + itemCount ? currentPosition - itemCount : Math.max(positionStart - 1, 0));
        }
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Fixed mode puts every tab on one row: a vertical grid whose column count equals the item
        // count, so each tab gets one equal-width cell. With zero items it falls back to one
        // column.
        if (fixed) {
            int itemCount = countItems();
            // 列数必须是正整数
            if (itemCount < 1) {
                itemCount = 1;
            }
            return new GridLayoutManager(context, itemCount, GridLayoutManager.VERTICAL, false);
        } else {
            // Non-fixed mode keeps each tab at the width its layout gives it and lets the row
            // scroll sideways.
            return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        }
    }

    /**
     * Every position returns the same view type, the mode, so onCreateViewHolder builds one holder
     * kind for the whole list.
     */
    @Override
    public int getItemViewType(int position) {
        return tabMode;
    }

    /**
     * 获取选中的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DESIGN:
                return new TabAdapter.DesignTabHolder();
            case TYPE_SLIDING:
                return new TabAdapter.SlidingTabHolder();
            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A click on the selected tab does nothing and does not consult the listener.
        if (selectedPosition == position) {
            return;
        }

        // With no listener, every click on another tab selects it; notifyDataSetChanged rebinds
        // all rows so both holders redraw their selection state.
        if (listener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // The listener decides: false leaves the selection and all rows unchanged.
        if (listener.shouldSelectTab(recyclerView, position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With no item animator, a row that rebinds after a selection change is redrawn in place
        // instead of through RecyclerView's default change animation.
        recyclerView.setItemAnimator(null);
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        // Unlike onItemClick, this never asks the listener. It refreshes only two rows rather than
        // the whole list, so no onChanged and no layout rebuild follows.
        if (selectedPosition == position) {
            return;
        }

        // 取消选中当前的position，选中需要focus的position
        notifyItemChanged(selectedPosition);
        // The old index is notified before the field is overwritten, since after this line it is
        // gone; the rebinds run later and read the new value, so the old row draws as unselected.
        selectedPosition = position;
        // 选中当前的position
        notifyItemChanged(selectedPosition);
    }

    /**
     * {@link TabAdapter.TabSelectListener}
     */
    @Nullable
    private TabSelectListener listener;

    public void setOnTabSelectListener(@Nullable TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Tab 选择监听器
     */
    public interface TabSelectListener {
        /**
         * Called on each click on a tab other than the selected one; return true to select it.
         */
        boolean shouldSelectTab(RecyclerView recyclerView, int position);
    }

    /**
     * Marks the selected tab by the TextView's selected state and by showing its underline; the
     * other tabs hide the line with INVISIBLE, which keeps its space.
     */
    public final class DesignTabHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleText;
        private final View lineView;

        private DesignTabHolder() {
            super(R.layout.tab_item_design);

            titleText = findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);

            // 如果不是固定模式就直接返回
            if (!fixed) {
                return;
            }

            // 强制将 Item 视图宽度修改为 match_parent
            View itemView = getItemView();
            // In fixed mode the item fills its grid cell, so equal columns give equal tabs.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleText.setText(getItem(position));
            titleText.setSelected(getSelectedPosition() == position);
            lineView.setVisibility(getSelectedPosition() == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Works like DesignTabHolder, except that the selected tab's title also grows from the sp_14
     * size to the sp_15 size, animated over 100 ms.
     */
    public final class SlidingTabHolder extends AppAdapter<?>.ViewHolder implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleText;
        private final View lineView;

        private final int normalTextSize;
        private final int selectedTextSize;

        private SlidingTabHolder() {
            super(R.layout.tab_item_sliding);
            titleText = findViewById(R.id.tv_tab_sliding_title);

            lineView = findViewById(R.id.v_tab_sliding_line);

            // Sizes are cut to whole pixels so onBindView can compare them with
            // (int) getTextSize().
            normalTextSize = (int) getResources().getDimension(R.dimen.sp_14);
            selectedTextSize = (int) getResources().getDimension(R.dimen.sp_15);

            // Every holder starts at the normal size in both modes, and onBindView animates from
            // there.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            // 如果不是固定模式就直接返回
            if (!fixed) {
                return;
            }

            View itemView = getItemView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleText.setText(getItem(position));
            titleText.setSelected(getSelectedPosition() == position);
            lineView.setVisibility(getSelectedPosition() == position ? View.VISIBLE : View.INVISIBLE);

            if (getSelectedPosition() == position) {
                // When a row is rebound without change, its size is already at the target and it
                // returns, so notifyDataSetChanged does not restart the animation on every tab.
                if ((int) titleText.getTextSize() == selectedTextSize) {
                    return;
                }

                animateTextSize(normalTextSize, selectedTextSize);
            } else {
                if ((int) titleText.getTextSize() == normalTextSize) {
                    return;
                }

                animateTextSize(selectedTextSize, normalTextSize);
            }
        }

        /**
         * 改变 TextSize 字体大小
         */
        private void animateTextSize(int start, int end) {
            // ofInt steps through whole pixel sizes from start to end, and each frame calls
            // onAnimationUpdate on this holder.
            ValueAnimator textSizeAnimator = ValueAnimator.ofInt(start, end);
            textSizeAnimator.addUpdateListener(this);
            textSizeAnimator.setDuration(100);
            textSizeAnimator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is an Integer because the animator was built with ofInt, and it
            // is applied in pixels to match the sizes read in the constructor.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Integer) animation.getAnimatedValue());
        }
    }
}
