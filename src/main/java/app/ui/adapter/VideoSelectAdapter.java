/*
 * Lets the user pick videos from a two-column grid of thumbnails. The adapter keeps the selected
 * list passed in by its caller and only reads it. On each bind, a row is checked when that list
 * contains its item. Each cell also shows the video's rounded thumbnail, its duration and its file
 * size.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.ui.activity.VideoSelectActivity;
import com.telvinex.widget.PlayerView;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.telvinex.util.FileSizeFormatter;
import com.telvinex.image.ImageLoader;

import java.util.List;

public final class VideoSelectAdapter extends AppAdapter<VideoSelectActivity.VideoItem> {
    /**
     * This is the caller's list, kept by reference. Changes made to it show up only when rows are
     * bound again.
     */
    private final List<VideoSelectActivity.VideoItem> selectedVideos;

    public VideoSelectAdapter(Context context, List<VideoSelectActivity.VideoItem> selectedVideos) {
        super(context);
        this.selectedVideos = selectedVideos;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Items are laid out two per row.
        return new GridLayoutManager(context, 2);
    }

    @NonNull
    @Override
    public VideoSelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent and viewType are ignored because the holder inflates video_select_item itself.
        return new VideoSelectHolder();
    }

    public final class VideoSelectHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView imageView;
        private final CheckBox checkBox;
        private final TextView durationText;
        private final TextView sizeText;

        private VideoSelectHolder() {
            super(R.layout.video_select_item);
            imageView = findViewById(R.id.iv_video_select_image);
            checkBox = findViewById(R.id.iv_video_select_check);
            durationText = findViewById(R.id.tv_video_select_duration);
            sizeText = findViewById(R.id.tv_video_select_size);
        }

        /**
         * There is no null check, so getItem must return an item for every bound position. The
         * path loads the thumbnail with dp_8 rounded corners. The duration is cast to int before
         * PlayerView.formatDuration formats it. The size is passed as given to
         * FileSizeFormatter.formatSize.
         */
        @Override
        public void onBindView(int position) {
            // The checkbox state comes from selectedVideos.contains, which compares with equals.
            // Selection therefore depends on how VideoItem instances compare with its entries.
            VideoSelectActivity.VideoItem video = getItem(position);
            // 加载图片
            ImageLoader.loadUrl(getContext(), imageView, video.getPath(),
                    new RequestOptions()
                            // 圆角
                            .transform(new RoundedCorners(
                                    getResources().getDimensionPixelSize(R.dimen.dp_8))));
            // 选中效果
            checkBox.setChecked(selectedVideos.contains(getItem(position)));
            // 时长
            durationText.setText(PlayerView.formatDuration((int) video.getDuration()));
            // 大小
            sizeText.setText(FileSizeFormatter.formatSize(video.getSize()));
        }
    }
}
