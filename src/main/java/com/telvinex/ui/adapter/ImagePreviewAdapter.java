package com.telvinex.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.github.chrisbanes.photoview.PhotoView;

import e.e.a.w.i_2;
import e.c.m.c_2;

/**
 * Each item is an image string handed to the preview view, one page per image.
 */
public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ImagePreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImagePreviewHolder();
    }

    public final class ImagePreviewHolder extends AppAdapter<?>.ViewHolder {

        private final PhotoView photoView;

        private ImagePreviewHolder() {
            super(R.layout.image_preview_item);
            // The root view of image_preview_item must be a PhotoView, or this cast throws
            // ClassCastException.
            this.photoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindViewHolder(int position) {
            c_2.f(getContext(), photoView, getItem(position), new i_2());
        }
    }

}
