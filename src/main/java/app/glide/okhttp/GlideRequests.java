/*
 * Specializes Glide's RequestManager so that every typed builder it hands out is a GlideRequest
 * and every options object it stores is a GlideOptions. The as() override is where all builders
 * are created. The asX(), download and load methods delegate to RequestManager, which builds
 * through as(), and only narrow the returned type with a cast. The option setters also delegate,
 * then cast the returned manager back to GlideRequests so chained calls keep the subclass type.
 */
package app.glide.okhttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.telvinex.http.glide.GlideOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    /**
     * Holds no state of its own; every argument goes straight to RequestManager.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                  @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already GlideOptions are stored as given. Any other RequestOptions is
        // applied onto a fresh GlideOptions, so the stored value is always a GlideOptions; for
        // example, a plain RequestOptions with centerCrop becomes a new GlideOptions with
        // centerCrop set.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public @NonNull GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The cast holds because RequestManager returns itself here; the override only narrows the
        // type for chaining.
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @Override
    public synchronized @NonNull GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Merges the given options into the current defaults, unlike setDefaultRequestOptions
        // below, which replaces them.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed builder starts here. The base class's asBitmap, asDrawable, asFile, asGif,
        // download and load methods call as(), so their results are GlideRequest instances and the
        // casts in this class succeed.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull GlideRequest<Bitmap> asBitmap() {
        // super.asBitmap() builds through the overridden as(), so the cast only narrows the
        // declared type; the same holds for the other asX methods.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<File> download(@Nullable Object model) {
        // Pairs the model with a File request for the downloaded source data; downloadOnly below
        // does the same but leaves the model to be given later with load on the returned request.
        return (GlideRequest<File>) super.download(model);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Each load overload starts from asDrawable(), so it always yields a Drawable request
        // whatever the model type.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<Drawable> load(@Nullable @RawRes @DrawableRes Integer value) {
        // The Integer is taken as an Android resource id, either raw or drawable, as its
        // annotations state.
        return (GlideRequest<Drawable>) super.load(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<Drawable> load(@Nullable Object model) {
        // Catch-all for model types without their own overload; the registered model loaders
        // decide how such a model is fetched.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public @NonNull
    GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized @NonNull
    GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Replaces the defaults outright. The base class stores them through setRequestOptions, so
        // the override above converts them to GlideOptions.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }
}
