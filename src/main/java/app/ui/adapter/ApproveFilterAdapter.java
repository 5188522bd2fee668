/*
 * Shows approval filter options in a three-column grid and highlights the cell whose position
 * equals selectedIndex. The selection lives only in this adapter: setSelectedIndex stores a new
 * position and redraws every cell so the old highlight clears and the new one appears.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ApproveFilterApi;

public final class ApproveFilterAdapter extends AppAdapter<ApproveFilterApi.Bean> {
    /**
     * Position compared against each bound cell; a value that matches no position, such as -1,
     * leaves every cell unselected.
     */
    private int selectedIndex;

    public ApproveFilterAdapter(Context context, int selectedIndex) {
        super(context);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    @NonNull
    @Override
    public FilterItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterItemHolder();
    }

    public final class FilterItemHolder extends AppAdapter<?>.ViewHolder {
        private final TextView nameText;

        private FilterItemHolder() {
            super(R.layout.approve_filter_item);
            this.nameText = findViewById(R.id.tv_approve_filter_item_name);
        }

        @Override
        public void onBindView(int position) {
            // Set on every bind, not only when true, so a recycled cell that was highlighted for
            // another position is cleared.
            nameText.setSelected(position == selectedIndex);
            ApproveFilterApi.Bean item = ApproveFilterAdapter.this.getItem(position);
            if (item != null) {
                nameText.setText(item.getModelName());
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is used because two cells change at once, the previously selected one and
        // the new one.
        notifyDataSetChanged();
    }
}
