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

  ThunderTypeChoiceListener(SettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    PrefsManager.getInstance().setThunderTypeTouch(which);
    activity.sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
  }
}
