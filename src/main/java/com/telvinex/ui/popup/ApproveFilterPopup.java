/*
 * Builds a dimmed filter popup where the user picks one approval type and, optionally, one
 * approval status, then reports both positions to an ApproveFilterListener. The constructor
 * inflates the layout and sends close, clear and confirm clicks to onClick. setTypes and
 * setStatuses each build an adapter whose item clicks write the tapped position back into the
 * builder's selectedType or selectedStatus field. Those two fields are the shared state: confirm
 * passes them to onConfirm and dismisses, while close calls onCancel and dismisses. Calling
 * selectType before setTypes sets the type adapter's starting highlight; calling it afterwards
 * updates the adapter directly.
 */
package com.telvinex.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ApproveFilterAdapter;
import app.ui.adapter.ApproveStatusFilterAdapter;

import com.telvinex.R;
import com.telvinex.http.api.ApproveFilterApi;
import com.telvinex.http.api.ApproveStatusApi;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BasePopupWindow;

import com.telvinex.aop.SingleClick;

import java.util.List;

/**
 *    Approve list filter popup
 */
public final class ApproveFilterPopup {

    /**
     * Receives the outcome; each callback is made just before the popup dismisses itself.
     */
    public interface ApproveFilterListener {
        void onConfirm(int typeIndex, int statusIndex);

        void onCancel();
    }

    public static final class Builder
            extends BasePopupWindow.Builder<Builder> {

        private final ImageView closeView;

        private final Button confirmButton;

        private final Button clearButton;

        private final RecyclerView typeList;

        private final TextView statusLabel;

        private final RecyclerView statusList;
        @Nullable
        private ApproveFilterAdapter typeAdapter;
        @Nullable
        private ApproveStatusFilterAdapter statusAdapter;
        /**
         * Position of the chosen type, 0 by default, so the first type counts as chosen even if
         * the user never taps one.
         */
        private int selectedType = 0;
        /**
         * Position of the chosen status, or -1 until a status item is tapped; the index given to
         * setStatuses only sets the adapter's highlight and is not copied here, so confirming
         * without a tap reports -1.
         */
        private int selectedStatus = -1;

        @Nullable
        private ApproveFilterListener listener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.approve_filter_popup);
            setBackgroundDimAmount(0.5f);

            closeView = findViewById(R.id.iv_approve_filter_close);
            confirmButton = findViewById(R.id.btn_approve_filter_confirm);
            clearButton = findViewById(R.id.btn_approve_filter_clear);
            typeList = findViewById(R.id.rv_approve_filter);
            statusLabel = findViewById(R.id.tv_approve_filter_status);
            statusList = findViewById(R.id.rv_approve_filter_status);

            setOnClickListener(closeView, clearButton, confirmButton);
        }

        public Builder setTypes(List<ApproveFilterApi.Bean> list) {
            // The adapter starts by highlighting selectedType, so an earlier selectType call takes
            // effect here.
            typeAdapter = new ApproveFilterAdapter(getContext(), selectedType);
            typeAdapter.setItems(list);
            typeAdapter.setOnItemClickListener(new TypeItemClickListener(this));
            typeList.setAdapter(typeAdapter);
            return this;
        }

        public Builder setStatuses(List<ApproveStatusApi.Bean> list, int indexStatus) {
            // If status list is null or empty, hide the status filter section
            if (list == null || list.size() == 0) {
                statusLabel.setVisibility(View.GONE);
                statusList.setVisibility(View.GONE);
            } else {
                statusLabel.setVisibility(View.VISIBLE);
                statusList.setVisibility(View.VISIBLE);
                // A -1 index is mapped to 0; for example, indexStatus -1 highlights position 0,
                // while indexStatus 2 highlights position 2.
                statusAdapter = new ApproveStatusFilterAdapter(getContext(), indexStatus==-1?0:indexStatus);
                statusAdapter.setItems(list);
                statusAdapter.setOnItemClickListener(new StatusItemClickListener(this));
                statusList.setAdapter(statusAdapter);
            }
            return this;
        }

        public Builder selectType(int index) {
            this.selectedType = index;
            // Before setTypes there is no adapter yet; the stored index is applied when setTypes
            // creates it.
            if (typeAdapter != null) {
                typeAdapter.setSelectedIndex(index);
            }
            return this;
        }

        public Builder setListener(ApproveFilterListener listener) {
            this.listener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Clear resets only the type to the first entry and keeps the popup open; the status
            // choice stays as it is.
            if (v == clearButton) {
                selectedType = 0;
                if (typeAdapter != null) {
                    typeAdapter.setSelectedIndex(0);
                }
            } else if (v == confirmButton) {
                if (listener != null) {
                    listener.onConfirm(selectedType, selectedStatus);
                }
                dismiss();
            } else if (v == closeView) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        }

        /**
         * Holds the builder explicitly; typeAdapter is read without a null check because this
         * listener is only attached inside setTypes, after the adapter exists.
         */
        private static final class TypeItemClickListener implements BaseAdapter.OnItemClickListener {

            public final Builder builder;

            TypeItemClickListener(Builder builder) {
                this.builder = builder;
            }
            @SingleClick
            @Override
            public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {
                builder.selectedType = position;
                builder.typeAdapter.setSelectedIndex(builder.selectedType);
            }
        }
        /**
         * Same pattern for statuses; it is attached only in the non-empty branch of setStatuses,
         * where statusAdapter has just been assigned.
         */
        private static final class StatusItemClickListener implements BaseAdapter.OnItemClickListener {

            public final Builder builder;

            StatusItemClickListener(Builder builder) {
                this.builder = builder;
            }

            @SingleClick
            @Override
            public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {
                builder.selectedStatus = position;
                builder.statusAdapter.setSelectedIndex(builder.selectedStatus);
            }
       }
    }
}
