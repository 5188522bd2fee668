/*
 * Shows a sequence of strings in a horizontal row, each followed by an arrow except the last,
 * forming a path of levels. The holder binds the string at its position and decides whether to
 * show the arrow from where that position sits relative to getItemCount().
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;

public final class ContactsHierarchyAdapter extends AppAdapter<String> {

    public ContactsHierarchyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Horizontal and not reversed, so index 0 is the leftmost entry and later levels extend to
        // the right.
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @NonNull
    @Override
    public ContactsHierarchyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactsHierarchyHolder();
    }

    public final class ContactsHierarchyHolder extends AppAdapter<?>.ViewHolder {

        private final TextView nameView;
        private final ImageView arrowsView;

        private ContactsHierarchyHolder() {
            super(R.layout.contacts_hierarchy_item);
            nameView = findViewById(R.id.tv_contacts_hierarchy_item_name);
            arrowsView = findViewById(R.id.iv_contacts_hierarchy_item_arrows);
        }

        @Override
        public void onBindView(int position) {

            String item = getItem(position);

            nameView.setText(item);

            // Only the last position hides its arrow: with three entries, positions 0 and 1 show
            // arrows and position 2 does not. INVISIBLE keeps the arrow's width, so the last entry
            // takes the same space as the others.
            if (position == (getItemCount() -1)) {
                arrowsView.setVisibility(View.INVISIBLE);
                nameView.setTextColor(Color.parseColor("#999999"));
            } else {
                arrowsView.setVisibility(View.VISIBLE);
                nameView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
