/*
 * Checks the touch prank in ElectricPrankActivity by sending synthetic motion events to its effect
 * view and reading the view's sprite, touch flag and redraw handler. Sound and vibration are
 * checked through the player and vibrator helpers from the base class. Time-based behaviour is
 * driven with idle, so the 500 ms after a release can be stepped through exactly.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.belsaren.thunderstormlivewallpaperlock.AppTestBase;
import com.belsaren.thunderstormlivewallpaperlock.ElectricPrankActivity;
import com.belsaren.thunderstormlivewallpaperlock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 6: the electric prank under the finger. */
public class ElectricPrankTouchTest extends AppTestBase {

    /**
     * Looks the view up by id after setup, so the activity must already be created and laid out.
     */
    private ElectricPrankView effectView(ActivityController<ElectricPrankActivity> controller) {
        return (ElectricPrankView) controller.get().findViewById(R.id.effect_iv);
    }

    /**
     * Down time, event time and meta state are all zero; only the action and coordinates matter to
     * the view.
     */
    private static void touch(ElectricPrankView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchShowsSpriteWithSoundAndVibrationUntilRelease() throws Exception {
        ActivityController<ElectricPrankActivity> controller = Robolectric.buildActivity(ElectricPrankActivity.class).setup();
        ElectricPrankView view = effectView(controller);
        // After setup the view already has a pending message of what 0, which is the redraw loop
        // that stop later removes.
        assertTrue(view.handler.hasMessages(0));

        touch(view, MotionEvent.ACTION_DOWN, 200, 300);
        assertTrue(view.touching);
        // The sprite is centred on the finger: its top-left corner sits half its size up and to
        // the left of the touch point.
        assertEquals(200 - view.sprite.width / 2, view.sprite.positionX, 0.01);
        assertEquals(300 - view.sprite.height / 2, view.sprite.positionY, 0.01);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
        assertTrue(player().isLooping());
        // A repeat index of 1 makes the vibrator loop the pattern from its second entry until it
        // is cancelled.
        assertArrayEquals(new long[]{10, 20, 10, 20}, vibrator().getPattern());
        assertEquals(1, vibrator().getRepeat());

        touch(view, MotionEvent.ACTION_MOVE, 50, 60);
        assertEquals(50 - view.sprite.width / 2, view.sprite.positionX, 0.01);

        touch(view, MotionEvent.ACTION_UP, 50, 60);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
        assertTrue(vibrator().isCancelled());
        // Release stops the sound and vibration at once, but the touch flag stays true for exactly
        // 500 ms so the sprite can linger.
        idle(499);
        assertTrue(view.touching);
        idle(1);
        assertFalse(view.touching);

        controller.pause().stop();
        assertFalse(view.handler.hasMessages(0));
    }

    @Test
    public void settingsTurnSoundVibrationAndSpinOff() throws Exception {
        prefs().setPrankSound(false);
        prefs().setPrankVibrate(false);
        prefs().setPrankType(2);
        ElectricPrankView view = effectView(Robolectric.buildActivity(ElectricPrankActivity.class).setup());
        // Prank type 2 sets a spin step of zero, so the sprite never turns.
        assertEquals(0f, view.sprite.spinStep, 0);

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        assertTrue(view.touching);
        assertNull(player());
        assertFalse(vibrator().isVibrating());
    }

    @Test
    public void newTouchKeepsSpriteFromEarlierRelease() {
        ElectricPrankView view = effectView(Robolectric.buildActivity(ElectricPrankActivity.class).setup());
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
        // The second press comes 300 ms after the release, and idling 1000 ms takes the clock past
        // that release's 500 ms deadline; touching must still be true, so the pending clear must
        // not end the new touch.
        idle(300);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        idle(1000);
        assertTrue(view.touching);
    }

    @Test
    public void eachDrawTurnsSpriteOneStep() {
        prefs().setPrankType(1);
        ElectricPrankView view = effectView(Robolectric.buildActivity(ElectricPrankActivity.class).setup());
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        float spin = view.sprite.spin;
        view.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // onDraw advances the spin by exactly one spinStep, so the rotation speed is tied to the
        // frame rate.
        assertEquals(spin + view.sprite.spinStep, view.sprite.spin, 0.001);
    }
}
