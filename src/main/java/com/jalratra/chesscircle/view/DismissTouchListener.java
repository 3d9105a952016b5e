/*
 * Dismisses a DismissiblePopup when a touch lands outside its window.
 */
package com.jalratra.chesscircle.view;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener
  implements View.OnTouchListener
{
  final DismissiblePopup popup;

  DismissTouchListener(DismissiblePopup paramDismissiblePopup)
  {
    this.popup = paramDismissiblePopup;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // ACTION_OUTSIDE
    if (paramMotionEvent.getAction() == 4)
      this.popup.dismiss();
    // Returning false lets the event continue to the popup's default handling.
    return false;
  }
}
