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

  PrankTypeChoiceListener(SettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    PrefsManager.getInstance().setPrankType(which);
    activity.sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
  }
}
