package com.belsaren.thunderstormlivewallpaperlock;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Saves the chosen touch type, then broadcasts the same update action.
 */
class WallpaperModeChoiceListener
  implements DialogInterface.OnClickListener
{
  final SettingActivity activity;

  WallpaperModeChoiceListener(SettingActivity paramSettingActivity)
  {
    this.activity = paramSettingActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    PrefsManager.getInstance().setThunderTypeTouch(paramInt);
    activity.sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
  }
}
