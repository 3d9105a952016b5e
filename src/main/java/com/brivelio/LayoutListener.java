package com.brivelio;

import com.brivelio.draw.DrawTarget;

/**
 * The {@link LayoutListener} interface is used to handle events from the {@link Chart} rendering routines.
 * State updates are sent via the onStateChanged method.
 * Paint requests are sent via the onPaint method.
 */
public interface LayoutListener {
  /**
   * These are the values for the state argument of onStateChanged, distinct ints from 0 to 6.
   * MODE_NONE is the zero value and is not among those listed in the onStateChanged documentation.
   */
  public final static int MODE_NONE = 0;
  public final static int MODE_READY = 1;
  public final static int MODE_ACTIVE = 2;
  public final static int MODE_HIDDEN = 3;
  public final static int MODE_LOCKED = 4;
  public final static int MODE_SELECTED = 5;
  public final static int MODE_DONE = 6;
  /**
   * The onStateChanged method receives the current chart as well as a state that represents the point in the rendering process.
   * @param value the chart that is being rendered.
   * @param state the current point in the rendering process.
   * @see #MODE_READY
   * @see #MODE_ACTIVE
   * @see #MODE_HIDDEN
   * @see #MODE_LOCKED
   * @see #MODE_SELECTED
   * @see #MODE_DONE
   */
  public void onStateChanged(Chart value, int state);
  /**
   * The onPaint method receives the current chart as well as the current draw target.
   * @param value the chart that is being rendered.
   * @param canvas the current draw target.
   * @see DrawTarget
   */
  public void onPaint(Chart value, DrawTarget canvas);
}
