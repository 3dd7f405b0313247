/*
 * Moves KeyboardActivity through its passcode steps. Each four-character entry is compared with
 * the saved or newly typed passcode and sets the next inputStep. Step 0 checks the saved passcode,
 * step 1 records a new one, step 2 confirms it, and step 3 retries after a wrong saved passcode.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.widget.Toast;

import com.belsaren.thunderstormlivewallpaperlock.view.PasscodeChecker;

class PasscodeInputListener
  implements PasscodeChecker
{
  final KeyboardActivity activity;

  PasscodeInputListener(KeyboardActivity paramKeyboardActivity)
  {
    this.activity = paramKeyboardActivity;
  }

  @Override
  public int checkPasscode(String passcode)
  {
    // Entries that are null or not exactly four characters are ignored, and the result is 0 in
    // every case.
    if ((passcode != null) && (passcode.length() == 4))
    {
      switch (activity.inputStep)
      {
      case 0:
        if (passcode.equals(activity.savedPasscode))
        {
          if (activity.isTurnOff)
          {
            // In turn-off mode a correct entry clears the stored passcode, shows a toast and
            // closes the screen instead of asking for a new passcode.
            PrefsManager.getInstance().setLockPasscode(null);
            Toast.makeText(activity.getApplicationContext(), R.string.str_passcode_setting_turn_off_success, Toast.LENGTH_LONG).show();
            activity.finish();
            break;
          }
          activity.setInputStep(1);
          break;
        }
        // A wrong saved passcode goes to step 3, which keeps returning to itself until the right
        // passcode is typed.
        activity.setInputStep(3);
        break;
      case 1:
        activity.newPasscode = passcode;
        activity.setInputStep(2);
        break;
      case 2:
        if (passcode.equals(activity.newPasscode))
        {
          // A matching confirmation goes to step 5 and a mismatch to step 4; this switch has no
          // case for either.
          activity.setInputStep(5);
          break;
        }
        activity.setInputStep(4);
        break;
      case 3:
        if (passcode.equals(activity.savedPasscode))
        {
          activity.setInputStep(1);
          break;
        }
        activity.setInputStep(3);
        break;
      default:
        break;
      }
    }
    return 0;
  }
}
