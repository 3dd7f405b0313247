/*
 * Reacts to interstitial ad events for MainActivity. Once an ad loads, it sets showAdOnBack and
 * shows the ad at once. When the ad opens, it sets finishAfterWallpaper for the activity to act on
 * later.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import com.google.android.gms.ads.AdListener;

import com.belsaren.common.util.AppLog;

class MainAdListener extends AdListener
{
  final MainActivity activity;

  MainAdListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onAdLoaded()
  {
    super.onAdLoaded();
    AppLog.log("onAdLoaded");
    if (activity.interstitialAd.isLoaded())
    {
      activity.showAdOnBack = true;
      activity.interstitialAd.show();
    }
  }

  @Override
  public void onAdOpened()
  {
    super.onAdOpened();
    activity.finishAfterWallpaper = true;
  }
}
