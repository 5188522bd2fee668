/*
 * Lists company search results vertically, showing each company's name and a join control only for
 * companies the result marks as not yet joined. Holders look up the two views once, and onBindView
 * refreshes both of them for each position.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.CompanySearchApi;

public final class CompanySearchAdapter extends AppAdapter<CompanySearchApi.Bean> {

    public CompanySearchAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public CompanySearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompanySearchHolder();
    }

    public final class CompanySearchHolder extends AppAdapter<?>.ViewHolder {

        private final TextView nameView;
        private final TextView joinView;

        /**
         * Both views come from company_search_item and stay bound to this holder for its whole
         * life.
         */
        private CompanySearchHolder() {
            super(R.layout.company_search_item);
            nameView = findViewById(R.id.tv_company_search_item_name);
            joinView = findViewById(R.id.tv_company_search_item_join);
        }

        @Override
        public void onBindView(int position) {

            CompanySearchApi.Bean item = getItem(position);

            // Null items are skipped, leaving the recycled row's earlier name and join visibility
            // in place.
            if (item != null) {
                nameView.setText(item.getCompanyName());
                // GONE rather than INVISIBLE, so a joined company's row gives the join control's
                // space back to the layout; isJoin() true hides it and false shows it.
                joinView.setVisibility(item.isJoin() ? View.GONE : View.VISIBLE);
            }
        }
    }
}
