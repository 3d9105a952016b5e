/*
 * Draws a line series onto a DrawTarget in two passes over its points, and can clip polylines to
 * the value band of the series' axis. drawSeries first fills the area between the series and the
 * ya.maxValue baseline when a marker is set. Pass 0 then gathers coordinates, draws error bars and
 * finally draws the connecting segments. Pass 1 draws drop lines, markers, hit-test annotation
 * polygons and value labels over what pass 0 drew. clipSeries returns the clipped polyline and
 * flags its edge crossings in clipCrossings, which drawSeries reads right after its own clipSeries
 * call on the line points; lastPoints keeps the pixel ends of the latest fill polygon.
 */
package com.brivelio;

import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Polygon;

/**
 * Renders line and curve charts.
 * 
 * @see ChartBase
 */
public class LineChartRenderer extends ChartBase {
    public static final int MARKER_NONE = 0;

    public static final int MARKER_SQUARE = 1;

    public static final int MARKER_CIRCLE = 2;

    public static final int MARKER_TRIANGLE = 3;

    /**
     * drawSeries tests barStyle against the literals 1 and 2, which equal BAR_TICKS and
     * BAR_CANDLE; any other value, BAR_NONE included, draws only the error line and its caps.
     */
    public static final int BAR_NONE = 0;

    public static final int BAR_TICKS = 1;

    public static final int BAR_CANDLE = 2;

    /**
     * Set to true to remove labels that show a value of zero.  
     */
    public boolean hideZeroLabel = false;

    /**
     * Set to true to clip series within the axis values.
     */
    public boolean clipToRange = false;

    /**
     * Drawing style for error bar series: 1 draws side ticks, 2 draws filled boxes.
     */
    public int barStyle = 0;

    /**
     * Default size for markers.
     */
    public int markerSize = 6;

    /**
     * Last points to be rendered, 0 is first point, 1 is last point
     */
    protected int lastPoints[][] = new int[2][2];

    /**
     * Marks the points of the last clipSeries result that are band edge crossings.
     */
    private boolean[] clipCrossings = new boolean[0];

