/*
 * Shows approval status options in a three-column grid, labelling each cell with its item's label.
 * The cell at selectedIndex is highlighted. setSelectedIndex stores the new position and redraws
 * all cells, so only one cell is shown selected at a time.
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
import com.telvinex.http.api.ApproveStatusApi;

public final class ApproveStatusFilterAdapter extends AppAdapter<ApproveStatusApi.Bean> {
    /**
     * Position compared against each bound cell; a value that matches no position leaves every
     * cell unselected.
     */
    private int selectedIndex;

    public ApproveStatusFilterAdapter(Context context, int selectedIndex) {
        super(context);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    @NonNull
    @Override
    public StatusItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusItemHolder();
    }

    public final class StatusItemHolder extends AppAdapter<?>.ViewHolder {
        private final TextView nameText;

        private StatusItemHolder() {
            super(R.layout.approve_filter_item);
            this.nameText = findViewById(R.id.tv_approve_filter_item_name);
        }

        @Override
        public void onBindView(int position) {
            // Applied before the null check and on every bind, so recycled cells always get the
            // right state even when the item is missing.
            nameText.setSelected(position == selectedIndex);
            ApproveStatusApi.Bean item = ApproveStatusFilterAdapter.this.getItem(position);
            if (item != null) {
                // A null item leaves the label from the cell's previous bind.
                nameText.setText(item.getLabel());
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws all cells because both the old and the new selected positions change.
        notifyDataSetChanged();
    }
}
