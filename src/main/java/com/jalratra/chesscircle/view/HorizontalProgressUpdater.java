/*
 * Copies a float ValueAnimator's value into a HorizontalProgressBar, truncating it to an int so
 * that 42.9 becomes 42, and logs it on every frame. setProgress runs only when the value has
 * changed.
 */
package com.jalratra.chesscircle.view;

import android.animation.ValueAnimator;
import android.util.Log;

class HorizontalProgressUpdater
  implements ValueAnimator.AnimatorUpdateListener
{
  final HorizontalProgressBar bar;

  HorizontalProgressUpdater(HorizontalProgressBar paramHorizontalProgressBar)
  {
    this.bar = paramHorizontalProgressBar;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    int i = (int)((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    Log.d("HorizontalProgressBar", i + "");
    if (this.bar.getProgress() != i)
      this.bar.setProgress(i);
  }
}
