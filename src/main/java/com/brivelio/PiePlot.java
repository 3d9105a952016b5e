package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Font;
import com.brivelio.draw.Polygon;
import java.text.DecimalFormat;

/**
 * A Pie chart, each series drawn as a polygon around the center.
 *
 */
public class PiePlot extends ChartBase
{
    /** Minimum range on series lines */
    public double[] minValues = new double[0];

    /** Maxmum range on series lines */
    public double[] maxValues = new double[0];

    /** Grid rings drawn from center toward outer circumfurance */
    public LineStyle gridRing;

    /** Border around circumfurance of pie, and its spokes */
    LineStyle borderStyle;

    /** Font to use for grid value labels */
    public Font valueFont;

    /** Color to use for grid value labels */
    public Color2 valueColor;

    /** Format for grid value labels */
    public String valueFormat = "#.#";

    /** Fill for circumfurance */
    public Brush sliceFill;

    /** Whether to draw a circle instead of a polygon for the outline and fill */
    public boolean showOutline;

    /** Labels drawn around the circumfurance */
    public String[] labels = new String[0];

    /** Font to use when drawing slice labels */
    public Font labelFont;

    /** color to use when drawing slice labels */
    public Color2 labelColor;

    /** Color to use when drawing slice labels */
    public Color2[] labelColors;

    /** How many grid lines to draw */
    public int gridCount;

    /** Ratio of entire pie circle, from 0 to 1 */
    public double radiusRatio;

    /** Threshold comparisons color mappings */
    public Color2[] thresholdColors;

    /** Threshold comparisons when to map color */
    public double[] thresholds;


    /**
     * The plot starts disabled, and threshold coloring stays off until both threshold arrays are
     * set.
     */
    public PiePlot()
    {
        enabled = false;
        radiusRatio = 0.9;
        borderStyle = new LineStyle(.20f, DrawFactory.createColorFromObject(Color2.DEFAULT), 1);
        showOutline = false;
        labelFont = DrawFactory.createFont("Arial", Font.STYLE_PLAIN, 10);
        labelColor = DrawFactory.createColorFromObject(Color2.DEFAULT);
        valueColor = DrawFactory.createColorFromObject(Color2.DEFAULT);
        gridCount = 5;
        valueFormat = "#.#";
        thresholdColors = null;
        thresholds = null;
        gap = 0;
    }


