/*
 * Shows a list of plain strings, one TextView per row, with StatusHolder writing each string
 * straight into the status_item layout. Unlike the adapters beside it, it does not override
 * generateDefaultLayoutManager.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;

/**
 * 状态页 Adapter
 */
public final class StatusAdapter extends AppAdapter<String> {

    public StatusAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusAdapter.StatusHolder();
    }

    public final class StatusHolder extends AppAdapter<?>.ViewHolder {
        private final TextView textView;
        private StatusHolder() {
            super(R.layout.status_item);
            textView = findViewById(R.id.tv_status_text);
        }

        @Override
        public void onBindView(int position) {
            // The string is shown unchanged, with nothing added around it.
            textView.setText(getItem(position));
        }
    }
}
