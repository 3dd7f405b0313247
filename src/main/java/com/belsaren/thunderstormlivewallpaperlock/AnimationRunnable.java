/*
 * Picks one of three entry animations at random, stores it in the activity's entryAnimation field
 * and plays it on the activity's ad image view. The offset given at construction sets how far
 * above its resting place the slide-in variant starts.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

class AnimationRunnable
  implements Runnable
{
  final MainActivity activity;
  private final int offset;

  AnimationRunnable(MainActivity paramMainActivity, int offset)
  {
    this.activity = paramMainActivity;
    this.offset = offset;
  }

  @Override
  public void run()
  {
    // nextInt(3) yields only 0 to 2, so entryAnimation is always set before use.
    switch (new Random().nextInt(3))
    {
    case 0:
      // Grows from zero to full size, pivoting on the view's own centre (0.5, 0.5 relative to
      // itself).
      activity.entryAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      break;
    case 1:
      activity.entryAnimation = new AlphaAnimation(0.0F, 1.0F);
      break;
    case 2:
      // Slides down into place; for example, an offset of 200 starts the view 200 pixels up and
      // ends it at 0.
      activity.entryAnimation = new TranslateAnimation(0.0F, 0.0F, -this.offset, 0.0F);
      break;
    default:
      break;
    }
    activity.entryAnimation.setDuration(1500L);
    // The animation is attached before the view becomes visible and before start, so the 1.5
    // second run begins from the start state.
    activity.adImageView.setAnimation(activity.entryAnimation);
    activity.adImageView.setVisibility(View.VISIBLE);
    activity.entryAnimation.start();
  }
}
