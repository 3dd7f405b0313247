/*
 * Run later against the activity: marks the back ad as shown, then calls showPanel(false).
 */
package com.belsaren.thunderstormlivewallpaperlock;

class MainDelayedRunnable
  implements Runnable
{
  final MainActivity activity;

  MainDelayedRunnable(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void run()
  {
    activity.backAdShown = true;
    activity.showPanel(false);
  }
}
