/*
 * Checks the built-in wallpaper gallery screen: its nine thumbnails, which one is highlighted, the
 * stored wallpaper index and the animated preview. Native graphics mode lets the preview draw into
 * a real bitmap, whose colour is sampled to tell which background is shown. Thumbnails arrive
 * asynchronously, so the test polls until the last one has a drawable. It then checks the scroll
 * position, a click on another item, and that the preview's redraw stops once the activity stops.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Job 13: the built-in gallery with its animated preview. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperGalleryTest extends AppTestBase {

    /** The colour that covers most of the preview: its background. */
    private static int previewColour(View preview) {
        // Draws the preview off screen at its laid-out size, which must be non-zero for
        // createBitmap, then samples the point one third in from the left and top.
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 3, bitmap.getHeight() / 3);
    }

    private static WallpaperItemView item(WallpaperSettingAppActivity activity, int i) {
        return (WallpaperItemView) activity.galleryLayout.getChildAt(i);
    }

    private static void assertHighlighted(WallpaperSettingAppActivity activity, int index) {
        // Exactly the item at index shows its selected mark and has a positive bottom margin; the
        // other eight show neither.
        for (int i = 0; i < 9; i++) {
            assertEquals(i == index ? View.VISIBLE : View.GONE, item(activity, i).selectedMark.getVisibility());
            int margin = ((LinearLayout.LayoutParams) item(activity, i).getLayoutParams()).bottomMargin;
            assertEquals(i == index, margin > 0);
        }
    }

    @Test
    public void clickHighlightsShowsAndStoresWallpaper() throws Exception {
        prefs().setWallpaperIndex(4);
        ActivityController<WallpaperSettingAppActivity> controller =
                Robolectric.buildActivity(WallpaperSettingAppActivity.class).setup();
        WallpaperSettingAppActivity activity = controller.get();
        assertEquals(9, activity.galleryLayout.getChildCount());
        assertHighlighted(activity, 4);
        // Preview colour with wallpaper 4 selected, kept to show that a later click changes it.
        int bg05 = previewColour(activity.previewImage);

        // Polls up to 250 times, 20 ms apart, so about five seconds, running the main looper each
        // time so loaded thumbnails get set; it stops early once the last item has a drawable.
        for (int i = 0; i < 250 && item(activity, 8).wallpaperView.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 9; i++) {
            assertNotNull(item(activity, i).wallpaperView.getDrawable());
        }

        idle(200);
        // With item 4 selected, the gallery scrolls so three item widths lie left of view, e.g.
        // 300 px for 100 px items.
        assertEquals(3 * activity.galleryLayout.getChildAt(0).getWidth(), activity.galleryScroll.getScrollX());

        item(activity, 1).performClick();
        assertHighlighted(activity, 1);
        assertEquals(1, prefs().getWallpaperIndex());
        assertNotEquals(bg05, previewColour(activity.previewImage));
        // The alpha is forced to opaque before comparing, so only the RGB of wallpaper 1's
        // background is checked.
        assertEquals(Color.rgb(40, 16, 56), previewColour(activity.previewImage) | 0xff000000);

        // The preview's redraw runs from resume and stops in onStop.
        idle(1000);
        // After a second of running, the main looper still has a future task queued; once the
        // activity is stopped, another second leaves nothing scheduled, shown by a zero next-task
        // time.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().compareTo(Duration.ZERO) > 0);
        controller.pause().stop();
        idle(1000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
