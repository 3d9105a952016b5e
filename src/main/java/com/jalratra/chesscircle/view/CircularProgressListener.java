/*
 * Pushes each frame of a float ValueAnimator into a CircularProgressBar's second progress; the
 * cast needs the animator to produce Float values.
 */
package com.jalratra.chesscircle.view;

import android.animation.ValueAnimator;

class CircularProgressListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final CircularProgressBar bar;

  CircularProgressListener(CircularProgressBar paramCircularProgressBar)
  {
    this.bar = paramCircularProgressBar;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    this.bar.setSencondProgress(f);
  }
}
