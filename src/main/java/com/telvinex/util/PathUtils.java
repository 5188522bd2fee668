/*
 * Maps a uri to a file path. File uris give their path directly, and content uris are queried for
 * the MediaStore DATA column. Any other scheme, or a null uri, gives null.
 */
package com.telvinex.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File paths of uris.
 */
public final class PathUtils {

    private PathUtils() {}

    /** The file path of a file uri, or of a media content uri (its DATA column); else null */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources accepts a null cursor, and an empty cursor gives null through
        // moveToFirst.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (IllegalArgumentException e) {
            // The provider has no DATA column
            return null;
        }
    }
}
