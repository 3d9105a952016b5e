/*
 * Draws each line series as a pseudo-3D ribbon: every segment becomes a quadrilateral whose back
 * edge sits lineMod pixels further along the diagonal, and the whole series is moved by +xoff in x
 * and -xoff in y according to its position in the series list. drawSeries makes three passes: pass
 * 0 fills the ribbon faces and back edges, pass 1 draws the marker area fill with its end face,
 * the point markers and the front and left edges, and pass 2 draws value labels. clipSeries clips
 * polylines to the axis band and flags crossings in clipCrossings, which the segment loop reads
 * right after clipping the line points.
 */
package com.brivelio;

import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Polygon;

/**
 * Renders line series as ribbons offset to simulate depth.
 * 
 * @see LineChartRenderer
 * @see ChartBase
 */
public class StepLineRenderer extends ChartBase {
    /**
     * When true, the ribbon points and the area fill are clipped by clipSeries to the band
     * maxValue <= y <= minValue.
     */
    public boolean clipToRange = false;

    /**
     * Stroke for ribbon edges; when null, drawSeries builds a LineStyle from 0.2f, a brighter
     * shade of the point colour and 1.
     */
    public LineStyle strokeStyle = null;
    /**
     * Subtracted from the per-series depth step to give the ribbon thickness, but only when it is
     * smaller than that step.
     */
    public int seriesOffset = 0;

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
        // Same band clipping as LineChartRenderer's: state is 0 inside maxVal <= y <= minVal, 1
        // below maxVal, 2 above minVal, and the buffer holds at most two output points per input
        // point.
        double[][] v2 = null;

        // Empty input returns the same array and keeps the previous clipCrossings.
        if (points[0].length != 0) {
            v2 = new double[2][points[0].length * 2];
            boolean[] cross = new boolean[points[0].length * 2];
            if (points[1][0] < maxVal)
                state = 1;
            if (points[1][0] > minVal)
                state = 2;

            int len2 = 0;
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

                // Single edge crossing. With maxVal 0 and minVal 10, leaving from (0,5) to (10,15)
                // gives p1 = 1 and x1 = 5, so (5,10) is flagged and (10,15) dropped; entering from
                // (0,15) to (10,5) gives p1 = -1 and x1 = 5, so the crossing is written before the
                // inside point.
                if (gs2 != state && (gs2 == 0 || state == 0)) {
                    // collide with upper or lower
                    double limit = (gs2 == 2 || state == 2) ? minVal : maxVal;
                    double p1 = (points[0][i] - points[0][i - 1]) / (points[1][i] - points[1][i - 1]);
                    double x1 = points[0][i - 1] + p1 * (limit - points[1][i - 1]);

                    if (gs2 == 0 && points[0][i] < x1) {
                        // into band so add point
                        v2[0][len2] = points[0][i];
                        v2[1][len2] = points[1][i];
                        len2++;
                    }

                    v2[0][len2] = x1;
                    v2[1][len2] = limit;
                    cross[len2] = true;
                    len2++;

                    if (gs2 == 0 && points[0][i] >= x1) {
                        // into band so add point
                        v2[0][len2] = points[0][i];
                        v2[1][len2] = points[1][i];
                        len2++;
                    }
                }

                // Crossing the whole band adds both edge points in the order met, both flagged,
                // and the segment between them is drawn because they lie on different edges.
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

                state = gs2;
            }

            double v3[][] = new double[2][len2];
            // Replaced on each nonempty call, so its flags have to be read before the next
            // clipSeries call.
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

