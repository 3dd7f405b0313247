package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

/**
 * Closes the tips panel without further action.
 */
class HideViewClickListener
  implements View.OnClickListener
{
  final SettingActivity activity;

  HideViewClickListener(SettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.appBanner.setVisibility(View.GONE);
  }
}
