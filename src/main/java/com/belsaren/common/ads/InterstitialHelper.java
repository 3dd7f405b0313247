/*
 * Builds an interstitial bound to the activity, registers a listener that shows it once it reports
 * loaded, and starts the load, so constructing the helper is the only call needed.
 */
package com.belsaren.common.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial for an activity and shows it as soon as it has loaded.
 */
public class InterstitialHelper {

    public final InterstitialAd interstitialAd;

    public InterstitialHelper(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Checks isLoaded again before show, so show is only called on an ad that is
                // ready.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
