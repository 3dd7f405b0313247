/*
 * Carries one AppEntry in a Runnable so showing the banner can run later. When run, it passes the
 * entry to the activity's showAppBanner.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import com.belsaren.common.model.AppEntry;

/**
 * Shows the app banner for one app entry.
 */
class SettingBannerRunnable
  implements Runnable
{
  final SettingActivity activity;
  private final AppEntry item;

  SettingBannerRunnable(SettingActivity paramSettingActivity, AppEntry paramAppEntry)
  {
    this.activity = paramSettingActivity;
    this.item = paramAppEntry;
  }

  @Override
  public void run()
  {
    activity.showAppBanner(this.item);
  }
}
