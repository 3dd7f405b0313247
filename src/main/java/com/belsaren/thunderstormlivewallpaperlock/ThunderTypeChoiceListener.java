/*
 * Handles a pick in a choice dialog. It dismisses the dialog and stores the picked position as the
 * touch type through PrefsManager. The save comes before the broadcast, so a receiver that reads
 * preferences sees the new choice.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Saves the chosen touch type, then broadcasts the same update action.
 */
class ThunderTypeChoiceListener
  implements DialogInterface.OnClickListener
{
  final SettingActivity activity;

  ThunderTypeChoiceListener(SettingActivity paramSettingActivity)
  {
    this.activity = paramSettingActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    paramDialogInterface.dismiss();
    PrefsManager.getInstance().setThunderTypeTouch(which);
    activity.sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
  }
}
