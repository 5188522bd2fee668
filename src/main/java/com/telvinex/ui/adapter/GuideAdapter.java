/*
 * Supplies the three guide background images, in order, to rows built from an ImageView layout.
 * The list is filled in the constructor, so the adapter holds these three entries from the start.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;

public final class GuideAdapter extends AppAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);
        // Insertion order sets display order: guide_1_bg is at position 0 and guide_3_bg at
        // position 2.
        addItem(R.drawable.guide_1_bg);
        addItem(R.drawable.guide_2_bg);
        addItem(R.drawable.guide_3_bg);
    }

    @NonNull
    @Override
    public GuideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuideHolder();
    }

    public final class GuideHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView imageView;

        private GuideHolder() {
            super(R.layout.guide_item);
            // The layout's root view must be an ImageView, or this cast throws ClassCastException
            // when a holder is created.
            this.imageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            imageView.setImageResource(getItem(position));
        }
    }
}
