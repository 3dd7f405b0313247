package com.belsaren.thunderstormlivewallpaperlock;

import android.content.Intent;
import android.view.View;

/**
 * Opens the keypad to set a passcode, with turn-off false.
 */
class EnablePasscodeListener
  implements View.OnClickListener
{
  final PinSettingActivity activity;

  EnablePasscodeListener(PinSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(activity.getApplicationContext(), KeyboardActivity.class);
    intent.putExtra("is_turn_off", false);
    activity.startActivity(intent);
  }
}