    /**
     * Draw the series onto the image
     */
    @Override
    protected void drawSeries(DrawTarget target, DataSeries2 series, int index)
    {
        // Only LineSeries is drawn. Any other series is skipped and its annotations are left
        // untouched.
        if ( !(series instanceof LineSeries) ) return;
        LineSeries cs = (LineSeries) series;
        // Hit regions are rebuilt on every draw so they match the points drawn this time.
        series.annotations.removeAllElements();

        // precalc some often used items
        double seriesIndex = cs.yValues.size();
        int[] xPoints = new int[ (int) seriesIndex ];
        int[] yPoints = new int[ (int) seriesIndex ];

        // bottom acts as the width and right as the height. With bottom 400, right 300 and ratio
        // 0.9, diameter is 270, leftOffset 65 and topOffset 15.
        int diameter = (bottom < right) ?
            (int ) (bottom * radiusRatio) : (int) (right * radiusRatio);
        int leftOffset = (bottom - diameter) / 2;
        int topOffset  = (right - diameter) / 2;

        // center of circle positions
        int xCenter = left + leftOffset + diameter / 2;
        int yCenter = top + topOffset + diameter / 2;

        // on the bottom series, draw things that are under the series, like grid and fill
        if ( index == 0 || index >= super.series.size()-1 )
        {
            if (index == 0 && sliceFill != null && showOutline)
                sliceFill.drawRegion(target, leftOffset+left, topOffset+top,
                    diameter, diameter, 0, 360);

            if ( index == 0 && sliceFill != null && !showOutline )
            {
                // draw the polygon
                for ( int i = 0; i < seriesIndex; i++ )
                {
                    // Vertices are evenly spaced counter-clockwise from the top. With 5 values the
                    // angles are 90, 162, 234, 306 and 378, which wraps to 18.
                    double angle = (360d / seriesIndex) * i + 90d;
                    if (angle > 360d) angle -= 360d;

                    // convert to raidans
                    double radians = (angle * 0.01745277777777778);
                    double sine = Math.sin(radians);
                    double cosine = Math.cos(radians);

                    int
                        sineInt = (int) (sine * (diameter/2)),
                        cosineInt = (int) (cosine * (diameter/2));

                    xPoints[i] = xCenter + cosineInt;
                    // Screen y grows downward, so the sine is negated.
                    yPoints[i] = yCenter + (sineInt*-1);
                }
                sliceFill.drawPolyline(target, xPoints, yPoints, (int)seriesIndex);
            }

            // Outline and spokes are drawn only with the last series, so they lie over the fills.
            if ( index == super.series.size()-1 && borderStyle != null )
            {
                if (showOutline)
                    borderStyle.drawCurve(target, leftOffset+left, topOffset+top,
                        diameter, diameter, 0, 360);

                // draw spokes
                for ( int i = 0; i < seriesIndex; i++ )
                {
                    double angle = (360d / seriesIndex) * i + 90d;
                    if (angle > 360d) angle -= 360d;

                    // convert to raidans
                    double radians = (angle * 0.01745277777777778);
                    double sine = Math.sin(radians);
                    double cosine = Math.cos(radians);

                    int
                        sineInt = (int) (sine * (diameter/2)),
                        cosineInt = (int) (cosine * (diameter/2));

                    borderStyle.drawLine(target, xCenter, yCenter,
                        xCenter+cosineInt, yCenter+(sineInt*-1));
                }
            }

            // draw labels
            if ( index == 0 && labelFont != null )
            {
                target.setFont(labelFont);

                for ( int i = 0; i < seriesIndex; i++ )
                {
                    target.setColor(labelColor);
                    if (labelColors != null && labelColors.length > i)
                        target.setColor(labelColors[i]);

                    double angle = (360d / seriesIndex) * i + 90d;
                    if (angle > 360d) angle -= 360d;
                    // Labels sit at 110% of the radius, just outside the circle.
                    int diam = (int) ((diameter*1.1)/2.0);

                    // this weridness shifts sides on which labels get displayed
                    int offx = 0;
                    // Labels on the left side (angles 120 to 240) are shifted left by their width,
                    // so they end at the anchor point.
                    if ( angle > 120 && angle < 240 && labels.length > i )
                        offx = target.measureText(labels[i]);

                    // convert to raidans
                    double radians = (angle * 0.01745277777777778);
                    double sine = Math.sin(radians);
                    double cosine = Math.cos(radians);

                    int
                        cosineInt = (int) (cosine * diam),
                        sineInt = ((int) (sine * diam)) * -1;

                    // There may be fewer labels than values; the extra vertices get no label.
                    if ( labels.length > i )
                    {

                        if ( labels[i].indexOf("@") >= 0 )
                        {
                            LayoutBox lb = new LayoutBox(labels[i], "",  false, false);
                            lb.setup(target, parentPath);
                            lb.drawAt(target, xCenter+cosineInt-offx, yCenter+sineInt,
                                    -1, -1);

                        } else
                            target.drawText(labels[i], xCenter+cosineInt-offx,
                                        yCenter+sineInt);
                    }
                }
            }

        }

        // draw the data series
        for ( int i = 0; i < seriesIndex; i++ )
        {
            double angle = (360d / seriesIndex) * i + 90d;
            if (angle > 360d) angle -= 360d;

            // used for representing minimum and maximums, used in getting percentages
            double
                minValue = (minValues.length >= i+1) ? minValues[i] : 0,
                maxValue = (maxValues.length >= i+1) ? maxValues[i] : 100;

            // percentage
            double degPer = ( (Double) cs.getY(i) - minValue) * 100 / (maxValue - minValue);
            // The cast applies to degPer alone, so the percent is truncated before scaling. 50.7
            // becomes 50, giving 135 px when diameter is 270.
            int rad = (int) degPer * diameter / 100; // scaled diameter

            // convert to raidans
            double radians = (angle * 0.01745277777777778);
            double sine = Math.sin(radians);
            double cosine = Math.cos(radians);

            // draw around the interfurance a point
            int
                sineInt = (int) (sine * (rad/2)),
                cosineInt = (int) (cosine * (rad/2));

            // set coordinates
            xPoints[i] = xCenter + cosineInt;
            yPoints[i] = yCenter + (sineInt*-1);
        }

        // Renderer and marker receive the same vertex arrays.
        if (cs.pointRenderer != null)
            cs.pointRenderer.drawPolygon(target, xPoints, yPoints, (int)seriesIndex);

        if (cs.marker != null)
            cs.marker.drawPolyline(target, xPoints, yPoints, (int)seriesIndex);

        // draw around the interfurance a point (useing polygon as a place holder area)
        for ( int i = 0; i < seriesIndex; i++ )
        {
            // create a point around the pie circum
            Polygon region = new Polygon();
            // A 6x6 square around each point is stored in series.annotations, in the same order as
            // the values.
            region.addPoint(xPoints[i]-3, yPoints[i]-3);
            region.addPoint(xPoints[i]-3, yPoints[i]+3);
            region.addPoint(xPoints[i]+3, yPoints[i]+3);
            region.addPoint(xPoints[i]+3, yPoints[i]-3);
            series.annotations.addElement(region);

            // draw each point
            if ( cs.visible )
            {
                Color2 color = cs.lineColor;
                double yValue = (Double) cs.getY(i);

                // loop though each color to draw with depending on the value for the bar
                // could do this better, but this is more clear
                if ( thresholdColors != null && thresholds != null )
                {
                    // The colour starts at thresholdColors[0]. Colour j is taken while
                    // thresholds[j-1] <= value, so thresholds are read in ascending order. With
                    // thresholds {10, 20}, a value of 15 gets colour 1.
                    color = thresholdColors.length > 0 ? thresholdColors[0] : color;
                    for ( int j = 1; j < thresholdColors.length; j++ )
                    {
                        // block for case in which some code monkey supplied more
                        // colors then values
                        if (thresholds.length < j)
                            break;

                        // do the comparison of values
                        if ( thresholds[j-1] <= yValue )
                            // so far so good. change color
                            color = thresholdColors[j];
                        else
                            break;
                    }
                }

                target.setColor(color);
                // Without a label document a 6x6 square is drawn; otherwise the document is drawn
                // 4 px up and left of the point.
                if ( cs.label == null )
                    target.drawRect(xPoints[i]-3, yPoints[i]-3, 6, 6);
                else
                    target.drawDocument(cs.label, xPoints[i]-4, yPoints[i]-4);
            }

            // label each point
            if ( cs.labelFont != null )
            {
                target.setColor(cs.axisColor);
                target.setFont(cs.labelFont);

                // draw each point
                double yValue = (Double) cs.getY(i);

                // use round number if we can
                String yValueString = cs.formatValue(new Double(yValue));
                // Whole values drop the decimals that formatValue might add.
                if ( yValue == (int) yValue )
                    yValueString = new Integer( (int) yValue).toString();
                // A non-empty prefix replaces the value text, and per-point labels replace both.
                String label = cs.prefix.length() > 0 ? cs.prefix : yValueString;
                if ( cs.labels != null && cs.labels.length > i )
                    label = cs.labels[i];

                if ( label.indexOf("@") >= 0 )
                {
                    LayoutBox lb = new LayoutBox(label, yValueString,  false, false);
                    lb.setup(target, parentPath);
                    lb.drawAt(target, xPoints[i]+7, yPoints[i], -1, -1);
                } else
                    target.drawText(label, xPoints[i]+7, yPoints[i]);
            }
        }

        // xPoints and yPoints are reused for the rings. The series points are already drawn and
        // stored as regions by now.
        if ( gridRing != null )
        {
            double minValue = (minValues.length >= 1) ? minValues[0] : 0;
            double maxValue = (maxValues.length >= 1) ? maxValues[0] : 100;

            // draw the polygon
            int percentStep = 100 / gridCount;
            double valueStep = (maxValue - minValue) / gridCount;
            double value = minValue;
            int percent = 0;
            for ( int j = 0; j < gridCount; j++ )
            {
                percent += percentStep;
                value += valueStep;

                // draw around the series points
                for ( int i = 0; i < seriesIndex; i++ )
                {
                    double angle = (360d / seriesIndex) * i + 90d;
                    if (angle > 360d) angle -= 360d;

                    // ring diameter
                    int rad = diameter *  percent / 100;

                    // convert to raidans
                    double radians = (angle * 0.01745277777777778);
                    double sine = Math.sin(radians);
                    double cosine = Math.cos(radians);

                    int
                        sineInt = (int) (sine * (rad/2)),
                        cosineInt = (int) (cosine * (rad/2));

                    xPoints[i] = xCenter + cosineInt;
                    yPoints[i] = yCenter + (sineInt*-1);
                }

                // draw the grid only on the last series
                if ( index >= super.series.size()-1 )
                    gridRing.drawPolygon(target, xPoints, yPoints, (int)seriesIndex);

                // draw the value
                if ( index >= super.series.size()-1 && valueFont != null && seriesIndex > 0 )
                {
                    // set color for drawing ticks
                    target.setColor(valueColor);
                    target.setFont(valueFont);

                    String tickLabel = "" + value;
                    if ( value == (int) value )
                        tickLabel = "" + (int) value;
                    // A non-empty valueFormat overrides the whole-number text chosen above.
                    if ( valueFormat.length() > 0 )
                    {
                        DecimalFormat tickDecimalFormat = new DecimalFormat(valueFormat);
                        tickLabel = tickDecimalFormat.format(new Double(value));
                    }
                    // The ring value is right-aligned 3 px left of the first vertex, which lies on
                    // the top spoke.
                    target.drawText(""+tickLabel, xPoints[0]-3-target.measureText(""+
                        tickLabel), yPoints[0]);
                }
            }
        }

    }
}
