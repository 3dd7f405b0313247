/*
 * Shows a full-screen electric effect that runs from onResume until onStop. On creation it also
 * starts loading an interstitial ad and builds a hidden rate panel and a hidden app banner, and it
 * schedules the banner half a second later when a promo app exists. The back key works in three
 * states: it shows the rate panel if the app is unrated, closes the activity if it is rated, and
 * only hides the panel when the panel is already visible. Each listener and runnable is given this
 * activity so it can call back into it.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belsaren.common.model.AppEntry;
import com.belsaren.common.widget.AppBannerView;
import com.belsaren.common.widget.OverlayPanel;
import com.belsaren.thunderstormlivewallpaperlock.view.ElectricPrankView;

public class ElectricPrankActivity extends Activity {
    private ElectricPrankView effectView;
    AppBannerView appBanner;
    OverlayPanel ratePanel;
    InterstitialAd interstitialAd;

    boolean adLoaded = false;

    /**
     * Each call builds a new InterstitialAd and replaces the field, then starts an asynchronous
     * load whose events go to PrankAdListener.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new PrankAdListener(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * appBanner is created in onCreate, so this must not run before onCreate has finished.
     */
    void showAppBanner(final AppEntry promoApp) {
        appBanner.setVisibility(View.VISIBLE);
        appBanner.show(
                promoApp,
                new AppBannerClickListener(this, promoApp),
                new DismissClickListener(this)
        );
    }

    /**
     * finishAfter is passed to both the rate and the dismiss listener, and onBackPressed always
     * passes true.
     */
    private void showRatePanel(final boolean finishAfter) {
        ratePanel.setVisibility(View.VISIBLE);
        ratePanel.show(
                new RateClickListener(this, finishAfter),
                new DismissFinishListener(this, finishAfter)
        );
    }

    boolean prankRunning = false;
    boolean resultShown = false;

    @Override
    public void onBackPressed() {
        // A back press while the panel is visible only hides it. The activity stays until a later
        // back press finds the panel hidden and the app rated.
        if (ratePanel.getVisibility() != View.VISIBLE) {
            if (!PrefsManager.getInstance().isRated()) {
                showRatePanel(true);
            } else {
                super.onBackPressed();
            }
        } else {
            ratePanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadInterstitialAd();

        setContentView(R.layout.activity_electric_prank);
        // The cast requires effect_iv in activity_electric_prank to be an ElectricPrankView.
        effectView = (ElectricPrankView) findViewById(R.id.effect_iv);

        ratePanel = new OverlayPanel(this, null);
        ratePanel.init(this);
        ratePanel.setVisibility(View.GONE);

        appBanner = new AppBannerView(this);
        appBanner.init(this);
        appBanner.setVisibility(View.GONE);

        final AppEntry promoApp = PromoAppProvider.findPromoApp(getApplicationContext());

        if (promoApp != null) {
            // The 500 ms post waits on the banner view's own queue, so it runs after layout. A
            // null promo app means no banner is ever shown.
            appBanner.postDelayed(new ShowAppRunnable(this, promoApp), 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        effectView.startEffect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The effect stops in onStop, not onPause, so it keeps running while the activity is only
        // partly covered.
        effectView.stopEffect();
    }
}
