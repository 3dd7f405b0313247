package com.belsaren.thunderstormlivewallpaperlock;

import com.belsaren.common.model.AppEntry;

/**
 * Posts the tips panel for one app entry.
 */
class SettingBannerRunnable
  implements Runnable
{
  final SettingActivity activity;
  private final AppEntry item;

  SettingBannerRunnable(SettingActivity activity, AppEntry item)
  {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void run()
  {
    activity.showAppBanner(this.item);
  }
}
