/*
 * Handles the rate button. It hides the rate panel, records in PrefsManager that the user has
 * rated, and starts rating through ActivityUtil. When built with finishOnClick true, it then
 * finishes the activity.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

import com.belsaren.common.util.ActivityUtil;

class ConfirmClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  private final boolean finishOnClick;

  ConfirmClickListener(MainActivity paramMainActivity, boolean finishOnClick)
  {
    this.activity = paramMainActivity;
    this.finishOnClick = finishOnClick;
  }

  @Override
  public void onClick(View paramView)
  {
    activity.ratePanel.setVisibility(View.GONE);
    PrefsManager.getInstance().setRated();
    ActivityUtil.rateApp(activity);
    if (finishOnClick)
      activity.finish();
  }
}
