/*
 * A pull-down panel that moves its inflated content with scrollTo: a scrollY equal to
 * contentHeight hides the content above the view, and 0 shows it fully. contentHeight is filled in
 * by a ViewHeightRunnable posted after the first layout. onTouch drags the content with the
 * finger; on release it either toggles on a tap or animates to open or closed. animateScroll and
 * computeScroll drive those animations through a bouncing Scroller, and isScrolling blocks touches
 * until an animation ends.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.DensityUtil;

public class CurtainLayout extends RelativeLayout
  implements View.OnTouchListener
{
  private static String TAG = "CurtainView";
  /**
   * closeDuration (500ms) is used when toggle opens the panel; openDuration (1000ms) is used for
   * drag releases and when toggle closes it.
   */
  private int closeDuration = 500;
  /**
   * Height of the content in pixels. It stays 0 until the posted ViewHeightRunnable measures it,
   * so any threshold used before then works with zero.
   */
  int contentHeight = 0;
  private Context context;
  private int deltaY = 0;
  private int downY = 0;
  private boolean isOpen = false;
  private boolean isScrolling = false;
  private int moveY = 0;
  private int openDuration = 1000;
  private Scroller scroller;
  private int screenHeight = 0;
  private int screenWidth = 0;
  private int upY = 0;

  public CurtainLayout(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }

  public CurtainLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }

  public CurtainLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView(paramContext);
  }

  private void initView(Context paramContext)
  {
    this.context = paramContext;
    BounceInterpolator localBounceInterpolator = new BounceInterpolator();
    this.scroller = new Scroller(paramContext, localBounceInterpolator);
    this.screenHeight = DensityUtil.getScreenHeight(paramContext);
    this.screenWidth = DensityUtil.getScreenWidth(paramContext);
    setBackgroundColor(Color.argb(0, 0, 0, 0));
    View localView = LayoutInflater.from(this.context).inflate(R.layout.view_recent_game, null);
    addView(localView, new ViewGroup.LayoutParams(-1, -2));
    localView.post(new ViewHeightRunnable(this, localView));
    setOnTouchListener(this);
  }

  /**
   * Starts a Scroller run from scrollY paramInt1 by paramInt2 pixels (a distance, not a target)
   * over paramInt3 ms. For example, from 450 by 600-450=150 ends at 600. invalidate makes
   * computeScroll run on the next draw.
   */
  public void animateScroll(int paramInt1, int paramInt2, int paramInt3)
  {
    this.isScrolling = true;
    this.scroller.startScroll(0, paramInt1, 0, paramInt2, paramInt3);
    invalidate();
  }

  @Override
  public void computeScroll()
  {
    // While the Scroller has frames left, its current offset is applied and another frame is
    // requested; once it finishes, isScrolling clears and touches are accepted again.
    if (this.scroller.computeScrollOffset())
    {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      postInvalidate();
      this.isScrolling = true;
    }
    else
    {
      this.isScrolling = false;
    }
    super.computeScroll();
  }

  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
  }

  // Touches are ignored while an animated scroll runs
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    boolean bool = true;
    if (!this.isScrolling)
    {
      switch (paramMotionEvent.getAction())
      {
      // ACTION_DOWN
      case 0:
      {
        // Returning true on the down event keeps the rest of the gesture coming to this listener.
        this.downY = ((int)paramMotionEvent.getRawY());
        int offset = this.downY - (int)paramMotionEvent.getX();
        return bool;
      }
      // ACTION_UP
      case 1:
        this.upY = ((int)paramMotionEvent.getRawY());
        // Less than 10px of travel counts as a tap and toggles the panel.
        if (Math.abs(this.upY - this.downY) < 10)
        {
          toggle();
          break;
        }
        // An upward release only acts when the panel is open: past half the content height it
        // closes, otherwise it springs back to 0. deltaY holds the value from the last move event.
        if (this.downY > this.upY)
        {
          if (this.isOpen)
          {
            if (Math.abs(this.deltaY) > this.contentHeight / 2)
            {
              animateScroll(getScrollY(), this.contentHeight - getScrollY(), this.openDuration);
              this.isOpen = false;
              break;
            }
            animateScroll(getScrollY(), -getScrollY(), this.openDuration);
            this.isOpen = true;
          }
          break;
        }
        // A downward release opens the panel, whatever its state, if the drag passed half the
        // content height. With contentHeight 600, a 350px drag opens it and a 250px drag animates
        // back to 600 and closes it.
        if (this.deltaY > this.contentHeight / 2)
        {
          animateScroll(getScrollY(), -getScrollY(), this.openDuration);
          this.isOpen = true;
          break;
        }
        animateScroll(getScrollY(), this.contentHeight - getScrollY(), this.openDuration);
        this.isOpen = false;
        break;
      // ACTION_MOVE
      case 2:
        this.moveY = ((int)paramMotionEvent.getRawY());
        this.deltaY = (this.moveY - this.downY);
        // Upward drags move the content up only when open, up to 800px. Downward drags pull it
        // down only when closed, up to the full content height; contentHeight 600 and deltaY 200
        // give scrollY 400.
        if (this.deltaY < 0)
        {
          if ((this.isOpen) && (Math.abs(this.deltaY) <= 800))
            scrollTo(0, -this.deltaY);
          break;
        }
        if ((!this.isOpen) && (this.deltaY <= this.contentHeight))
          scrollTo(0, this.contentHeight - this.deltaY);
        break;
      default:
        break;
      }
    }
    return false;
  }

  public void toggle()
  {
    // Open animates from 0 to contentHeight (closed), and closed animates from contentHeight back
    // to 0. Both assume the panel is resting at its end position.
    if (this.isOpen)
      animateScroll(0, this.contentHeight, this.openDuration);
    else
      animateScroll(this.contentHeight, -this.contentHeight, this.closeDuration);
    this.isOpen = !this.isOpen;
  }
}
