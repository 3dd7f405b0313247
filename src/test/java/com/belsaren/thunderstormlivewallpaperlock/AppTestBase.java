/*
 * Base class for the Robolectric tests. Before each test it clears cached static state by
 * reflection, gives every shadow media player fixed media info, and keeps the application. Its
 * helpers wrap the shadows that subclasses need for looper time, started intents, installed
 * packages, keypad taps and the shared effects player and vibrator.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Each test is a fresh process for the app: the singletons that a real process would build once
 * are cleared, so they are built again from this test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Packages of the two promoted apps. HomeScreenTest installs them to change which promo is
     * shown.
     */
    protected static final String PROMO1 = "com.belsaren.interstellarscreenlock";
    protected static final String PROMO2 = "com.freecup.fingerprintlivelock";

    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        // Static fields are set through a null target. The names must match the declared fields
        // exactly, or getDeclaredField throws.
        field(PrefsManager.class, "instance").set(null, null);
        field(EffectsHelper.class, "vibrator").set(null, null);
        field(EffectsHelper.class, "mediaPlayer").set(null, null);
        // Every data source gets media info of 500 ms with no preparation delay, so players can
        // prepare and play in tests instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        app = RuntimeEnvironment.getApplication();
    }

    protected static PrefsManager prefs() {
        return PrefsManager.getInstance();
    }

    protected static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs each task due by then.
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Taps the keypad's cells for the digits, as a finger would. */
    protected static void tap(GridView keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            // Maps digits to keypad positions: '1' to '9' become 0 to 8, and '0' becomes 10. For
            // example, '7' gives 6, so position 9 is never tapped.
            int position = digit == '0' ? 10 : digit - '1';
            // getChildAt counts only visible children, so the first visible position is subtracted
            // first.
            View cell = keypad.getChildAt(position - keypad.getFirstVisiblePosition());
            // Passing the position as both position and id sends the click through the grid's item
            // click listener, as a tap would.
            keypad.performItemClick(cell, position, position);
        }
    }

    /** The shared player of EffectsHelper, or null when nothing has played. */
    protected static MediaPlayer player() throws Exception {
        return (MediaPlayer) field(EffectsHelper.class, "mediaPlayer").get(null);
    }

    protected ShadowVibrator vibrator() {
        // Shadow of the system vibrator, whose recorded duration the tests check.
        return shadowOf((Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE));
    }

    protected static Field field(Class<?> owner, String name) throws Exception {
        // getDeclaredField finds private fields but not inherited ones, and setAccessible lets the
        // tests read and write them.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
