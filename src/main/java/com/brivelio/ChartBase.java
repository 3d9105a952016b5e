/*
 * Holds the axes, title, background and series list shared by chart renderers, and widens axis
 * bounds as series are added. addSeriesAt stores a series, then walks its points and pushes the
 * bounds of the series' x axis and of the value axis or secondaryAxis out to cover them, first
 * summing across series when the renderer stacks. draw hands each stored series and its position
 * to drawSeries, which subclasses override. drawFrame paints the background and centers the title
 * inside the given width and height.
 */
package com.brivelio;

import com.brivelio.draw.Document;
import com.brivelio.draw.DrawTarget;
import java.util.Calendar;
import java.util.Vector;

public class ChartBase extends BarPadding {

    public LinearAxis secondaryAxis;
    public Document title;
    public LinearAxis primaryAxis;
    public LinearAxis valueAxis;
    protected int gap;
    protected boolean enabled;
    public Brush background;
    public int depthX;
    public int depthY;
    /**
     * depthX and depthY size the beveled background outline and depthStep cuts its corners; all
     * three start at 0, which collapses that outline to a single point.
     */
    public int depthStep;
    /**
     * Grows by one slot at a time and holds DataSeries2 objects in drawing order; each position is
     * the index passed to drawSeries.
     */
    Vector series;

    public ChartBase() {
        gap = 2;
        enabled = true;
        background = null;
        depthX = 0;
        depthY = 0;
        depthStep = 0;
        series = new Vector(0, 1);
    }

