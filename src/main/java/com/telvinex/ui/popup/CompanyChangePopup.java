/*
 * Shows a bottom-anchored, dimmed popup with a non-cyclic wheel of strings and reports the chosen
 * position to a CompanyChangeListener. The wheel's item-selected callback keeps selectedIndex
 * current. Confirm passes that value to onSelected and cancel calls onCancel, and both then
 * dismiss the popup. setData supplies the wheel's entries, and selectIndex moves the wheel to a
 * starting position.
 */
package com.telvinex.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telvinex.R;
import com.contrarywind.view.WheelView;
import com.hjq.base.BasePopupWindow;

import com.telvinex.aop.SingleClick;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.List;

/**
 *    Company change popup
 */
public final class CompanyChangePopup {

    public interface CompanyChangeListener {
        void onSelected(int index);
        /**
         * Empty default, so callers only have to implement onSelected.
         */
        default void onCancel() {
        }
    }

    public static final class Builder
            extends BasePopupWindow.Builder<Builder> {
        private final WheelView wheelView;

        private final TextView confirmView;

        private final TextView cancelView;

        @Nullable
        private CompanyChangeListener listener;
        /**
         * Last position reported by the wheel's listener; it stays -1 until the wheel reports a
         * selection, and onSelected then receives -1.
         */
        private int selectedIndex = -1;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.company_change_popup);
            setBackgroundDimAmount(0.5f);
            setGravity(Gravity.BOTTOM);

            confirmView = findViewById(R.id.tv_company_change_popup_confirm);
            cancelView = findViewById(R.id.tv_company_change_popup_cancel);
            wheelView = findViewById(R.id.wv_company_change_popup);
            wheelView.setCyclic(false);
            wheelView.setTextSize(20.0f);
            wheelView.setTextColorCenter(Color.parseColor("#333333"));
            wheelView.setTextColorOut(Color.parseColor("#999999"));
            // The anonymous listener writes straight into the builder's field, which onClick later
            // reads.
            wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    selectedIndex = position;
                }
            });
            setOnClickListener(confirmView, cancelView);
        }

        public Builder setData(List<String> listData) {
            wheelView.setAdapter(new ArrayWheelAdapter<>(listData));
            return this;
        }

        public Builder selectIndex(int index) {
            // Only moves the wheel; this method does not write selectedIndex itself.
            wheelView.setCurrentItem(index);
            return this;
        }

        public Builder setListener(CompanyChangeListener listener) {
            this.listener = listener;
            return this;
        }
        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == confirmView) {
                if (listener != null) {
                    listener.onSelected(selectedIndex);
                }
                dismiss();
            } else if (v == cancelView) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        }

    }
}