    /**
     * Draws a single series of data.
     * 
     * @param g DrawTarget to write output to.
     * @param ds DataSeries to draw
     */
    @Override
    protected void drawSeries(DrawTarget g, DataSeries2 ds, int ri) {
        LineSeries ds2;
        int n2;
        double yvals[][];
        double x, y;
        int xp;
        int yp;
        LinearAxis ya, xa;
        boolean missing[];
        int reverse = super.series.size();

        // Remove on-chart annotations
        ds.annotations.removeAllElements();

        if (ds instanceof LineSeries) {
            ds2 = (LineSeries) ds;
        } else {
            return;
        }

        n2 = ds2.size();

        LineStyle ls = strokeStyle;

        // The depth step is shared among the series, and xoff grows for earlier series. Example:
        // depthStep 30 and 3 series give dc 10, and ri 0, 1, 2 get xoff 20, 10, 0.
        int dc = (int) ((double) (super.depthStep / reverse));
        int xoff = (int) ((double) (reverse - (ri + 1))) * dc;
        // lineMod is the ribbon depth: dc minus seriesOffset when seriesOffset < dc. With dc 10,
        // seriesOffset 4 gives 6, while seriesOffset 12 leaves 10.
        int lineMod = dc;
        if (seriesOffset < dc)
            lineMod -= seriesOffset;
        new Brush(ds2.pointRenderer.color);
        // b1 paints the normal faces, b2 (one shade darker) the marker area and b1a (two shades
        // darker) the end face and steep rising faces.
        Brush b1 = new Brush(ds2.pointRenderer.color, ds2.pointRenderer.scale);
        Brush b2 = new Brush(b1.paint.darker(), b1.scale);

        if (ls == null) {
            ls = new LineStyle(0.2f, b1.paint.brighter(), 1);
        }
        Brush b1a = new Brush(b1.paint.darker().darker(), b1.scale);

        ya = super.getValueAxisOf(ds);
        xa = super.getAxisOf(ds);
        yvals = new double[2][n2];
        missing = new boolean[n2];

        for (int pass = 0; pass < 3; pass++) {
            // yvals is reallocated each pass because clipSeries in the previous pass may have
            // replaced it with an array shorter than n2.
            yvals = new double[2][n2];
            if (ds2.marker != null) {
                // The area fill is drawn once, in pass 1, before that pass's markers and front
                // edges: a baseline point at ya.maxValue, the data with null y as 0, then a
                // baseline point again.
                if (n2 > 1 && pass == 1) {
                    // now add series to the graphics routines
                    double[][] v2 = new double[2][n2 + 2];
                    int[][] xvals2 = null;

                    x = 0;
                    y = 0;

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
                        // This sets clipCrossings; the later clip of the line points in this same
                        // pass overwrites it before the segment loop reads it.
                        v2 = clipSeries(v2, ya.minValue, ya.maxValue);
                    }

                    xvals2 = new int[2][v2[0].length];

                    for (int i = 0; i < v2[0].length; i++) {
                        // The area is moved by the same +xoff, -xoff shift as the ribbon front
                        // edge.
                        xvals2[0][i] = xa.toPixel(v2[0][i]) + xoff;
                        xvals2[1][i] = ya.toPixel(v2[1][i]) - xoff;
                    }

                    b2.drawPolyline(g, xvals2[0], xvals2[1], xvals2[0].length);

                    // side face at the end of the filled area
                    int xs[] = new int[4];
                    int ys[] = new int[4];

                    // End face is a quad from the last two polygon points to the same points moved
                    // by lineMod; without clipping these are the closing baseline point and the
                    // last data point.
                    xs[0] = xvals2[0][xvals2[0].length - 1];
                    ys[0] = xvals2[1][xvals2[0].length - 1];
                    xs[1] = xvals2[0][xvals2[0].length - 1] + lineMod;
                    ys[1] = xvals2[1][xvals2[0].length - 1] - lineMod;
                    xs[2] = xvals2[0][xvals2[0].length - 2] + lineMod;
                    ys[2] = xvals2[1][xvals2[0].length - 2] - lineMod;
                    xs[3] = xvals2[0][xvals2[0].length - 2];
                    ys[3] = xvals2[1][xvals2[0].length - 2];

                    b1a.drawPolyline(g, xs, ys, 4);
                }
            }

            for (int i = 0; i < n2; i++) {
                x = ((Double) ds2.getX(i)).doubleValue();
                y = 0;

                // Detect missing y values.
                boolean isMissing = false;
                // A null y is missing and stays 0; with a marker set, no point counts as missing.
                if (ds2.getY(i) == null)
                    isMissing = true;
                else
                    y = ((Double) ds2.getY(i)).doubleValue();

                // markers are not used in missing
                // segments
                if (ds2.marker != null)
                    isMissing = false;

                missing[i] = isMissing;

                xp = xa.toPixel(x);
                yp = ya.toPixel(y);

                if (ds2.pointRenderer != null) {
                    // Passes 0 and 1 both collect coordinates, since each draws its own part of
                    // every segment after the loop.
                    if (pass == 0 || pass == 1) {
                        yvals[0][i] = x;
                        yvals[1][i] = y;
                    }
                }

                if (ds2.visible) {
                    if (pass == 1) {
                        // Only draw markers within the
                        // visible area
                        if (!isMissing && y <= ya.minValue && y >= ya.maxValue) {
                            g.setColor(ds2.lineColor);
                            if (ds2.label == null) {
                                // Fixed 6-pixel square with a matching annotation; markers get no
                                // xoff shift, unlike ribbons and labels.
                                g.drawRect(xp - 3, yp - 3, 6, 6);

                                Polygon annotation = new Polygon();

                                annotation.addPoint(xp - 3, yp - 3);
                                annotation.addPoint(xp - 3, yp + 3);
                                annotation.addPoint(xp + 3, yp + 3);
                                annotation.addPoint(xp + 3, yp - 3);

                                ds2.annotations.addElement(annotation);
                            } else {
                                // Label document centred on the point, its bounds recorded as the
                                // annotation.
                                int left = xp - ds2.label.getWidth() / 2;
                                int top = yp - ds2.label.getHeight() / 2;
                                g.drawDocument(ds2.label, left, top);

                                Polygon annotation = new Polygon();

                                annotation.addPoint(left, top);
                                annotation.addPoint(left, ds2.label.getHeight() + top);
                                annotation.addPoint(ds2.label.getWidth() + left, ds2.label.getHeight()
                                        + top);
                                annotation.addPoint(left + ds2.label.getWidth(), top);

                                ds2.annotations.addElement(annotation);
                            }
                        }
                    }
                }

                if (ds2.labelFont != null) {
                    if (pass == 2) {
                        // remove labels that are out of the
                        // visible area
                        if (!isMissing && y <= ya.minValue && y >= ya.maxValue) {
                            g.setColor(ds2.axisColor);
                            g.setFont(ds2.labelFont);
                            // Text priority is the labels entry for this index, else a non-empty
                            // prefix, else the formatted value.
                            String v2 = ds2.formatValue(new Double(y));

                            if (ds.prefix.length() > 0)
                                v2 = ds.prefix;

                            if (ds2.labels != null && ds2.labels.length > i)
                                v2 = ds2.labels[i];

                            LayoutBox lb = new LayoutBox(v2, ds2.formatValue(new Double(y)), false,
                                    false);
                            lb.setup(g, parentPath);
                            // Labels follow the ribbon's back edge: shifted by xoff plus lineMod,
                            // then placed at +4 in x and -4-height in y.
                            lb.drawAt(g, xp + 4 + xoff + lineMod, yp - 4 - xoff - lineMod
                                    - lb.height, -1, -1);
                        }
                    }
                }

            }

            // Segments are processed in passes 0 and 1 only; pass 2 draws labels alone.
            if (pass == 0 || pass == 1)
                if (ds2.pointRenderer != null) {
                    // now add series to the graphics routines
                    int xvals2[][];

                    // Clipped yvals no longer line up with missing[], so missing[] is used only
                    // when not clipping.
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

                        // Missing slots stay 0 and segments touching them are skipped below.
                        if (!missing2) {
                            xvals2[0][i] = xa.toPixel(yvals[0][i]);
                            xvals2[1][i] = ya.toPixel(yvals[1][i]);
                        }
                    }

                    for (int i = 1; i < yvals[0].length; i++) {
                        boolean missing2 = false;

                        // leave missing values?
                        if (!clipToRange)
                            if (missing[i] || missing[i - 1])
                                missing2 = true;

                        if (!missing2) {
                            boolean draw = true;

                            // A segment between two crossings of one band edge is outside the
                            // range and is not drawn.
                            if (clipToRange) {
                                // clipCrossings matches yvals here because the clip of the line
                                // points was the last clipSeries call.
                                boolean crossings = clipCrossings[i - 1] && clipCrossings[i];
                                if (crossings && yvals[1][i - 1] == ya.minValue && yvals[1][i] == ya.minValue)
                                    draw = false;
                                if (crossings && yvals[1][i - 1] == ya.maxValue && yvals[1][i] == ya.maxValue)
                                    draw = false;
                            }

                            // Pass 0 fills each face and draws its back edge; pass 1 draws the
                            // front edge and, for b1 faces only, the left edge, so front lines sit
                            // over all faces from pass 0.
                            if (draw) {
                                // Step plane in XY by this much to simulate
                                // depth

                                int xs[] = new int[4];
                                int ys[] = new int[4];

                                // Corners 0 and 1 are the front edge shifted by xoff, corners 3
                                // and 2 the back edge a further lineMod along. Example: pixels
                                // (100,200) to (120,180) with xoff 10 and lineMod 6 give front
                                // (110,190)-(130,170) and back (116,184)-(136,164).
                                xs[0] = xvals2[0][i - 1] + xoff;
                                ys[0] = xvals2[1][i - 1] - xoff;
                                xs[1] = xvals2[0][i] + xoff;
                                ys[1] = xvals2[1][i] - xoff;

                                xs[3] = xvals2[0][i - 1] + xoff + lineMod;
                                ys[3] = xvals2[1][i - 1] - xoff - lineMod;
                                xs[2] = xvals2[0][i] + xoff + lineMod;
                                ys[2] = xvals2[1][i] - xoff - lineMod;

                                // xl is the absolute pixel slope of the front edge; in that
                                // example it is 20/20 = 1, not greater than 1, so b1 is used.
                                double xl = Math.abs((double) (ys[0] - ys[1]) / (xs[1] - xs[0]));

                                Brush fb;

                                // steep rising segments use the darker face
                                if (ys[0] >= ys[1] && xl > 1) {
                                    fb = b1a;
                                } else {
                                    fb = b1;
                                }

                                // Fill
                                if (pass == 0)
                                    fb.drawPolyline(g, xs, ys, 4);

                                // Line
                                if (pass == 0)
                                    ls.drawLine(g, xs[2], ys[2], xs[3], ys[3]);

                                // Line
                                if (pass == 1)
                                    ls.drawLine(g, xs[0], ys[0], xs[1], ys[1]);

                                // Line left side
                                if (pass == 1)
                                    if (fb == b1)
                                        ls.drawLine(g, xs[3], ys[3], xs[0], ys[0]);
                            }
                        }
                    }
                }
        }
    }
}
