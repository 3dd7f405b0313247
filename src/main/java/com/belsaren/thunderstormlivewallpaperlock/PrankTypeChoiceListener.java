/*
 * Handles a pick in a choice dialog. It dismisses the dialog, stores the picked position as the
 * prank type through the PrefsManager singleton, then broadcasts the wallpaper update action from
 * the activity.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Saves the chosen index and tells running wallpaper engines to reload settings.
 */
class PrankTypeChoiceListener
  implements DialogInterface.OnClickListener
{
  final SettingActivity activity;

  PrankTypeChoiceListener(SettingActivity paramSettingActivity)
  {
    this.activity = paramSettingActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    paramDialogInterface.dismiss();
    PrefsManager.getInstance().setPrankType(which);
    // Sent after the save, so a receiver that reads preferences sees the new value.
    activity.sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
  }
}
