/*
 * Each test launches MainActivity on the fresh state from AppTestBase. It checks behaviour only
 * through view state, preferences and the intents the activity starts: the timing of the rate
 * panel and promo image, store links, menu destinations and ad flags. Timing is driven by idle, so
 * each delay is pinned by how far the looper is advanced before a check.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 5: the home screen's rate panel, promo image, menu items and interstitial. */
public class HomeScreenTest extends AppTestBase {

    private MainActivity launch() {
        // setup runs the full lifecycle to visible. Tests that need less use create alone.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void assertStorePage(String packageName) {
        // Takes the next intent from the shadow's queue, so each call consumes one started
        // activity and checks it is an ACTION_VIEW on that package's market URI.
        Intent intent = nextActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + packageName, intent.getDataString());
    }

    @Test
    public void ratePanelShowsOnLaterLaunchAndRateMarksRated() {
        // Marks this as not a first launch, so the panel is expected after a delay.
        prefs().setFirstTime(false);
        MainActivity activity = launch();
        // Hidden right after launch and visible by 500 ms, so the panel appears on a delayed post
        // no longer than that.
        assertEquals(View.GONE, activity.ratePanel.getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, activity.ratePanel.getVisibility());

        // Rate hides the panel, marks the app rated and opens its own store page, and the activity
        // keeps running.
        activity.findViewById(R.id.panel_rate).performClick();
        assertEquals(View.GONE, activity.ratePanel.getVisibility());
        assertTrue(prefs().isRated());
        assertStorePage(app.getPackageName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ratePanelRulesOnFirstLaunchAndBack() {
        // With fresh preferences this is a first launch: there is no panel after 500 ms, and
        // launching clears the first-time flag.
        MainActivity first = launch();
        idle(500);
        assertEquals(View.GONE, first.ratePanel.getVisibility());
        assertFalse(prefs().isFirstTime());

        // Back while unrated shows the panel; back again while it shows does nothing else.
        first.onBackPressed();
        assertEquals(View.VISIBLE, first.ratePanel.getVisibility());
        first.onBackPressed();
        assertFalse(first.isFinishing());
        // Later, on the panel shown by back, hides the panel and finishes the activity, unlike
        // Rate in the test above.
        first.findViewById(R.id.panel_later).performClick();
        assertEquals(View.GONE, first.ratePanel.getVisibility());
        assertTrue(first.isFinishing());

        // A rated user sees no panel, and back leaves.
        prefs().setRated();
        // A second launch in the same test reads the now-set rated flag, so no panel comes and
        // back finishes at once.
        MainActivity rated = launch();
        idle(500);
        assertEquals(View.GONE, rated.ratePanel.getVisibility());
        rated.onBackPressed();
        assertTrue(rated.isFinishing());
    }

    @Test
    public void promoImageShowsFirstMissingAppAndOpensItsStorePage() {
        // PROMO1 is not installed, so its image is chosen and set during launch.
        MainActivity activity = launch();
        assertEquals(R.drawable.app_ad_interstellar, shadowOf(activity.adImageView.getDrawable()).getCreatedFromResId());
        // Sampling at 1500 ms and again at 2000 ms checks that the image is hidden and then shown
        // again on timed posts.
        idle(1500);
        assertEquals(View.INVISIBLE, activity.adImageView.getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, activity.adImageView.getVisibility());

        // Clicking opens the store page of the app being shown, PROMO1.
        activity.adImageView.performClick();
        assertStorePage(PROMO1);
    }

    @Test
    public void promoImageFollowsInstalledAppsAndRating() {
        prefs().setRated();
        install(PROMO1);
        // With PROMO1 installed the second promo is chosen, and it is still visible at 1000 ms.
        MainActivity second = launch();
        assertEquals(R.drawable.app_ad_fingerprint, shadowOf(second.adImageView.getDrawable()).getCreatedFromResId());
        idle(1000);
        assertEquals(View.VISIBLE, second.adImageView.getVisibility());

        install(PROMO2);
        // With both installed no drawable is set, the view stays invisible through 3 s, and a
        // click starts nothing.
        MainActivity none = launch();
        assertNull(none.adImageView.getDrawable());
        idle(3000);
        assertEquals(View.INVISIBLE, none.adImageView.getVisibility());
        none.adImageView.performClick();
        assertNull(nextActivity());
    }

    @Test
    public void menuItemsStartWhatTheySay() {
        MainActivity activity = launch();
        // Drains any intent started during launch, so each check below sees only the intent from
        // its own click.
        nextActivity();
        activity.findViewById(R.id.item_lock_preview).performClick();
        assertEquals(PreviewActivity.class.getName(), nextActivity().getComponent().getClassName());
        activity.findViewById(R.id.item_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextActivity().getComponent().getClassName());

        activity.findViewById(R.id.item_set_live_wallpaper).performClick();
        // The wallpaper item starts the system chooser by action, not by component.
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", nextActivity().getAction());

        activity.findViewById(R.id.item_share).performClick();
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent as EXTRA_INTENT, and its text must end with
        // the app's package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));

        activity.findViewById(R.id.item_rate).performClick();
        assertStorePage(app.getPackageName());
        // Rate from the menu also sets the rated flag, like the panel's Rate.
        assertTrue(prefs().isRated());

        activity.findViewById(R.id.item_more_app).performClick();
        // Pins the exact developer search URI that openDeveloperPage builds.
        assertEquals("market://search?q=pub:example_developer", nextActivity().getDataString());

        activity.findViewById(R.id.item_start_prank).performClick();
        assertEquals(ElectricPrankActivity.class.getName(), nextActivity().getComponent().getClassName());
        // The prank item also finishes the home screen after starting the prank activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liveWallpaperChooserMissingShowsToast() {
        // create alone, without start or resume, is enough for the click handlers to be wired.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // a missing chooser reaches the activity's error path.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.item_set_live_wallpaper).performClick();
        // The activity catches the failure, shows a toast starting with Open Failed, and stays
        // open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Open Failed"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void interstitialLoadsAndOpens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // False right after create and true once idle(0) runs pending main-looper work, so the ad
        // callbacks arrive through posted tasks.
        assertFalse(activity.showAdOnBack);
        idle(0);
        assertTrue(activity.showAdOnBack);
        assertTrue(activity.finishAfterWallpaper);

        // Once the ad has opened, the wallpaper item also leaves the home screen.
        activity.findViewById(R.id.item_set_live_wallpaper).performClick();
        assertTrue(activity.isFinishing());

        // In the prank activity, PrankAdListener's load and open callbacks set both flags during
        // setup.
        ElectricPrankActivity prank = Robolectric.buildActivity(ElectricPrankActivity.class).setup().get();
        assertTrue(prank.adLoaded);
        assertTrue(prank.resultShown);

        WallpaperSettingAppActivity gallery = Robolectric.buildActivity(WallpaperSettingAppActivity.class).setup().get();
        // The gallery's helper starts its load in its constructor, and the ad reports loaded after
        // setup.
        assertTrue(gallery.adHelper.interstitialAd.isLoaded());
    }
}
