/*
 * Shows images from URL strings, one PhotoView per item, each loaded through ImageLoader with
 * default request options.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.github.chrisbanes.photoview.PhotoView;

import com.bumptech.glide.request.RequestOptions;
import com.telvinex.image.ImageLoader;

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
            // The root of image_preview_item must itself be a PhotoView, or this cast throws
            // ClassCastException as soon as a holder is created.
            this.photoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // Each bind starts a load of the URL at its position into the recycled PhotoView, so a
            // holder's image follows whatever position it is rebound to.
            ImageLoader.loadUrl(getContext(), photoView, getItem(position), new RequestOptions());
        }
    }

}
