/*
 * Sets up a two-column grid whose cells all use the copy_item layout, with nothing bound into
 * them.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;

public final class CopyAdapter extends AppAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Two spans per row, so the ten cells form five rows.
        return new GridLayoutManager(context, 2);
    }

    @NonNull
    @Override
    public CopyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CopyHolder();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten and ignores any items added to the adapter, so onBindView
        // never reads an item and each cell shows copy_item as inflated.
        return 10;
    }

    public final class CopyHolder extends AppAdapter<?>.ViewHolder {

        private CopyHolder() {
            super(R.layout.copy_item);
        }

        @Override
        public void onBindView(int position) {

        }
    }
}