    public int getGap() {
        return gap;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * width and height bound the plain background and the title centering, while dx and dy shift
     * only the beveled outline.
     */
    public void drawFrame(DrawTarget target, int width, int height, int dx, int dy) {
        if(background != null) {
            // Bar renderers of type Bar3DRenderer and step lines get a six-point outline with
            // corners cut by depthStep. Others get a plain rectangle.
            boolean beveled = this instanceof Bar3DRenderer;
            if(this instanceof StepLineRenderer)
                beveled = true;
            if(beveled) {
                int xs[] = new int[6];
                int ys[] = new int[6];
                // With left+dx = 10, top+dy = 20, depthStep 5, depthX 100 and depthY 50, the
                // points run (10,20), (15,15), (110,15), (110,60), (105,65), (10,65).
                xs[0] = left + dx;
                ys[0] = top + dy;
                xs[1] = left + dx + depthStep;
                ys[1] = (top + dy) - depthStep;
                xs[2] = left + dx + depthX;
                ys[2] = (top + dy) - depthStep;
                xs[3] = left + dx + depthX;
                ys[3] = (top + dy) + (depthY - depthStep) - depthStep;
                xs[4] = (left + dx + depthX) - depthStep;
                ys[4] = (top + dy) + (depthY - depthStep);
                xs[5] = left + dx;
                ys[5] = (top + dy) + (depthY - depthStep);
                background.drawPolyline(target, xs, ys, 6);
            } else {
                background.drawBounds(target, left, top, left + width, top + height);
            }
        }
        if(title != null) {
            int titleWidth = title.getWidth();
            int titleHeight = title.getHeight();
            if(titleWidth > -1 && titleHeight > -1) {
                // A title wider or taller than the frame is pinned to the frame's top-left; with
                // width 200 and a title 80 wide, x is 60.
                int x = (width - titleWidth) / 2;
                if(x < 0)
                    x = 0;
                int y = (height - titleHeight) / 2;
                if(y < 0)
                    y = 0;
                target.drawDocument(title, left + x, top + y);
            }
        }
    }

    /**
     * The base drawSeries does nothing, so a plain ChartBase paints no series.
     */
    public void draw(DrawTarget target) {
        for(int i = 0; i < series.size(); i++) {
            drawSeries(target, (DataSeries2)series.elementAt(i), i);
        }

    }

    protected void drawSeries(DrawTarget target, DataSeries2 data, int index) {
    }

    public int getSeriesCount() {
        return series.size();
    }

    public DataSeries2 getSeries(int index) {
        return (DataSeries2)series.elementAt(index);
    }

    /**
     * Only replaces an existing slot; an index at or past the end is ignored, and the axes are not
     * updated either way.
     */
    public void setSeries(int index, DataSeries2 data) {
        if(index < series.size())
            series.setElementAt(data, index);
    }

    /**
     * Index -1 makes addSeriesAt append instead of replace.
     */
    public void addSeries(DataSeries2 data) {
        addSeriesAt(-1, data);
    }

    public void addSeriesAt(int index, DataSeries2 data) {
        LinearAxis axis = getAxisOf(data);
        getValueAxisOf(data);
        // An index at or past the end returns before anything is stored; -1 passes because it is
        // below every size.
        if(index >= series.size())
            return;
        Calendar calendar = Calendar.getInstance();
        calendar.get(2);
        // Unless the level is 1, the number of points and series is limited
        if(Chart.getLevel() != 1 && data.size() > 10)
            return;
        if(Chart.getLevel() != 1 && series.size() > 3)
            return;
        if(index == -1)
            series.addElement(data);
        else
            series.setElementAt(data, index);
        // Line and step renderers with clipToRange leave the value axes untouched, so only the x
        // bounds grow.
        boolean clipped = this instanceof LineChartRenderer ? ((LineChartRenderer)this).clipToRange : false;
        clipped = this instanceof StepLineRenderer ? ((StepLineRenderer)this).clipToRange : clipped;
        boolean stacked = false;
        // Bars stack only when they are not also independent; 3D bars stack whenever stacked is
        // set.
        if(this instanceof BarRenderer && ((BarRenderer)this).stacked && !((BarRenderer)this).independent)
            stacked = true;
        if(this instanceof Bar3DRenderer && ((Bar3DRenderer)this).stacked)
            stacked = true;
        // Pie plots, pies and gauges store the series but never touch the axes (they have none).
        if(this instanceof PiePlot || this instanceof PieChart || this instanceof RadialChart)
            return;
        for(int i = 0; i < data.size(); i++) {
            if(data.getY(i) != null) {
                double x = ((Double)data.getX(i)).doubleValue();
                double y = ((Double)data.getY(i)).doubleValue();
                // The point's y becomes the sum of y at the same index across every stored series
                // in the same axis group, including the new one stored above; a stored 3 and a new
                // 4 give 7. Series shorter than i, or with a null y there, add nothing.
                if(stacked) {
                    y = 0.0D;
                    for(int k = 0; k < series.size(); k++) {
                        DataSeries2 other = (DataSeries2)series.elementAt(k);
                        if(sameAxisGroup(other, data) && other.size() > i && other.getY(i) != null) {
                            double otherY = ((Double)other.getY(i)).doubleValue();
                            y += otherY;
                        }
                    }
                }
                // minValue is moved up to x and maxValue down to x, so on a linear scale minValue
                // ends at least as large as every x and maxValue at most as small. Bar renderers
                // instead put minValue one unit past x, or at x with useBaseValue, with no
                // log-scale snapping.
                if(x >= axis.minValue)
                    if(this instanceof BarRenderer || this instanceof Bar3DRenderer) {
                        axis.minValue = 1.0D + x;
                        if(this instanceof BarRenderer && ((BarRenderer)this).useBaseValue)
                            axis.minValue = x;
                    } else {
                        raiseMax(axis, x);
                    }
                if(x < axis.maxValue)
                    lowerMin(axis, x);
                if(!clipped) {
                    // Hidden series feed secondaryAxis when one exists, otherwise valueAxis,
                    // whatever their own yAxis is.
                    if(data.hidden && secondaryAxis != null) {
                        if(y > secondaryAxis.minValue)
                            raiseMax(secondaryAxis, y);
                        if(y < secondaryAxis.maxValue)
                            lowerMin(secondaryAxis, y);
                    } else {
                        if(y > valueAxis.minValue)
                            raiseMax(valueAxis, y);
                        if(y < valueAxis.maxValue)
                            lowerMin(valueAxis, y);
                    }
                }
            }
        }

    }

    // On a log scale the bound snaps to the first tick value at or above the value
    private void raiseMax(LinearAxis axis, double value) {
        // On a linear scale minValue simply takes the value; on a log scale with no tick at or
        // above the value, or no ticks at all, minValue is left as it was.
        if(!axis.logScale) {
            axis.minValue = value;
        } else
        if(axis.tickValues != null && axis.tickValues.length > 0) {
            for(int i = 0; i < axis.tickValues.length; i++) {
                if(axis.tickValues[i] >= value) {
                    axis.minValue = axis.tickValues[i];
                    return;
                }
            }

        }
    }

    /**
     * Falls back to primaryAxis when the series has no x axis of its own.
     */
    protected LinearAxis getAxisOf(DataSeries2 data) {
        LinearAxis axis = primaryAxis;
        if(data.xAxis != null)
            axis = data.xAxis.scale;
        return axis;
    }

    /**
     * A hidden series with a secondaryAxis present takes that axis over its own yAxis, which in
     * turn takes precedence over valueAxis.
     */
    protected LinearAxis getValueAxisOf(DataSeries2 data) {
        LinearAxis axis = valueAxis;
        if(data.hidden && secondaryAxis != null)
            axis = secondaryAxis;
        else
        if(data.yAxis != null)
            axis = data.yAxis.scale;
        return axis;
    }

    // On a log scale the bound snaps to the last tick value at or below the value, ignoring the
    // first tick
    private void lowerMin(LinearAxis axis, double value) {
        // On a linear scale maxValue takes the value; on a log scale, if no tick after the first
        // is at or below it, maxValue stays as it was.
        if(!axis.logScale) {
            axis.maxValue = value;
        } else
        if(axis.tickValues != null && axis.tickValues.length > 0) {
            for(int i = axis.tickValues.length - 1; i > 0; i--) {
                if(axis.tickValues[i] <= value) {
                    axis.maxValue = axis.tickValues[i];
                    return;
                }
            }

        }
    }

    /**
     * Series group together when they share an x axis and either share a y axis or neither y axis
     * belongs to a shared group; when both yAxis are null, only the x axes decide.
     */
    protected boolean sameAxisGroup(DataSeries2 first, DataSeries2 second) {
        boolean shared = false;
        if(second.yAxis != null && second.yAxis.group.shared)
            shared = true;
        if(first.yAxis != null && first.yAxis.group.shared)
            shared = true;
        boolean same = first.xAxis == second.xAxis && (first.yAxis == second.yAxis || !shared);
        return same;
    }
}
