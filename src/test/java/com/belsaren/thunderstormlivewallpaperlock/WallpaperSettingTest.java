/*
 * Checks the wallpaper mode screen, which picks between a built-in wallpaper (mode 0) and an image
 * chosen from the gallery (mode 1). pick() clicks the gallery item, checks the content request
 * that click starts and feeds a chosen URI straight back as the result. The screen then resolves
 * that URI to a file path; on success it stores mode and path, and it shows a toast either way.
 * GalleryProvider, registered under the gallery authority, answers content URIs with a file path,
 * so resolving is tested for content URIs as well as file URIs.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 12: built-in or gallery wallpaper mode. */
public class WallpaperSettingTest extends AppTestBase {

    /** A gallery that answers a query with the DATA column of one image file. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric creates the provider; every query returns
         * it as the only row.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, projection, selection and order, and always returns one row holding
            // path in the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private WallpaperSettingActivity activity;

    private void pick(Uri uri) {
        activity.findViewById(R.id.item_sys_wallpaper).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // The screen must start the picker with request code 2; the result is delivered under that
        // same request.
        assertEquals(2, request.requestCode);
        // Delivers the result to the activity as though the picker had returned uri.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private void assertMode(int mode) {
        assertEquals(mode, prefs().getWallpaperMode());
        // Each mode shows its own tick and hides the other mode's tick.
        assertEquals(mode == 0 ? View.VISIBLE : View.GONE, activity.appTick.getVisibility());
        assertEquals(mode == 1 ? View.VISIBLE : View.GONE, activity.sysTick.getVisibility());
    }

    @Test
    public void galleryPickOfExistingFileSetsGalleryMode() throws Exception {
        activity = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        assertMode(0);
        // A real temp file exists on disk, so a file URI to it resolves and saves.
        File image = File.createTempFile("wallpaper", ".png");
        pick(Uri.fromFile(image));
        assertEquals("Set success", ShadowToast.getTextOfLatestToast());
        assertMode(1);
        assertEquals(image.getPath(), prefs().getWallpaperPath());

        // Built-in in gallery mode goes back to mode 0; in mode 0 it opens the gallery screen.
        activity.findViewById(R.id.item_app_wallpaper).performClick();
        assertMode(0);
        activity.findViewById(R.id.item_app_wallpaper).performClick();
        assertEquals(WallpaperSettingAppActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void contentUriMissingFileAndCancel() throws Exception {
        File image = File.createTempFile("wallpaper", ".png");
        GalleryProvider.path = image.getPath();
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        activity = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        pick(Uri.parse("content://gallery/images/1"));
        assertEquals("Set success", ShadowToast.getTextOfLatestToast());
        assertMode(1);

        // A file URI to a path that does not exist fails with a toast but keeps mode 1 and the
        // last good path.
        pick(Uri.fromFile(new File(image.getPath() + ".missing")));
        assertEquals("Set failed", ShadowToast.getTextOfLatestToast());
        assertMode(1);
        assertEquals(image.getPath(), prefs().getWallpaperPath());

        // A content URI that nothing answers has no path: back to built-in.
        pick(Uri.parse("content://nobody/images/1"));
        // This failure drops back to mode 0 and clears the stored path, unlike the missing-file
        // case above.
        assertEquals("Set failed", ShadowToast.getTextOfLatestToast());
        assertMode(0);
        assertNull(prefs().getWallpaperPath());

        // Toasts are reset so the test can show that a cancelled pick produces none.
        ShadowToast.reset();
        activity.findViewById(R.id.item_sys_wallpaper).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
