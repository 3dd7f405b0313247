package com.belsaren.thunderstormlivewallpaperlock;

import android.content.Intent;
import android.view.View;

/**
 * Opens the keypad with turn-off true, so a correct entry clears the passcode.
 */
class DisablePasscodeListener
  implements View.OnClickListener
{
  final PinSettingActivity activity;

  DisablePasscodeListener(PinSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.putExtra("is_turn_off", true);
    intent.setClass(activity.getApplicationContext(), KeyboardActivity.class);
    activity.startActivity(intent);
  }
}
