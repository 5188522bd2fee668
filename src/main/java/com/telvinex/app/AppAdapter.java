/*
 * Keeps a list of T for a RecyclerView-style adapter, along with a page index, a last-page flag
 * and a free-form tag. Each method that changes the list then sends the matching notify call, so
 * the view refreshes only the affected range or, when the list is replaced, everything. The list
 * starts as null until something sets or adds to it. The read methods and the add methods treat
 * null as empty, but removeItemAt and removeItem need a list that already exists.
 */
package com.telvinex.app;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 通用适配器写法实现
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 数据集合 */
    private List<T> items;
    /** 页码索引 */
    private int pageIndex = 1;
    /** 是否是最后一页 */
    private boolean lastPage;
    /** 标记对象 */
    private Object tag;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * 添加数据
     */
    public void addItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        // An empty or missing list is replaced outright by the incoming list, with a full refresh
        // instead of a range insert.
        if (this.items == null || this.items.size() == 0) {
            setItems(items);
            return;
        }

        // 插入最后
        this.items.addAll(items);
        // The range starts at the old size. With 5 existing items and 3 added, the size becomes 8,
        // so the inserted range starts at 5 with a count of 3.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    /**
     * 在指定位置上添加一个 item
     *
     * @param index  要添加的位置
     * @param item   要添加的Item
     */
    public void insertItem(@IntRange(from = 0) int index, @NonNull T item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // An index at or past the end appends instead, and index is rewritten to the real
        // position. With 2 items and index 7, the item lands at 2 and position 2 is notified.
        if (index < this.items.size()) {
            this.items.add(index, item);
        } else {
            // 插入最后
            this.items.add(item);
            index = this.items.size() - 1;
        }
        notifyItemInserted(index);
    }

    /**
     * 在最后位置上添加一个 item
     */
    public void addItem(@NonNull T item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Passing the current size always takes insertItem's append branch.
        insertItem(this.items.size(), item);
    }

    /**
     * 清空所有的数据
     */
    public void clearItems() {
        // Already null or empty means no change and no call to notifyDataSetChanged().
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * 是否包含这个 item
     */
    public boolean containsItemAt(@IntRange(from = 0) int index) {
        // A null list makes getItem return null, which gives false. On an existing list the index
        // is not range-checked before List.get.
        return containsItem(getItem(index));
    }

    /**
     * 是否包含这个item
     */
    public boolean containsItem(T item) {
        if (this.items == null || item == null) {
            return false;
        }
        return this.items.contains(item);
    }

    /**
     * 获取总数量
     */
    public int countItems() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * 获取集合列表
     */
    @Nullable
    public List<T> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        // Delegating to countItems makes a null list report 0 rows.
        return countItems();
    }

    /**
     * 通过position获取item
     */
    public T getItem(@IntRange(from = 0) int position) {
        if (this.items == null) {
            return null;
        }
        return this.items.get(position);
    }

    /**
     * 获取页码
     */
    public int getPageIndex() {
        // The page index starts at 1 until setPageIndex changes it.
        return this.pageIndex;
    }

    @Nullable
    public Object getTag() {
        return this.tag;
    }

    /**
     * 是否是最后一页
     */
    public boolean isLastPage() {
        return this.lastPage;
    }

    /**
     * 移除指定位置上的 item
     *
     * @param index                  要移除的位置
     */
    public void removeItemAt(@IntRange(from = 0) int index) {
        // There is no null or range check here, so the list must exist and index must be inside
        // it.
        this.items.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 移除指定的 item
     *
     * @param item                   要移除的 item
     */
    public void removeItem(@NonNull T item) {
        // Only the first equal element is removed. An absent item leaves the list unchanged, and
        // notifyItemRemoved() is not called.
        int index = this.items.indexOf(item);
        if (index == -1) {
            return;
        }
        removeItemAt(index);
    }

    /**
     * 设置新的数据
     */
    public void setItems(@Nullable List<T> items) {
        // The caller's list is stored by reference, not copied, so later adds and removes here
        // also change that list. Null is accepted, and reads then report it as empty.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 更新指定item
     *
     * @param position                 更新的位置
     * @param item                     更新的item对象
     */
    public void setItem(@IntRange(from = 0) int position, @NonNull T item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // List.set replaces an existing element, so position must already be below the list's
        // size; a newly created empty list has no valid positions.
        this.items.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * 设置是否是最后一页
     */
    public void setLastPage(boolean last) {
        lastPage = last;
    }

    /**
     * 设置页码
     */
    public void setPageIndex(@IntRange(from = 0) int number) {
        this.pageIndex = number;
    }

    public void setTag(@NonNull Object tag) {
        this.tag = tag;
    }

    /**
     * A holder whose onBindView does nothing, for rows that need no per-position binding.
     */
    public final class ItemHolder extends AppAdapter<?>.ViewHolder {
        public ItemHolder(@LayoutRes int layoutId) {
            super(layoutId);
        }

        public ItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(int position) {
        }
    }
}
