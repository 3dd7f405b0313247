package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

import com.belsaren.common.util.ActivityUtil;

/**
 * Records the app as rated before opening the rating page, so it is marked even if the page fails.
 */
class ConfirmClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  private final boolean finishOnClick;

  ConfirmClickListener(MainActivity activity, boolean finishOnClick)
  {
    this.activity = activity;
    this.finishOnClick = finishOnClick;
  }

  @Override
  public void onClick(View v)
  {
    activity.ratePanel.setVisibility(View.GONE);
    PrefsManager.getInstance().setRated();
    ActivityUtil.rateApp(activity);
    if (finishOnClick)
      activity.finish();
  }
}
