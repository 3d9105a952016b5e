package com.jalratra.chesscircle.view;

import android.view.View;

class ViewHeightRunnable
  implements Runnable
{
  final CurtainLayout curtain;
  final View view;

  ViewHeightRunnable(CurtainLayout paramCurtainLayout, View paramView)
  {
    this.curtain = paramCurtainLayout;
    this.view = paramView;
  }

  // Scrolls the content up so that only its bottom 100px stay visible
  @Override
  public void run()
  {
    // This runs after layout, so getHeight returns the measured height that the curtain's drags
    // and toggles depend on.
    this.curtain.contentHeight = this.view.getHeight();
    this.curtain.scrollTo(0, this.curtain.contentHeight - 100);
  }
}
