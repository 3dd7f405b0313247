/*
 * Shows the owner's interstitial as soon as it reports loaded, setting the owner's adLoaded flag
 * first, and sets resultShown once the ad has opened.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import com.google.android.gms.ads.AdListener;

import com.belsaren.common.util.AppLog;

class PrankAdListener extends AdListener {
	final ElectricPrankActivity owner;

	PrankAdListener(ElectricPrankActivity activity) {
		this.owner = activity;
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		AppLog.log("onAdLoaded");
		if(owner.interstitialAd.isLoaded())
		{
			owner.adLoaded = true;
			owner.interstitialAd.show();
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		owner.resultShown = true;
	}
}
