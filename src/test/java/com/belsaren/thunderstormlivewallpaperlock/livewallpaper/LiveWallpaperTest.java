/*
 * Drives the live wallpaper engine the way the wallpaper host would: create the service, ask it
 * for an engine, then call onCreate, visibility and surface changes and touch events directly.
 * Frames are rendered with drawScene into a bitmap of the engine's screen size under native
 * graphics. Pixels are then counted or sampled to tell the background, the flash and the touch
 * sprite apart. The tests cover the flash cycle, rain drops, the touch sprite timeout, gallery
 * backgrounds with fallback, and what an update broadcast and onDestroy do to the engine.
 */
package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.belsaren.thunderstormlivewallpaperlock.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 20: the live wallpaper engine, driven as the wallpaper host drives it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest extends AppTestBase {

    /**
     * Background colour expected with the default settings; flash frames cover it.
     */
    private static final int BG01 = Color.rgb(20, 24, 60);

    private LiveWallpaperEngine engine;

    /**
     * onCreate is called by hand with the engine's own holder, as the host would do after creating
     * an engine; the engine is kept in the field for the other helpers.
     */
    private LiveWallpaperEngine createEngine() {
        LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
        engine = (LiveWallpaperEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    private Bitmap frame() {
        // Renders a single frame; as the flash test shows, each drawScene call advances the
        // engine's frame count.
        Bitmap bitmap = Bitmap.createBitmap(engine.screenWidth, engine.screenHeight, Bitmap.Config.ARGB_8888);
        engine.drawScene(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Visits every second pixel in both directions, about a quarter of all pixels, and counts
     * exact colour matches.
     */
    private static int count(Bitmap bitmap, int colour) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (bitmap.getPixel(x, y) == colour) {
                    count++;
                }
            }
        }
        return count;
    }

    private static int samples(Bitmap bitmap) {
        // The number of points count() visits; rounding up covers odd sizes, e.g. 481 by 801 gives
        // 241 by 401.
        return ((bitmap.getWidth() + 1) / 2) * ((bitmap.getHeight() + 1) / 2);
    }

    private void touch(int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void engineDrawsBackgroundLightningRainAndTouchSprite() throws Exception {
        createEngine();
        // Reads the engine's window flags by reflection to confirm touches are not blocked, since
        // touch drives the sprite.
        int flags = (int) field(WallpaperService.Engine.class, "mWindowFlags").get(engine);
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        engine.onVisibilityChanged(true);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, engine.screenWidth, engine.screenHeight);

        // Frames 91 to 95 of the cycle show the background and the rain, no flash.
        Bitmap first = frame();
        // The first frame has 40 drops; the background covers more than half of the samples but
        // not all, the rest being rain.
        assertEquals(40, engine.drops.size());
        int background = count(first, BG01);
        assertTrue(background > samples(first) / 2);
        assertTrue(background < samples(first));

        // A down touch draws a sprite at the touch point whose centre is strongly red and blue.
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        int centre = frame().getPixel(200, 300);
        assertTrue(Color.red(centre) > 150 && Color.blue(centre) > 150);
        touch(MotionEvent.ACTION_UP, 200, 300);
        // After the up, touching stays set through 499 ms and clears at 500.
        idle(499);
        assertTrue(engine.touching);
        idle(1);
        assertFalse(engine.touching);
    }

    @Test
    public void dropIsScaledAndTurnedAboutItsCentre() {
        DriftingSprite drop = DriftingSprite.createAt(480, 800, 100, 200, Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888), false);
        drop.spin = 90;
        Matrix matrix = new Matrix();
        // update fills matrix with this frame's transform. The bitmap centre (20, 40) lands on the
        // drop's centre. The bitmap origin, half a width left and half a height up of it, turns 90
        // degrees to half a height right and half a width up.
        drop.update(480, 800, matrix);
        float x = drop.positionX + drop.width / 2;
        float y = drop.positionY + drop.height / 2;
        float[] points = {20, 40, 0, 0};
        matrix.mapPoints(points);
        assertArrayEquals(new float[]{x, y, x + drop.height / 2, y - drop.width / 2}, points, 0.01f);
    }

    @Test
    public void flashShowsInFrames96To119OfEach120() {
        prefs().setRaindrops(false);
        createEngine();
        for (int count = 91; count <= 240; count++) {
            // A remainder above 95 means frames 96 to 119 flash; e.g. 215 leaves 95 and is plain,
            // 216 leaves 96 and flashes, and 240 leaves 0 and is plain.
            boolean flash = count % 120 > 95;
            // Rain is off, so nothing but the flash can cover pixel (30, 120).
            assertEquals("frame " + count, !flash, frame().getPixel(30, 120) == BG01);
        }
    }

    @Test
    public void newTouchCancelsPendingHide() {
        createEngine();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        // A second down 300 ms after the up cancels the hide due at 500 ms, so touching still
        // holds a full second later.
        idle(300);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        idle(1000);
        assertTrue(engine.touching);
    }

    @Test
    public void galleryBackgroundAndFallback() throws Exception {
        prefs().setRaindrops(false);
        prefs().setLightningAuto(false);
        File file = File.createTempFile("gallery", ".png");
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        createEngine();
        // Mode and path are set after creation; the test then expects onVisibilityChanged(true) to
        // pick them up, so the red image fills the frame.
        prefs().setWallpaperMode(1);
        prefs().setWallpaperPath(file.getPath());
        engine.onVisibilityChanged(true);
        assertEquals(Color.RED, frame().getPixel(10, 10));

        // The same file is overwritten with bytes that do not decode; on the next show the engine
        // falls back to built-in wallpaper 1's background.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not an image".getBytes());
        }
        prefs().setWallpaperIndex(1);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(Color.rgb(40, 16, 56), frame().getPixel(10, 10));
    }

    @Test
    public void updateBroadcastReloadsSwitchesAndDestroyStops() {
        createEngine();
        engine.onVisibilityChanged(true);
        assertTrue(engine.rotationEnabled && engine.raindropsEnabled && engine.thunderEnabled && engine.touchEnabled);
        // With rotation on, the thunder effect has a non-zero spin step; after the reload it is
        // zero.
        assertNotEquals(0f, engine.thunderEffect.spinStep, 0);

        prefs().setLightningRotation(false);
        prefs().setRaindrops(false);
        app.sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
        // Runs pending main-looper work so the broadcast reaches the engine's registered receiver.
        idle(0);
        assertFalse(engine.rotationEnabled);
        assertFalse(engine.raindropsEnabled);
        assertEquals(0f, engine.thunderEffect.spinStep, 0);

        engine.onDestroy();
        // After onDestroy, no update receiver stays registered and, a second later, the main
        // looper has nothing scheduled.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof WallpaperUpdateReceiver);
        }
        idle(1000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
