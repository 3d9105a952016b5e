/*
 * A Runnable that animates a QuickGameTableView's advancedLayout into view through the
 * NineOldAndroids ObjectAnimator on its x property.
 */
package com.jalratra.chesscircle.view;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.jalratra.chesscircle.util.DensityUtil;

class SlideAnimRunnable
  implements Runnable
{
  final QuickGameTableView tableView;

  SlideAnimRunnable(QuickGameTableView paramQuickGameTableView)
  {
    this.tableView = paramQuickGameTableView;
  }

  // Slides the layout in from the right screen edge
  @Override
  public void run()
  {
    // The end x is the screen width minus the layout width, so the two right edges meet. For
    // example, 1080 and 400 animate x from 1080 to 680 over 800ms. The layout must already be
    // measured, since getWidth is 0 before layout.
    com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.tableView.advancedLayout, "x", new float[] { DensityUtil.getScreenWidth(this.tableView.context), DensityUtil.getScreenWidth(this.tableView.context) - this.tableView.advancedLayout.getWidth() });
    animator.setDuration(800L);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.start();
  }
}