    /**
     * Takes a set of points and fits them within the specified range.
     * 
     * @param points points to be clipped in [x,y] format
     * @param minVal upper y limit
     * @param maxVal lower y limit
     * @return the clipped points
     */
    protected double[][] clipSeries(double[][] points, double minVal, double maxVal) {
        // clip series if points are larger
        int state = 0;
        // The band kept is maxVal <= y <= minVal, the same test drawSeries uses for markers and
        // labels; state classifies the previous point as 0 inside the band, 1 below maxVal or 2
        // above minVal.
        double[][] v2 = null;

        // An empty series is returned as given and leaves clipCrossings from the previous call
        // untouched.
        if (points[0].length != 0) {
            // Each input point adds at most two output points (a crossing plus the point, or two
            // crossings), so 2n slots are enough; cross runs parallel to v2 and both are trimmed
            // to len2 at the end.
            v2 = new double[2][points[0].length * 2];
            boolean[] cross = new boolean[points[0].length * 2];
            if (points[1][0] < maxVal)
                state = 1;
            if (points[1][0] > minVal)
                state = 2;

            int len2 = 0;
            // The first point is kept only when inside the band; an outside start contributes
            // nothing until the line reaches an edge.
            if (state == 0) {
                v2[0][len2] = points[0][0];
                v2[1][len2] = points[1][0];
                len2++;
            }

            for (int i = 1; i < points[0].length; i++) {
                int gs2 = 0;
                if (points[1][i] < maxVal)
                    gs2 = 1;
                if (points[1][i] > minVal)
                    gs2 = 2;

                if (gs2 == 0 && state == 0) {
                    // point in band
                    v2[0][len2] = points[0][i];
                    v2[1][len2] = points[1][i];
                    len2++;
                }

                // The segment enters or leaves through one edge, and limit is minVal when either
                // end is above it, else maxVal. Example with maxVal 0 and minVal 10, from (0,5) to
                // (10,15): p1 = 10/10 = 1, x1 = 0 + 1*(10-5) = 5, so (5,10) is added as a crossing
                // and (10,15) is dropped.
                if (gs2 != state && (gs2 == 0 || state == 0)) {
                    // collide with upper or lower
                    double limit = (gs2 == 2 || state == 2) ? minVal : maxVal;
                    // p1 is dx/dy of the segment; the two ends lie in different states, so their y
                    // values differ and the divisor is nonzero.
                    double p1 = (points[0][i] - points[0][i - 1]) / (points[1][i] - points[1][i - 1]);
                    double x1 = points[0][i - 1] + p1 * (limit - points[1][i - 1]);

                    // On entry the inside point is written on whichever side of x1 keeps the
                    // output ordered by x; with increasing x only the check after the crossing
                    // fires, giving crossing then point.
                    if (gs2 == 0 && points[0][i] < x1) {
                        // into band so add point
                        v2[0][len2] = points[0][i];
                        v2[1][len2] = points[1][i];
                        len2++;
                    }

                    v2[0][len2] = x1;
                    v2[1][len2] = limit;
                    // cross is indexed like v2, so this flags the crossing just written.
                    cross[len2] = true;
                    len2++;

                    if (gs2 == 0 && points[0][i] >= x1) {
                        // into band so add point
                        v2[0][len2] = points[0][i];
                        v2[1][len2] = points[1][i];
                        len2++;
                    }
                }

                // The segment jumps across the whole band, so both edge points are added in the
                // order met. Example with maxVal 0 and minVal 10, from (0,-5) to (10,15): p1 =
                // 10/20 = 0.5, x1 = 2.5 at y 0, x2 = 7.5 at y 10; gs2 is 2, so (2.5,0) precedes
                // (7.5,10).
                if (gs2 != state && gs2 != 0 && state != 0) {
                    // both points outside of band
                    double p1 = (points[0][i] - points[0][i - 1]) / (points[1][i] - points[1][i - 1]);

                    double x1 = points[0][i - 1] + p1 * (maxVal - points[1][i - 1]);
                    double x2 = points[0][i - 1] + p1 * (minVal - points[1][i - 1]);

                    if (gs2 == 2) {
                        v2[0][len2] = x1;
                        v2[1][len2] = maxVal;
                        len2++;
                        v2[0][len2] = x2;
                        v2[1][len2] = minVal;
                        len2++;
                    } else {
                        v2[0][len2] = x2;
                        v2[1][len2] = minVal;
                        len2++;
                        v2[0][len2] = x1;
                        v2[1][len2] = maxVal;
                        len2++;
                    }
                    cross[len2 - 2] = true;
                    cross[len2 - 1] = true;
                }

                // Points that stay outside on the same side add nothing; only state advances.
                state = gs2;
            }

            double v3[][] = new double[2][len2];
            // clipCrossings is replaced on every nonempty call, so it describes only the latest
            // result and has to be read before clipSeries runs again.
            clipCrossings = new boolean[len2];

            for (int i = 0; i < len2; i++) {
                v3[0][i] = v2[0][i];
                v3[1][i] = v2[1][i];
                clipCrossings[i] = cross[i];
            }

            v2 = v3;
        } else {
            v2 = points;
        }

        return v2;
    }

    public LineChartRenderer() {
    }

