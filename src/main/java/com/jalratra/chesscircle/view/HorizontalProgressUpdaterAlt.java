/*
 * Feeds each frame of a float ValueAnimator into a HorizontalProgressBar. The value is cut to an
 * int (e.g. 7.6 gives 7) and logged, and progress is set only when it differs from the current
 * one.
 */
package com.jalratra.chesscircle.view;

import android.animation.ValueAnimator;
import android.util.Log;

class HorizontalProgressUpdaterAlt
  implements ValueAnimator.AnimatorUpdateListener
{
  final HorizontalProgressBar bar;

  HorizontalProgressUpdaterAlt(HorizontalProgressBar paramHorizontalProgressBar)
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
