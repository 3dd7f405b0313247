/*
 * Starts KeyboardActivity with the boolean extra is_turn_off set to true. It uses the application
 * context to name the component and the settings activity to launch it.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.Intent;
import android.view.View;

class DisablePasscodeListener
  implements View.OnClickListener
{
  final PinSettingActivity activity;

  DisablePasscodeListener(PinSettingActivity paramPinSettingActivity)
  {
    this.activity = paramPinSettingActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("is_turn_off", true);
    localIntent.setClass(activity.getApplicationContext(), KeyboardActivity.class);
    activity.startActivity(localIntent);
  }
}
