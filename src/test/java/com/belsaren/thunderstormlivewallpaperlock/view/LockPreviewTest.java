/*
 * Drives the lock screen shown in PreviewActivity through its activity lifecycle and checks the
 * clock, unlock swipe, passcode page, time-tick receiver and wallpaper redraw. Each test calls
 * open, which builds the activity and keeps its controller, so tests can later pause, stop,
 * restart or destroy it. Registered receivers are read from Robolectric's shadow application to
 * confirm the time receiver is added and removed with the lifecycle.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Typeface;

import com.belsaren.thunderstormlivewallpaperlock.AppTestBase;
import com.belsaren.thunderstormlivewallpaperlock.PreviewActivity;
import com.belsaren.thunderstormlivewallpaperlock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystem;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Job 16: the lock screen in PreviewActivity. */
public class LockPreviewTest extends AppTestBase {

    /**
     * Set only by open, so any lifecycle call in a test must come after open.
     */
    private ActivityController<PreviewActivity> controller;

    private ISevenLockView open() {
        controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        return (ISevenLockView) controller.get().findViewById(R.id.preview_lock_view7);
    }

    /**
     * Matches by receiver type because the view creates its own TimeChangeReceiver, which the test
     * can only find by scanning all registered receivers.
     */
    private boolean timeReceiverRegistered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof TimeChangeReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void previewShowsClockAndSwipeUnlocksWithoutPasscode() throws Exception {
        ISevenLockView lock = open();
        // The pager opens on page 1; moving to page 0 is the unlock gesture.
        assertEquals(1, lock.viewPager.getCurrentItem());
        LockClockView clock = lock.clockView;
        Date now = new Date(ShadowSystem.currentTimeMillis());
        assertEquals(new SimpleDateFormat("HH:mm").format(now), clock.timeView.getText().toString());
        assertEquals(new SimpleDateFormat("MM/dd").format(now), clock.dateView.getText().toString());
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.week)).contains(clock.weekView.getText().toString()));
        assertNotNull(clock.timeView.getTypeface());
        assertFalse(Typeface.DEFAULT.equals(clock.timeView.getTypeface()));

        // The text is blanked first, so a five-character HH:mm value afterwards can only come from
        // the time-tick receiver rerunning the clock.
        clock.timeView.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling runs the queued broadcast delivery before the text is checked.
        idle(0);
        assertEquals(5, clock.timeView.getText().length());

        // With no passcode set, reaching page 0 unlocks at once: the activity finishes, the unlock
        // sound plays and the vibrator runs for 30 ms.
        lock.viewPager.setCurrentItem(0);
        assertTrue(controller.get().isFinishing());
        assertTrue(player().isPlaying());
        assertEquals(30, vibrator().getMilliseconds());
    }

    @Test
    public void passcodePageUnlocksOnTheRightDigits() {
        prefs().setLockPasscode("2580");
        ISevenLockView lock = open();
        lock.viewPager.setCurrentItem(0);
        assertFalse(controller.get().isFinishing());
        // With a passcode set, the passcode page is shown inside the pager instead of finishing
        // the activity.
        assertSame(lock.viewPager, lock.pageCode.getParent());
        tap(lock.pageCode.keyboard, "2580");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void wrongPasscodeShakesAndCancelIsBackspace() {
        prefs().setLockPasscode("2580");
        ISevenLockView lock = open();
        lock.viewPager.setCurrentItem(0);
        ISevenPageCode code = lock.pageCode;
        // A wrong four-digit entry clears the input, starts a shake animation on the digit
        // indicators and vibrates for 200 ms.
        tap(code.keyboard, "1111");
        assertEquals("", code.inputCode);
        assertNotNull(code.indexLayout.getAnimation());
        assertEquals(200, vibrator().getMilliseconds());
        assertFalse(controller.get().isFinishing());

        tap(code.keyboard, "25");
        // Cancel removes the last digit, so "25" becomes "2"; the next click empties the input,
        // and a click on empty input returns the pager to page 1.
        code.findViewById(R.id.page_code_cancel).performClick();
        assertEquals("2", code.inputCode);
        code.findViewById(R.id.page_code_cancel).performClick();
        code.findViewById(R.id.page_code_cancel).performClick();
        assertEquals(1, lock.viewPager.getCurrentItem());

        code.findViewById(R.id.page_code_emergency).performClick();
        assertEquals("android.intent.action.CALL_BUTTON", nextActivity().getAction());
    }

    @Test
    public void stopPausesRedrawAndDestroyReleases() {
        ISevenLockView lock = open();
        // The wallpaper preview keeps a what 0 frame message queued while the activity is visible;
        // stop removes it and restart posts it again.
        assertTrue(lock.wallpaperPreview.frameHandler.hasMessages(0));
        controller.pause().stop();
        assertFalse(lock.wallpaperPreview.frameHandler.hasMessages(0));
        controller.restart().resume();
        assertTrue(lock.wallpaperPreview.frameHandler.hasMessages(0));
        assertTrue(timeReceiverRegistered());
        // Destroy also frees the background bitmap and unregisters the time receiver.
        controller.pause().stop().destroy();
        assertFalse(lock.wallpaperPreview.frameHandler.hasMessages(0));
        assertNull(lock.wallpaperPreview.backgroundBitmap);
        assertFalse(timeReceiverRegistered());
    }
}
