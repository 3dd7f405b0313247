package com.belsaren.thunderstormlivewallpaperlock;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Saves the chosen index and tells running wallpaper engines to reload settings.
 */
class WallpaperTypeChoiceListener
  implements DialogInterface.OnClickListener
{
  final SettingActivity activity;

  WallpaperTypeChoiceListener(SettingActivity paramSettingActivity)
  {
    this.activity = paramSettingActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    PrefsManager.getInstance().setPrankType(paramInt);
    activity.sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
  }
}
