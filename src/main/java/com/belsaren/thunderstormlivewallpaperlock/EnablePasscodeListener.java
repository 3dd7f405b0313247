/*
 * Starts KeyboardActivity with is_turn_off set explicitly to false, the counterpart of the disable
 * listener. It uses the application context for the component and the settings activity to launch
 * it.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.Intent;
import android.view.View;

class EnablePasscodeListener
  implements View.OnClickListener
{
  final PinSettingActivity activity;

  EnablePasscodeListener(PinSettingActivity paramPinSettingActivity)
  {
    this.activity = paramPinSettingActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(activity.getApplicationContext(), KeyboardActivity.class);
    localIntent.putExtra("is_turn_off", false);
    activity.startActivity(localIntent);
  }
}