    /**
     * Draws a single series of data.
     * 
     * @param g DrawTarget to write output to.
     * @param ds DataSeries to draw
     */
    @Override
    protected void drawSeries(DrawTarget g, DataSeries2 ds, int index) {
        LineSeries ds2;
        int n2;
        double yvals[][];
        double x, y;
        int xp;
        int yp;
        LinearAxis ya, xa;
        boolean missing[];

        // Annotations are rebuilt on every call, so the hit-test polygons describe this rendering
        // only.
        ds.annotations.removeAllElements();

        // A series that is not a LineSeries returns here with its annotations already cleared.
        if (ds instanceof LineSeries) {
            ds2 = (LineSeries) ds;
        } else {
            return;
        }

        n2 = ds2.size();

        ya = super.getValueAxisOf(ds);
        xa = super.getAxisOf(ds);

        // fill the area between the series and the axis
        if (ds2.marker != null && n2 > 1) {
            // The fill polygon holds the n2 data points framed by baseline points at ya.maxValue
            // under the first and last x, with null y counted as 0. Example: (1,4),(2,6) with
            // maxValue 0 give (1,0),(1,4),(2,6),(2,0).
            double[][] v2 = new double[2][n2 + 2];
            int[][] xvals2;

            x = 0;

            for (int i = 0; i < n2; i++) {
                x = ((Double) ds2.getX(i)).doubleValue();
                y = (ds2.getY(i) == null) ? 0 : ((Double) ds2.getY(i)).doubleValue();

                if (i == 0) {
                    v2[0][0] = x;
                    v2[1][0] = ya.maxValue;
                }

                v2[0][i + 1] = x;
                v2[1][i + 1] = y;
            }

            v2[0][n2 + 1] = x;
            v2[1][n2 + 1] = ya.maxValue;

            if (clipToRange) {
                // This call sets clipCrossings for the fill polygon; the later clip of the line
                // points overwrites it before the segment loop reads it, which keeps the flags
                // matched to yvals.
                v2 = clipSeries(v2, ya.minValue, ya.maxValue);
            }

            xvals2 = new int[2][v2[0].length];

            for (int i = 0; i < v2[0].length; i++) {
                xvals2[0][i] = xa.toPixel(v2[0][i]);
                xvals2[1][i] = ya.toPixel(v2[1][i]);
            }

            // The first index picks x (0) or y (1) pixels and the second the first or last polygon
            // point; these are updated even when the fill is not painted.
            lastPoints[0][0] = xvals2[0][0];
            lastPoints[1][0] = xvals2[1][0];
            lastPoints[0][1] = xvals2[0][xvals2[0].length - 1];
            lastPoints[1][1] = xvals2[1][xvals2[0].length - 1];

            // Only a series whose index is 0 paints the fill here.
            if (ds2.index == 0) {
                ds2.marker.drawPolyline(g, xvals2[0], xvals2[1], xvals2[0].length);
            }
        }

        yvals = new double[2][n2];
        missing = new boolean[n2];

        // Pass 0 draws error bars and, after its point loop, the connecting lines; pass 1 draws
        // drop lines, markers, annotations and labels so they land on top.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < n2; i++) {
                x = ((Double) ds2.getX(i)).doubleValue();
                y = 0;

                // Detect missing y values.
                boolean isMissing = false;
                // A null y is missing and keeps y at 0, but a series with a marker never treats
                // points as missing, so its gaps are drawn at 0.
                if (ds2.getY(i) == null)
                    isMissing = true;
                else
                    y = ((Double) ds2.getY(i)).doubleValue();

                // markers are not used in missing
                // segments
                if (ds2.marker != null)
                    isMissing = false;

                xp = xa.toPixel(x);
                yp = ya.toPixel(y);

                missing[i] = isMissing;

                if (ds2.pointRenderer != null) {
                    if (pass == 0) {
                        // Coordinates are collected only in pass 0, and the array is consumed
                        // after that pass's loop.
                        yvals[0][i] = x;
                        yvals[1][i] = y;
                    }
                }

                if (ds2.lineRenderer != null) {
                    if (pass == 1) {
                        // Drop line from the maxValue baseline to the point, drawn for every point
                        // in pass 1, missing ones included at y 0.
                        ds2.lineRenderer.drawLine(g, xp, ya.toPixel(ya.maxValue), xp, yp);
                    }
                }

                // Error bars
                if (ds2 instanceof ErrorBarSeries && pass == 0 && !((ErrorBarSeries) ds2).radial && !isMissing) {
                    ErrorBarSeries eb = (ErrorBarSeries) ds2;
                    double lower = ((Double) eb.lowerValues.elementAt(i)).doubleValue();
                    double upper = ((Double) eb.upperValues.elementAt(i)).doubleValue();
                    int lowerY = ya.toPixel(lower);
                    int upperY = ya.toPixel(upper);

                    // Vertical bar from the lower to the upper value; when showCaps is set, each
                    // cap reaches 3 pixels to both sides.
                    eb.errorLine.drawLine(g, xp, lowerY, xp, upperY);

                    if (eb.showCaps)
                        eb.errorLine.drawLine(g, xp - 3, lowerY, xp + 3, lowerY);

                    if (eb.showCaps)
                        eb.errorLine.drawLine(g, xp - 3, upperY, xp + 3, upperY);

                    // Tick style draws the open value (the series y) as a tick barWidth to the
                    // left and the close value as a tick barWidth to the right; y and yp are
                    // reassigned to the close value for that.
                    if (barStyle == 1) {
                        int openY = ya.toPixel(((Double) eb.getY(i)).doubleValue());
                        eb.errorLine.drawLine(g, xp - eb.barWidth, openY, xp, openY);
                        y = ((Double) eb.closeValues.elementAt(i)).doubleValue();
                        yp = ya.toPixel(y);
                        eb.errorLine.drawLine(g, xp + eb.barWidth, yp, xp, yp);
                    }

                    if (barStyle == 2) {
                        int top = ya.toPixel(((Double) eb.getY(i)).doubleValue());
                        int closeY = ya.toPixel(((Double) eb.closeValues.elementAt(i)).doubleValue());
                        Brush box = new Brush(eb.riseColor);
                        int bottom;

                        // Candle body uses fallColor when the close pixel y is greater than the
                        // open pixel y; otherwise it keeps riseColor and swaps so top holds the
                        // smaller pixel value. Width uses integer halves of barWidth, so 7 gives 3
                        // on each side.
                        if (closeY > top) {
                            box = new Brush(eb.fallColor);
                            bottom = closeY;
                        } else {
                            bottom = top;
                            top = closeY;
                        }

                        box.drawBounds(g, xp - eb.barWidth / 2, top, xp + eb.barWidth / 2, bottom);
                        eb.errorLine.drawBox(g, xp + eb.barWidth / 2, bottom, xp - eb.barWidth / 2, top);
                    }
                }

                // Placeholder annotation for missing values.
                if (ds2.visible) {
                    if (pass == 1) {
                        if (isMissing) {
                            // A missing point gets a degenerate four-point polygon at the origin
                            // instead of a marker outline.
                            Polygon annotation = new Polygon();
                            annotation.addPoint(0, 0);
                            annotation.addPoint(0, 0);
                            annotation.addPoint(0, 0);
                            annotation.addPoint(0, 0);
                            ds2.annotations.addElement(annotation);

                        }
                    }
                }

                // Draw markers over the plotted line.
                if (ds2.visible) {
                    // Markers, like labels, are limited to maxValue <= y <= minValue, the band
                    // clipSeries keeps.
                    if (pass == 1) {
                        // Only draw markers within the
                        // visible area
                        if (!isMissing && y <= ya.minValue && y >= ya.maxValue) {
                            g.setColor(ds2.lineColor);
                            Polygon annotation = new Polygon();
                            if (ds2.label == null) {
                                // Square marker centred on the point: markerSize 6 gives half 3,
                                // and both square and annotation span xp-3 to xp+3; for odd sizes
                                // the integer half leaves the annotation one pixel smaller than
                                // the square drawn.
                                int half = markerSize / 2;
                                g.drawRect(xp - half, yp - half, markerSize, markerSize);
                                annotation.addPoint(xp - half, yp - half);
                                annotation.addPoint(xp - half, yp + half);
                                annotation.addPoint(xp + half, yp + half);
                                annotation.addPoint(xp + half, yp - half);
                            } else {
                                // A label document is drawn centred on the point and its bounds
                                // become the annotation.
                                int left = xp - ds2.label.getWidth() / 2;
                                int top = yp - ds2.label.getHeight() / 2;
                                g.drawDocument(ds2.label, left, top);
                                annotation.addPoint(left, top);
                                annotation.addPoint(left, ds2.label.getHeight() + top);
                                annotation.addPoint(ds2.label.getWidth() + left, ds2.label.getHeight()
                                        + top);
                                annotation.addPoint(left + ds2.label.getWidth(), top);
                            }

                            ds2.annotations.addElement(annotation);
                        }
                    }
                }

                if (ds2 instanceof ErrorBarSeries && pass == 0 && ((ErrorBarSeries) ds2).radial && !isMissing) {
                    g.setColor(ds2.lineColor);
                    // Radial error radius is the pixel distance between y and y plus the upper
                    // value, 0 when upperValues is shorter. Example: y 10, upper 2, pixels 100 for
                    // 10 and 80 for 12 give radius 20 and a 40x40 box at (xp-20, yp-20); radius 0
                    // draws nothing.
                    double ev2 = ((ErrorBarSeries) ds2).upperValues.size() > i ? ((Double) ((ErrorBarSeries) ds2).upperValues
                            .elementAt(i)).doubleValue()
                            : 0.0;
                    ev2 += y;

                    int ypu = ya.toPixel(ev2);
                    int ypd = ypu - yp;
                    if (ypd < 0)
                        ypd *= -1;

                    if (ypd > 0) {
                        // filled selects drawArc, otherwise drawCurve, both over the full 360
                        // degrees.
                        if (((ErrorBarSeries) ds2).filled) {
                            g.drawArc(xp - ypd, yp - ypd, (ypd * 2), (ypd * 2), 0, 360);
                        } else {
                            g.drawCurve(xp - ypd, yp - ypd, ypd * 2, (ypd * 2), 0, 360);
                        }
                    }
                }

                if (ds2.labelFont != null) {
                    if (pass == 1) {
                        // remove labels that are out of the
                        // visible area
                        if (!isMissing && y <= ya.minValue && y >= ya.maxValue) {
                            g.setColor(ds2.axisColor);
                            g.setFont(ds2.labelFont);
                            String value = ds2.formatValue(new Double(y));

                            // Only the exact formatted string "0" is blanked; a form such as "0.0"
                            // is kept.
                            if (hideZeroLabel && value.compareTo("0") == 0)
                                value = "";

                            // Display text priority is the labels entry for this index, else a
                            // non-empty prefix, else the formatted value, which is also passed as
                            // the second LayoutBox argument.
                            String v2 = value;

                            if (ds.prefix.length() > 0)
                                v2 = ds.prefix;

                            if (ds.labels != null && ds.labels.length > i)
                                v2 = ds.labels[i];

                            LayoutBox lb = new LayoutBox(v2, value, false,
                                    false);
                            lb.setup(g, parentPath);
                            // The label box is placed at x = xp+4 and y = yp-4-height.
                            lb.drawAt(g, xp + 4, yp - 4 - lb.height, -1, -1);
                        }
                    }
                }

            }

