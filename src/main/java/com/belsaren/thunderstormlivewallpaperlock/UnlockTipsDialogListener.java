/*
 * When the dialog button is clicked, saves the unlock tip typed into the dialog's EditText and has
 * the settings activity refresh its display.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class UnlockTipsDialogListener
  implements DialogInterface.OnClickListener
{
  final SettingActivity activity;
  private final EditText input;

  UnlockTipsDialogListener(SettingActivity paramSettingActivity, EditText paramEditText)
  {
    this.activity = paramSettingActivity;
    this.input = paramEditText;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    String str = this.input.getText().toString().trim();
    // Accepts 4 to 20 characters after trimming, both ends inclusive. For example, "ab" or a
    // 21-character tip shows the failure toast, and the stored tip stays as it was.
    if ((str.length() < 4) || (str.length() > 20))
    {
      Toast.makeText(activity.getApplicationContext(), "Set Failed, must more than 4 characters!", Toast.LENGTH_LONG).show();
    }
    else
    {
      PrefsManager.getInstance().setUnlockTips(str);
      activity.refreshUnlockTips();
    }
  }
}
