package com.belsaren.thunderstormlivewallpaperlock;

import android.app.Application;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Each test is a fresh process for the app: the singletons that a real process would build once
 * are cleared, so they are built again from this test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        clear(PrefsManager.class, "instance");
        clear(EffectsHelper.class, "vibrator");
        clear(EffectsHelper.class, "mediaPlayer");
        app = RuntimeEnvironment.getApplication();
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
