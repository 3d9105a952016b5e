/*
 * A SeekBar with the three standard constructors, so it can be built in code or inflated from XML,
 * plus a reset method.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar2 extends SeekBar
{
  public CustomSeekBar2(Context paramContext)
  {
    super(paramContext);
  }

  public CustomSeekBar2(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public CustomSeekBar2(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * reset has no body, so calling it leaves the progress and state as they are.
   */
  public void reset()
  {
  }
}
