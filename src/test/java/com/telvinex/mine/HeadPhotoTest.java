/*
 * Runs the head photo flow from the mine tab: pick a gallery picture or take a photo, crop it,
 * upload it and show it as the avatar. It also covers the empty, cancelled and permission-refused
 * paths. gallery() fakes the MediaStore provider, and picture() makes single-colour PNGs.
 * cropAndUpload() plays the crop screen by writing a picture where the crop intent asks. Every
 * screen started for a result is followed with followStartedActivity() and answered through
 * returnResult(), so calls must come in the order the screens open.
 */
package com.telvinex.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.aop.PermissionsAspect;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.prefs.UserPrefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HeadPhotoTest extends MineTestCase {

    /** The device's picture gallery: the given files */
    private static void gallery(String... paths) {
        // Registers a provider under the MediaStore authority whose every query returns one row
        // per path. Each row holds only the path, so a query is expected to ask for a single
        // column.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (String path : paths) {
                    cursor.addRow(new Object[]{path});
                }
                return cursor;
            }
            // Only query is used, and the other operations return null or zero.
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }

    private static byte[] picture(int color) throws Exception {
        // A 40x40 PNG filled with one colour. Each test uses its own colour, so the uploaded bytes
        // can be matched against exactly the cropped picture.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The crop screen answers with a cropped picture; it is uploaded and becomes the avatar on the tab */
    private void cropAndUpload(Activity headPhoto) throws Exception {
        Activity crop = followStartedActivity();
        // nextIntent() is the intent the head photo screen started, and it must be a crop request.
        Intent cropIntent = nextIntent();
        assertEquals("com.android.camera.action.CROP", cropIntent.getAction());
        // The crop screen writes the cropped picture where it is asked to (a file under the provider's root path)
        byte[] cropped = picture(0xFF07C160);
        Uri output = cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path starts with the /root prefix, and dropping it leaves the real file
        // path, so /root/data/x.jpg becomes /data/x.jpg.
        try (OutputStream out = new FileOutputStream(output.getPath().substring("/root".length()))) {
            out.write(cropped);
        }
        // The crop screen first receives its own result, then returnResult passes it on to the
        // head photo screen.
        shadowOf(crop).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
        returnResult(headPhoto, crop);

        // The upload is done once the server user has an avatar. The avatar is a URL under files/,
        // its last segment is the upload key, and that upload must hold exactly the cropped bytes.
        waitFor(() -> me().avatar != null);
        assertTrue(me().avatar.startsWith(server.url() + "files/"));
        assertArrayEquals(cropped, server.state.uploads.get(me().avatar.substring(me().avatar.lastIndexOf('/') + 1)).bytes);

        backHome();
        // Back on the tab, the stored avatar must match the server's, and the head photo row shows
        // no text.
        waitFor(() -> me().avatar.equals(UserPrefs.getInstance().getUserAvatar()));
        assertEquals("", text(home, R.id.tv_mine_head_photo));
    }

    /** One photo on the device, which the app may read */
    private static void galleryWithAPhoto() throws Exception {
        // The photo is written to the app's external files directory, so the app can open it by
        // its path.
        File photo = new File(app().getExternalFilesDir(null), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(picture(0xFF2A7BF6));
        }
        gallery(photo.getPath());
        // Granting READ_MEDIA_IMAGES lets the album open without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The head photo screen, opened from the tab, with the item of its menu picked */
    private Activity headPhotoMenu(String item) throws Exception {
        openMineTab();
        Activity headPhoto = openFromMine(R.id.tv_mine_head_photo);
        // The title bar's right button opens the menu dialog, and item names the entry to pick.
        clickTitleBarRight(headPhoto);
        clickText(dialog(), item);
        return headPhoto;
    }

    @Test
    public void picksCropsAndUploadsAPicture() throws Exception {
        galleryWithAPhoto();
        Activity headPhoto = headPhotoMenu("从相册中选择");

        Activity select = followStartedActivity();
        RecyclerView images = select.findViewById(R.id.rv_image_select);
        // Idling lets the image grid lay out before its first child is clicked, and the title
        // bar's right button then confirms the pick.
        idle(100);
        images.getChildAt(0).performClick();
        clickTitleBarRight(select);
        returnResult(headPhoto, select);

        cropAndUpload(headPhoto);
    }

    @Test
    public void takesAPhotoCropsAndUploadsIt() throws Exception {
        // The camera, and the pictures for the crop
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Activity headPhoto = headPhotoMenu("拍照");
        Activity camera = followStartedActivity();
        Intent capture = nextIntent();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes its photo where it is asked to
        try (OutputStream out = new FileOutputStream(camera.getIntent().getStringExtra("file"))) {
            out.write(picture(0xFFFF8A00));
        }
        // The data intent is null, so the flow must find the photo in the file rather than in the
        // result.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        returnResult(headPhoto, camera);

        cropAndUpload(headPhoto);
    }

    @Test
    public void nothingPickedOrACancelledCropUploadsNothing() throws Exception {
        galleryWithAPhoto();
        Activity headPhoto = headPhotoMenu("从相册中选择");
        Activity select = followStartedActivity();
        // Confirming with nothing selected only shows a toast, and the selection can still be made
        // afterwards.
        clickTitleBarRight(select);
        assertEquals("请选择图片", latestToast());

        idle(100);
        ((RecyclerView) select.findViewById(R.id.rv_image_select)).getChildAt(0).performClick();
        clickTitleBarRight(select);
        returnResult(headPhoto, select);
        Activity crop = followStartedActivity();
        // A cancelled crop must upload nothing, so the avatar is still null after idling.
        shadowOf(crop).receiveResult(nextIntent(), Activity.RESULT_CANCELED, null);
        returnResult(headPhoto, crop);
        idle(500);
        assertNull(me().avatar);
    }

    @Test
    public void theAlbumNeedsThePermission() throws Exception {
        // An empty gallery, with no permission granted.
        gallery();
        // The album opens only once the pictures may be read: refused, it does not open
        Activity headPhoto = headPhotoMenu("从相册中选择");
        // Without the permission, the first started intent is the system's permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextIntent().getAction());
        headPhoto.onRequestPermissionsResult(PermissionsAspect.REQUEST_CODE, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // After a denial nothing further starts, and the permission failure toast is shown.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals(app().getString(R.string.common_permission_fail), latestToast());
    }
}
