/*
 * Layout listener whose paint and state-change callbacks do nothing, for callers that need a
 * listener that ignores events.
 */
package com.brivelio;

import com.brivelio.draw.DrawTarget;

public class
NoOpRenderListener implements LayoutListener
{
    
    @Override
    public void
    onPaint(Chart chart, DrawTarget g)
    {
    }
    @Override
    public void
    onStateChanged(Chart chart, int dirty)
    {
    }
}
