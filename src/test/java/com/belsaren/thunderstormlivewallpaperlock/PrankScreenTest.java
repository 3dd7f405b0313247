/*
 * Checks the prank activity's promo banner and the rate panel it shows on back press. The banner
 * starts hidden and is expected to appear after half a second of idle time, unless both promo
 * packages are already installed; install and close both hide it. Back press toggles the rate
 * panel until the user rates, after which back finishes the activity at once.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 7: the prank screen's promo banner and its rate panel on back. */
public class PrankScreenTest extends AppTestBase {

    private ElectricPrankActivity open() {
        return Robolectric.buildActivity(ElectricPrankActivity.class).setup().get();
    }

    @Test
    public void bannerShowsPromoAndInstallOpensStore() {
        ElectricPrankActivity activity = open();
        assertEquals(View.GONE, activity.appBanner.getVisibility());
        // The banner shows only once 500 ms of delayed main-looper work have run.
        idle(500);
        assertEquals(View.VISIBLE, activity.appBanner.getVisibility());
        assertEquals("Interstellar Lock", ((TextView) activity.findViewById(R.id.banner_title)).getText().toString());

        activity.findViewById(R.id.banner_install).performClick();
        assertEquals(View.GONE, activity.appBanner.getVisibility());
        Intent intent = nextActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Install opens the store page of the first promo package through a market URI.
        assertEquals("market://details?id=" + PROMO1, intent.getDataString());
    }

    @Test
    public void bannerCloseAndMissingPromo() {
        ElectricPrankActivity activity = open();
        idle(500);
        activity.findViewById(R.id.banner_close).performClick();
        assertEquals(View.GONE, activity.appBanner.getVisibility());
        assertFalse(activity.isFinishing());

        // With both promo packages installed there is nothing to promote, so even after a full
        // second the banner stays hidden.
        install(PROMO1);
        install(PROMO2);
        ElectricPrankActivity none = open();
        idle(1000);
        assertEquals(View.GONE, none.appBanner.getVisibility());
    }

    @Test
    public void backShowsRatePanelUntilRated() {
        ElectricPrankActivity activity = open();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.ratePanel.getVisibility());
        // A second back press while the panel is showing only hides the panel; the activity stays
        // open.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.ratePanel.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Later closes the panel and finishes without setting the rated flag, so the next instance
        // asks again.
        activity.findViewById(R.id.panel_later).performClick();
        assertEquals(View.GONE, activity.ratePanel.getVisibility());
        assertFalse(prefs().isRated());
        assertTrue(activity.isFinishing());

        ElectricPrankActivity again = open();
        again.onBackPressed();
        again.findViewById(R.id.panel_rate).performClick();
        assertTrue(prefs().isRated());
        // Rate stores the flag, opens the store page for this app's own package and finishes.
        assertEquals("market://details?id=" + app.getPackageName(), nextActivity().getDataString());
        assertTrue(again.isFinishing());

        ElectricPrankActivity rated = open();
        // Once rated, back press skips the panel entirely and finishes.
        rated.onBackPressed();
        assertEquals(View.GONE, rated.ratePanel.getVisibility());
        assertTrue(rated.isFinishing());
    }
}
