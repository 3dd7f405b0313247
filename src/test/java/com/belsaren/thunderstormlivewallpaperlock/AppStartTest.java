/*
 * A single Robolectric test that runs on the fresh state AppTestBase prepares. It checks the
 * manifest's application class and launch intent, starts MainActivity through setup, and checks
 * the menu, the promo image height and the first started service. It then renders the decor view
 * to a PNG file.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as a phone's launcher makes it: the manifest's application, then the launcher
 * activity from its launch intent. Also the README's start command: it writes the home screen to
 * target/screens/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherOpensHomeScreenAndStartsKeyguardService() throws Exception {
        // app is built from the manifest's application class, so this checks that the declared
        // application is KeyguardApplication.
        assertTrue(app instanceof KeyguardApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs the whole lifecycle from create to visible, so the service start and the
        // layout checked below come from launch alone.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        int[] items = {R.id.item_lock_preview, R.id.item_setting, R.id.item_start_prank,
                R.id.item_set_live_wallpaper, R.id.item_share, R.id.item_rate, R.id.item_more_app};
        for (int id : items) {
            TextView item = (TextView) activity.findViewById(id);
            assertEquals(View.VISIBLE, item.getVisibility());
            assertTrue(item.getText().length() > 0);
        }
        assertTrue(activity.adImageView.getLayoutParams().height > 0);
        // Only the first started service is taken. It must be the keyguard service, so launching
        // the home screen alone starts the lock.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KeyguardService.class.getName(), service.getComponent().getClassName());

        View root = activity.getWindow().getDecorView();
        // Needs a laid-out view: the decor view has a nonzero size only because setup made the
        // activity visible, and NATIVE graphics mode draws real pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // A relative path, so the file lands under the test's working directory. mkdirs creates
        // the folder when it is absent.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "main.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
