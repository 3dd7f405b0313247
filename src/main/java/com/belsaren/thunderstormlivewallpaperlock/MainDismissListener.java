package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

/**
 * Hides the rate panel, and finishes the activity when built with true.
 */
class MainDismissListener
  implements View.OnClickListener
{
  final MainActivity activity;
  private final boolean finishOnClick;

  MainDismissListener(MainActivity paramMainActivity, boolean finishOnClick)
  {
    this.activity = paramMainActivity;
    this.finishOnClick = finishOnClick;
  }

  @Override
  public void onClick(View paramView)
  {
    activity.ratePanel.setVisibility(View.GONE);
    if (finishOnClick)
      activity.finish();
  }
}
