/*
 * Click handler for the settings screen's app banner. It hides the activity's appBanner, then
 * opens the store page for the package of the entry it was built with, through ActivityUtil.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

import com.belsaren.common.model.AppEntry;
import com.belsaren.common.util.ActivityUtil;

/**
 * Hides the app banner and opens the store page for the entry's package.
 */
class SettingBannerClickListener
  implements View.OnClickListener
{
  final SettingActivity activity;
  private final AppEntry item;

  SettingBannerClickListener(SettingActivity paramSettingActivity, AppEntry paramAppEntry)
  {
    this.activity = paramSettingActivity;
    this.item = paramAppEntry;
  }

  @Override
  public void onClick(View paramView)
  {
    activity.appBanner.setVisibility(View.GONE);
    ActivityUtil.openAppInMarket(activity, item.packageName);
  }
}
