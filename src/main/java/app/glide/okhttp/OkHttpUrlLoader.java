/*
 * Plugs OkHttp in as the transport for GlideUrl models. Glide asks the Factory for a loader, and
 * the loader turns each URL into a LoadData whose fetcher is an OkHttpStreamFetcher built on the
 * factory's Call.Factory.
 */
package app.glide.okhttp;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import okhttp3.Call;

/**
 * 使用OkHttp库对GlideUrl进行加载的工具
 */
@SuppressWarnings("WeakerAccess")
public final class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory callFactory;

    private OkHttpUrlLoader(@NonNull Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Accepts every GlideUrl, with no check on scheme or host.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
        // The URL is also the cache key; width, height and options play no part in the fetch.
        return new LoadData<>(url, new OkHttpStreamFetcher(callFactory, url));
    }


    /**
     * The factory for {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * The same Call.Factory is handed to every loader this factory builds, so all fetches
         * share its configuration.
         */
        private final Call.Factory callFactory;

        @SuppressWarnings("WeakerAccess")
        public Factory(@NonNull Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(callFactory);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
