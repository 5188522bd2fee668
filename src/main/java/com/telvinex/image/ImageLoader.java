/*
 * Static helpers that route a URL, a Drawable or a File through one Glide call into an ImageView.
 */
package com.telvinex.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads pictures into image views with Glide; options may be null.
 */
public final class ImageLoader {

    private ImageLoader() {}

    public static void loadUrl(Context context, ImageView view, String url, RequestOptions options) {
        load(context, view, url, options);
    }

    public static void loadDrawable(Context context, ImageView view, Drawable drawable, RequestOptions options) {
        load(context, view, drawable, options);
    }

    public static void loadFile(Context context, ImageView view, File file, RequestOptions options) {
        load(context, view, file, options);
    }

    private static void load(Context context, ImageView view, Object source, RequestOptions options) {
        // Glide.with(context) ties the request to that context's lifecycle. A null options
        // argument falls back to a default RequestOptions, so callers may pass null.
        Glide.with(context).load(source).apply(options == null ? new RequestOptions() : options).into(view);
    }
}
