/*
 * Builds a popup menu whose content is a RecyclerView of plain text rows, framed by a white arrow
 * background that points up from its top centre. The Builder creates the list and its adapter in
 * its constructor and registers itself as the adapter's item-click listener. Items come in as a
 * raw list, as string resource ids or as literal strings. A tap may first dismiss the popup and
 * then passes the popup, the position and that row's item to the caller's OnItemClickListener.
 */
package com.telvinex.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.other.ArrowDrawable;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc   : 菜单选择列表
 */
public final class ListPopup {

    public static final class Builder
            extends BasePopupWindow.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        /**
         * Created once in the constructor; every setItems variant replaces its contents rather
         * than building a new adapter.
         */
        private final ListAdapter adapter;

        @Nullable
        private OnItemClickListener listener;

        /**
         * Defaults to true, so a tap closes the menu unless the caller turns this off.
         */
        private boolean dismissOnClick = true;

        public Builder(Context context) {
            super(context);

            RecyclerView recyclerView = new RecyclerView(context);
            // The list wraps its content in both directions, so the popup's size follows the
            // longest item text and the number of rows.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(recyclerView);
            adapter = new ListAdapter(getContext());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);

            // The arrow frame is applied to the RecyclerView itself, so the arrow and its shadow
            // are part of the content view's background.
            new ArrowDrawable.Builder(context)
                    .setArrowOrientation(Gravity.TOP)
                    .setArrowGravity(Gravity.CENTER)
                    .setShadowSize((int) getResources().getDimension(R.dimen.dp_10))
                    .setBackgroundColor(Color.WHITE)
                    .apply(recyclerView);
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        @Override
        public Builder setGravity(int gravity) {
            // Only exact matches switch to the scale animation: CENTER (17) or CENTER_VERTICAL
            // (16) qualify, but a combined value such as CENTER | TOP does not.
            if (gravity == Gravity.CENTER_VERTICAL
                    || gravity == Gravity.CENTER) {
                setAnimStyle(com.hjq.base.action.AnimAction.ANIM_SCALE);
            }
            return super.setGravity(gravity);
        }

        public Builder setItems(List data) {
            adapter.setItems(data);
            return this;
        }

        public Builder setItemIds(int... data) {
            // String ids are resolved in order, so row n shows the text of the nth id; passing no
            // ids gives an empty list.
            List<String> items = new ArrayList<>(data.length);
            for (int id : data) {
                items.add(getString(id));
            }
            return setItems(items);
        }

        public Builder setItemTexts(String... data) {
            // Arrays.asList gives a fixed-size list backed by the given array.
            return setItems(Arrays.asList(data));
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Dismissal comes before the callback, and it still happens when no listener is set.
            if (dismissOnClick) {
                dismiss();
            }

            if (listener == null) {
                return;
            }

            // The item is looked up from the adapter by the clicked position, so it is whatever
            // setItems last supplied at that index.
            listener.onItemClick(getPopupWindow(), position, adapter.getItem(position));
        }
    }

    public static final class ListAdapter extends AppAdapter<Object> {

        private ListAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ListAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder();
        }

        public final class ItemHolder extends BaseAdapter.ViewHolder {

            private final TextView textView;

            public ItemHolder() {
                // Each row is a bare TextView with no layout inflation, so the holder's item view
                // is the text view itself.
                super(new TextView(getContext()));
                textView = (TextView) getItemView();
                textView.setTextColor(getColor(R.color.black50));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
            }

            @Override
            public void onBindView(int position) {
                // 设置Item内容
                textView.setText(getItem(position).toString());
                // 设置文本间距
                textView.setPaddingRelative((int) getResources().getDimension(R.dimen.dp_12),
                        position == 0 ? (int) getResources().getDimension(R.dimen.dp_12) : 0,
                        (int) getResources().getDimension(R.dimen.dp_12),
                        (int) getResources().getDimension(R.dimen.dp_10));
            }
        }
    }

    public interface OnItemClickListener<T> {

        /**
         * 当 ListPopupWindow 被点击时回调
         *
         * @param popupWindow   菜单对象
         * @param position      当前点击列表的位置
         * @param data          当前点击列表的数据
         */
        void onItemClick(BasePopupWindow popupWindow, int position, T data);
    }
}
