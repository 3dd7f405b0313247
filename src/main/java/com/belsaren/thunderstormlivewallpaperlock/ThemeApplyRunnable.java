package com.belsaren.thunderstormlivewallpaperlock;

import com.belsaren.common.model.AppEntry;

/**
 * Posts the tips panel for one app entry.
 */
class ThemeApplyRunnable
  implements Runnable
{
  final SettingActivity activity;
  private final AppEntry item;

  ThemeApplyRunnable(SettingActivity activity, AppEntry item)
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
