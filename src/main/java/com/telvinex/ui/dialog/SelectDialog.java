/*
 * A multi-choice dialog. setList adds a CheckBox per string, and each box's change listener keeps
 * the selected map of position to text within maxSelect. A confirm click hands a copy of that map
 * to the listener; a cancel click only closes the dialog.
 */
package com.telvinex.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.telvinex.R;

import java.util.HashMap;
import java.util.List;

/**
 * A list of choices with a check box each (at most setMaxSelect of them checked); confirm reports
 * the checked ones by position.
 */
public final class SelectDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final LinearLayout listView;
        private final HashMap<Integer, String> selected = new HashMap<>();
        /**
         * Read when a box is checked, so setMaxSelect works whether called before or after
         * setList. A count of 0 or less lets no box stay checked.
         */
        private int maxSelect = 1;
        private OnSelectListener<String> listener;

        public Builder(Context context) {
            super(context);
            addContentLayout(R.layout.select_dialog);
            listView = findViewById(R.id.ll_select_list);
            setTitle(R.string.select_dialog_title);
        }

        public Builder setList(List<String> list) {
            for (int i = 0; i < list.size(); i++) {
                int position = i;
                CheckBox box = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.select_item, listView, false);
                box.setText(list.get(i));
                box.setOnCheckedChangeListener((button, checked) -> {
                    if (!checked) {
                        selected.remove(position);
                    } else if (selected.size() < maxSelect) {
                        selected.put(position, list.get(position));
                    } else {
                        // Undoes the check. This fires the listener again with checked false, and
                        // the remove finds nothing to take out. E.g. with maxSelect 2 and boxes 0
                        // and 1 checked, checking box 2 lands here and shows the limit toast.
                        button.setChecked(false);
                        ToastUtils.show(getContext().getString(R.string.select_dialog_max, maxSelect));
                    }
                });
                listView.addView(box);
            }
            return this;
        }

        public Builder setMaxSelect(int count) {
            maxSelect = count;
            return this;
        }

        public Builder setListener(OnSelectListener<String> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            dismissIfNeeded();
            if (listener != null && view.getId() == R.id.tv_ui_confirm) {
                // A copy, so later check changes do not alter the map the listener holds; HashMap
                // gives no defined key order.
                listener.onSelected(getDialog(), new HashMap<>(selected));
            }
        }
    }

    public interface OnSelectListener<T> {

        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);
    }
}
