/*
 * Shows a menu. setList inflates one menu_item TextView per string into ll_menu_list, and each
 * row's click closes the dialog and reports its position and text. The cancel button closes it and
 * reports onCancel. The listener is read when a click happens, so setListener may come before or
 * after setList.
 */
package com.telvinex.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.telvinex.R;

import app.ui.dialog.DefaultMenuCallbacks;

import java.util.Arrays;
import java.util.List;

/**
 * A list of choices with a cancel button below.
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout listView;
        private OnListener<? super String> listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            listView = findViewById(R.id.ll_menu_list);
            // Only the cancel view is routed to onClick; item rows carry their own click
            // listeners.
            setOnClickListener(findViewById(R.id.tv_menu_cancel));
        }

        public Builder setList(String... items) {
            return setList(Arrays.asList(items));
        }

        public Builder setList(List<String> items) {
            // Clears earlier rows, so a second call replaces the menu instead of adding to it.
            listView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < items.size(); i++) {
                TextView itemView = (TextView) inflater.inflate(R.layout.menu_item, listView, false);
                itemView.setText(items.get(i));
                // A per-row copy of i for the lambda; e.g. the third row always reports position
                // 2.
                int position = i;
                itemView.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        // The list is read again at click time, so the caller's list must still
                        // hold the item; the varargs form passes a list backed by the given array.
                        listener.onSelected(getDialog(), position, items.get(position));
                    }
                });
                listView.addView(itemView);
            }
            return this;
        }

        public Builder setListener(OnListener<? super String> listener) {
            this.listener = listener;
            return this;
        }

        /** The cancel button */
        @Override
        public void onClick(View view) {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T item);

        default void onCancel(BaseDialog dialog) {
            // Left to DefaultMenuCallbacks unless an implementation overrides it.
            DefaultMenuCallbacks.onCancel(this, dialog);
        }
    }

    /** A listener that takes the picked item as an Object */
    public interface MenuListener extends OnListener<Object> {
    }
}
