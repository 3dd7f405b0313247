/*
 * Drives KeyguardService through a ServiceController and Robolectric shadows. Screen, phone and
 * boot broadcasts are sent to the application and then idled, and start intents are delivered as
 * Android would route them. Results are read from the views held by the shadow window manager, a
 * probe keyguard lock's enabled state, and, by reflection, the lock view's redraw handler. The
 * tests assert exact overlay counts, so repeated locks must leave one view, not several.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.belsaren.thunderstormlivewallpaperlock.view.ISevenLockView;
import com.belsaren.thunderstormlivewallpaperlock.view.WallpaperImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Jobs 17 to 19: the keyguard service, its overlay, calls and boot. */
public class KeyguardServiceTest extends AppTestBase {

    /**
     * Action of the lock intent, used both for direct delivery and for checking the intent that
     * boot starts.
     */
    private static final String LOCK = "com.belsaren.lock.action_lock";

    private ServiceController<KeyguardService> start() {
        // create only, so onStartCommand runs only through deliver or explicit startCommand calls.
        return Robolectric.buildService(KeyguardService.class).create();
    }

    /** Delivers a recorded start intent as Android does: resolved through the manifest. */
    private void deliver(ServiceController<KeyguardService> controller, Intent intent) {
        // Resolving first proves the manifest routes the intent to this service, so handing it
        // straight to the controller matches real routing.
        assertEquals(KeyguardService.class.getName(),
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        controller.withIntent(intent).startCommand(0, 1);
    }

    private List<View> overlays() {
        // Views added through the window manager; each lock overlay appears here while it is
        // attached.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private boolean systemKeyguardEnabled() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        return shadowOf(keyguard.newKeyguardLock("probe")).isEnabled();
    }

    private static boolean redrawing(View lockView) throws Exception {
        Object preview = field(ISevenLockView.class, "wallpaperPreview").get(lockView);
        // hasMessages(0) is true while a message with what 0 is queued on the preview's
        // frameHandler, so this reads whether the preview is redrawing.
        return ((Handler) field(WallpaperImageView.class, "frameHandler").get(preview)).hasMessages(0);
    }

    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        // idle(0) runs the receivers' work that is already due, so its effects can be checked
        // right after.
        idle(0);
    }

    private void phoneState(int state) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow's call state is set before the broadcast, so the receiver reads the new state
        // when it handles it.
        shadowOf(telephony).setCallState(state);
        screen(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    }

    @Test
    public void screenOffAddsLockOverlayAndUnlockRemovesIt() throws Exception {
        ServiceController<KeyguardService> controller = start();
        // Starting the service alone turns the system keyguard off.
        assertFalse(systemKeyguardEnabled());
        screen(Intent.ACTION_SCREEN_OFF);
        // A second screen off still leaves one overlay, so locking twice does not stack views.
        screen(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, overlays().size());
        ISevenLockView lock = (ISevenLockView) overlays().get(0);
        // The preview does not redraw while the screen is off and starts again on screen on.
        assertFalse(redrawing(lock));
        screen(Intent.ACTION_SCREEN_ON);
        assertTrue(redrawing(lock));

        ((ViewPager) lock.findViewById(R.id.lock_viewpager)).setCurrentItem(0);
        // With default preferences, moving to page 0 unlocks: the overlay is removed, the effects
        // player plays, and the vibrator runs for 30 ms.
        assertTrue(overlays().isEmpty());
        assertTrue(player().isPlaying());
        assertEquals(30, vibrator().getMilliseconds());

        screen(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, overlays().size());
        // The next screen off adds a new lock view rather than reattaching the old one.
        assertNotSame(lock, overlays().get(0));

        // Destroying the service re-enables the system keyguard and unregisters both receivers.
        controller.destroy();
        assertTrue(systemKeyguardEnabled());
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof ScreenStateReceiver);
            assertFalse(wrapper.getBroadcastReceiver() instanceof CallStateReceiver);
        }
    }

    @Test
    public void startIntentsDriveKeyguardAndLock() {
        ServiceController<KeyguardService> controller = start();
        // Each start action is resolved through the manifest and then delivered to the running
        // service.
        deliver(controller, new Intent("com.belsaren.lock.action_enable_sys_keyguard").setPackage(app.getPackageName()));
        assertTrue(systemKeyguardEnabled());
        // With the custom lock's keyguard flag off, screen off adds nothing.
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(overlays().isEmpty());
        deliver(controller, new Intent("com.belsaren.lock.action_disable_sys_keyguard").setPackage(app.getPackageName()));
        assertFalse(systemKeyguardEnabled());

        // Two lock intents still give one overlay, and unlock removes it.
        deliver(controller, new Intent(LOCK).setPackage(app.getPackageName()));
        deliver(controller, new Intent(LOCK).setPackage(app.getPackageName()));
        assertEquals(1, overlays().size());
        deliver(controller, new Intent("com.belsaren.lock.action_unlock").setPackage(app.getPackageName()));
        assertTrue(overlays().isEmpty());

        // A null intent and an intent with no action change nothing: there is no overlay and the
        // keyguard stays disabled.
        controller.withIntent(null).startCommand(0, 2);
        controller.withIntent(new Intent()).startCommand(0, 3);
        assertTrue(overlays().isEmpty());
        assertFalse(systemKeyguardEnabled());
    }

    @Test
    public void disabledLockLeavesSystemKeyguard() {
        // Set before start, so the service sees the lock disabled when it is created.
        prefs().setLockEnable(false);
        start();
        assertTrue(systemKeyguardEnabled());
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void passcodeOverlayUnlocksOnTheRightDigits() {
        prefs().setLockPasscode("1357");
        start();
        screen(Intent.ACTION_SCREEN_OFF);
        ISevenLockView lock = (ISevenLockView) overlays().get(0);
        ((ViewPager) lock.findViewById(R.id.lock_viewpager)).setCurrentItem(0);
        // With a passcode set, page 0 leaves the overlay in place until the digits are tapped.
        assertEquals(1, overlays().size());
        tap((android.widget.GridView) lock.findViewById(R.id.page_code_keyboard), "1357");
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void callsKeepScreenOffFromLocking() {
        // READ_PHONE_STATE is granted before the service starts, since the checks below need call
        // state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ServiceController<KeyguardService> controller = start();
        // An outgoing call alone keeps the next screen off from adding a lock.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(overlays().isEmpty());

        // Idle followed by ringing, and then off-hook, each keep screen off from locking.
        phoneState(TelephonyManager.CALL_STATE_IDLE);
        phoneState(TelephonyManager.CALL_STATE_RINGING);
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(overlays().isEmpty());
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK);
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(overlays().isEmpty());

        phoneState(TelephonyManager.CALL_STATE_IDLE);
        // The delayed message clears the call flag again 5 s after idle.
        controller.get().inCall = true;
        idle(5000);
        assertFalse(controller.get().inCall);
        // With the call flag cleared, screen off locks again and adds one overlay.
        screen(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, overlays().size());
    }

    @Test
    public void bootLocksOnlyWhenEnabled() {
        // With default preferences, boot starts the service with the lock action, and delivering
        // that intent adds one overlay.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        Intent lock = shadowOf(app).getNextStartedService();
        assertEquals(LOCK, lock.getAction());
        deliver(start(), lock);
        assertEquals(1, overlays().size());

        prefs().setLockEnable(false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        // With the lock disabled, boot starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
