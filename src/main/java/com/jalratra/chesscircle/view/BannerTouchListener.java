/*
 * Tells the BannerView's touchListener whether the user is dragging. A move reports true and a
 * lift or cancel reports false, while a press alone reports nothing.
 */
package com.jalratra.chesscircle.view;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener
  implements View.OnTouchListener
{
  final BannerView banner;

  BannerTouchListener(BannerView paramBannerView)
  {
    this.banner = paramBannerView;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    // ACTION_UP, ACTION_CANCEL
    case 1:
    case 3:
      if (this.banner.touchListener != null)
        this.banner.touchListener.onTouching(false);
      break;
    // ACTION_MOVE
    case 2:
      if (this.banner.touchListener != null)
        this.banner.touchListener.onTouching(true);
      break;
    default:
      break;
    }
    // Returning false leaves the event to the view's own handling, so paging still works.
    return false;
  }
}