            if (pass == 0)
                if (ds2.pointRenderer != null) {
                    // now add series to the graphics routines
                    int xvals2[][];

                    // yvals is replaced by the clipped polyline, whose length and indices no
                    // longer match missing[], so missing[] is consulted only when clipping is off.
                    if (clipToRange) {
                        yvals = clipSeries(yvals, ya.minValue, ya.maxValue);
                    }

                    xvals2 = new int[2][yvals[0].length];

                    for (int i = 0; i < yvals[0].length; i++) {
                        boolean missing2 = false;

                        // leave missing values?
                        if (!clipToRange)
                            if (missing[i])
                                missing2 = true;

                        // Missing slots stay 0 in xvals2; the index-0 loop below skips every
                        // segment touching one.
                        if (!missing2) {
                            xvals2[0][i] = xa.toPixel(yvals[0][i]);
                            xvals2[1][i] = ya.toPixel(yvals[1][i]);
                        }
                    }

                    // Series with a nonzero index hand the pixel arrays to drawSegments instead of
                    // drawing here.
                    if (ds2.index != 0)
                        drawSegments(g, xvals2, ds2);
                    else {
                        for (int i = 1; i < yvals[0].length; i++) {
                            boolean missing2 = false;

                            // leave missing values?
                            if (!clipToRange)
                                if (missing[i] || missing[i - 1])
                                    missing2 = true;

                            if (!missing2) {
                                boolean draw = true;

                                // Two crossings on the same band edge mean an exit followed by a
                                // re-entry on that side. The line is outside the band between
                                // them, so nothing is drawn along the edge.
                                if (clipToRange) {
                                    // Example: a line that leaves through the maxValue edge and
                                    // comes back through it gives two adjacent flagged points both
                                    // at maxValue and is skipped, while a jump across the band
                                    // gives one flagged point on each edge and is drawn.
                                    boolean crossings = clipCrossings[i - 1] && clipCrossings[i];
                                    if (crossings && yvals[1][i - 1] == ya.minValue && yvals[1][i] == ya.minValue)
                                        draw = false;
                                    if (crossings && yvals[1][i - 1] == ya.maxValue && yvals[1][i] == ya.maxValue)
                                        draw = false;
                                }

                                if (draw)
                                    ds2.pointRenderer.drawLine(g, xvals2[0][i - 1], xvals2[1][i - 1],
                                            xvals2[0][i], xvals2[1][i]);
                            }
                        }
                    }
                }
        }
    }

    /**
     * Empty in this class, so series with a nonzero index get no connecting lines from
     * LineChartRenderer itself; a subclass can override it to receive the pixel points.
     */
    protected void drawSegments(DrawTarget g, int xvals2[][], LineSeries ds2) {
    }
}
