/*
 * Configures Glide for the app. applyOptions caps a "glide" disk cache under the app cache
 * directory, enlarges the memory cache and bitmap pool, and sets placeholders for every request.
 * registerComponents makes network images load through the OkHttp client held by EasyConfig.
 */
package com.telvinex.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyConfig;

import app.glide.okhttp.OkHttpUrlLoader;

import java.io.File;
import java.io.InputStream;

/**
 * Glide 配置类
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int.
     */
    private static final int DISK_CACHE_SIZE = 500 * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        File diskCacheFolder = new File(context.getCacheDir(), "glide");
        // A plain file named glide would stop mkdirs from creating the folder, so it is deleted
        // first.
        if (diskCacheFolder.exists() && diskCacheFolder.isFile()) {
            diskCacheFolder.delete();
        }
        if (!diskCacheFolder.exists()) {
            diskCacheFolder.mkdirs();
        }
        // 设置磁盘缓存路径和磁盘占用大小
        builder.setDiskCache(
                () -> DiskLruCacheWrapper.create(diskCacheFolder, DISK_CACHE_SIZE));
        // 计算并定义内存图片缓存和池大小
        final MemorySizeCalculator calculator =
                new MemorySizeCalculator.Builder(context).build();
        // 设置缓存处理器
        final int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        final int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // Scales Glide's device-based sizes by 1.2 and truncates to int; a computed
        // 20,000,000-byte cache becomes 24,000,000.
        builder.setMemoryCache(new LruResourceCache(
                (int) (defaultMemoryCacheSize * 1.2)));
        builder.setBitmapPool(new LruBitmapPool(
                (int) (defaultBitmapPoolSize * 1.2)));
        // 设置默认图片加载
        builder.setDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.image_loading_ic)
                .error(R.drawable.image_error_ic));
    }

    /**
     * Replaces the default loader for GlideUrl, so image downloads share the interceptors and
     * connection pool of the OkHttp client that EasyConfig holds.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // 1、替换成 OkHttp 请求框架
        // 2、使用缓存的 OkHttp 请求池
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(EasyConfig.getInstance().getClient()));
    }

    /**
     * Returning false makes Glide skip modules declared in the manifest and rely on this annotated
     * module.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
