/*
 * Hides the settings activity's app banner with GONE, so the banner also stops taking layout
 * space; nothing here shows it again.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

/**
 * Closes the app banner without further action.
 */
class HideViewClickListener
  implements View.OnClickListener
{
  final SettingActivity activity;

  HideViewClickListener(SettingActivity paramSettingActivity)
  {
    this.activity = paramSettingActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    activity.appBanner.setVisibility(View.GONE);
  }
}
