package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

import com.belsaren.common.model.AppEntry;
import com.belsaren.common.util.ActivityUtil;

/**
 * Hides the tips and opens the store page for the entry's package.
 */
class SettingBannerClickListener
  implements View.OnClickListener
{
  final SettingActivity activity;
  private final AppEntry item;

  SettingBannerClickListener(SettingActivity activity, AppEntry item)
  {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onClick(View v)
  {
    activity.appBanner.setVisibility(View.GONE);
    ActivityUtil.openAppInMarket(activity, item.packageName);
  }
}
