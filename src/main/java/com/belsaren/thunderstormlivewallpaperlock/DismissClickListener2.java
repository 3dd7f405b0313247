package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

/**
 * Hides the loading panel, and finishes the activity when built with true.
 */
class DismissClickListener2
  implements View.OnClickListener
{
  final MainActivity activity;
  private final boolean finishOnClick;

  DismissClickListener2(MainActivity paramMainActivity, boolean paramBoolean)
  {
    this.activity = paramMainActivity;
    this.finishOnClick = paramBoolean;
  }

  @Override
  public void onClick(View paramView)
  {
    activity.loadingPanel.setVisibility(8);
    if (finishOnClick)
      activity.finish();
  }
}
