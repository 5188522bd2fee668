/*
 * A typed Glide request builder that adds nothing to RequestBuilder; it gives GlideRequests a
 * return type, and its package-private constructor limits creation to this package.
 */
package app.glide.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request type GlideRequests builds (its typed methods cast to it). Glide's processor writes
 * a fuller one for GlideConfig's package; its constructor is package-private there.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
