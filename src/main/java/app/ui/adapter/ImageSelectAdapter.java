/*
 * Binds each image path to one grid cell. The view holder loads the path through the image loader
 * and sets its check box from whether the path is in the selection list given to the constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.bumptech.glide.request.RequestOptions;

import com.telvinex.image.ImageLoader;

import java.util.List;

/**
 * Shows image paths in a three-column grid and ticks the selected ones. The list is kept by
 * reference, not copied, so later edits to it show only once rows are bound again.
 */
public final class ImageSelectAdapter extends AppAdapter<String> {

    private final List<String> selectedImages;

    public ImageSelectAdapter(Context context, List<String> selectedImages) {
        super(context);
        this.selectedImages = selectedImages;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Three columns per row, with each item taking one cell under the default span lookup.
        return new GridLayoutManager(context, 3);
    }

    @Override
    @NonNull
    public ImageSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageSelectViewHolder();
    }

    public final class ImageSelectViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView image;
        private final CheckBox checkBox;

        private ImageSelectViewHolder() {
            super(R.layout.image_select_item);
            image = findViewById(R.id.iv_image_select_image);
            checkBox = findViewById(R.id.iv_image_select_check);
        }

        @Override
        public void onBindView(int position) {
            String imagePath = getItem(position);
            ImageLoader.loadUrl(getContext(), image, imagePath, new RequestOptions());
            // The tick comes from List.contains, so it matches paths by string equality. Adding a
            // path to the selection list changes this box only after the row is bound again, for
            // example after a notify call.
            checkBox.setChecked(selectedImages.contains(imagePath));
        }
    }
}
