/*
 * Draws each Series as a pie, flat or with depth, and records a clickable polygon for each slice
 * in the series' annotations. drawSeries turns values into whole-degree start and sweep angles and
 * orders the slices by how high their arcs reach. It then paints in three passes: one half of the
 * pie, the other half, and finally outlines, hit polygons and labels. labelBounds is cleared for
 * each series and collects the rectangles already taken by labels, which drawLabel reads to push a
 * new label below any it would overlap.
 */
package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Polygon;
import com.brivelio.draw.Rect2;
import java.util.Vector;

public class PieChart extends ChartBase {

    public LineStyle leaderLine;
    /**
     * Fraction of the smaller of right and bottom used as the pie diameter.
     */
    public double scale;
    public LineStyle outline;
    public boolean showSpokes;
    public boolean showDepth;
    /**
     * When non-empty, a template in which #PERCENTAGE#, #VALUE# and #LABEL# are filled in for each
     * slice.
     */
    public String labelFormat;
    /**
     * How far a slice whose visible flag is false is pulled out from the center.
     */
    public int explodeOffset;
    /**
     * Rectangles of labels already drawn for the current series; cleared at the start of
     * drawSeries.
     */
    private Vector labelBounds;

    public PieChart() {
        leaderLine = null;
        scale = 1.0D;
        outline = new LineStyle(0.2F, DrawFactory.createColorFromObject(Color2.BLACK), 1);
        showSpokes = false;
        showDepth = false;
        labelFormat = "";
        explodeOffset = 20;
        labelBounds = new Vector(10);
        // Pies start disabled and with no gap, unlike the ChartBase defaults of enabled with a gap
        // of 2.
        enabled = false;
        gap = 0;
    }

    // Replaces the first occurrence of token only
    private String replace(String text, String token, String replacement) {
        int index = text.indexOf(token);
        if(index >= 0)
            return (new StringBuilder()).append(text.substring(0, index)).append(replacement).append(text.substring(index + token.length(), text.length())).toString();
        else
            return text;
    }

    private boolean overlaps(Rect2 first, Rect2 second) {
        return first.intersects(second);
    }

    /**
     * Width of the widest piece returned by splitLines; text without a line marker is measured
     * whole.
     */
    private int maxTextWidth(DrawTarget target, String text) {
        String lines[] = splitLines(text);
        int maxWidth = 0;
        for(int i = 0; i < lines.length; i++) {
            int width = target.measureText(lines[i]);
            if(width > maxWidth)
                maxWidth = width;
        }

        return maxWidth;
    }

    // Draws a label, moving it below any label it would overlap
    private void drawLabel(DrawTarget target, String text, String labelText, int x, int y) {
        // Text containing @ is laid out by LayoutBox, which also receives the plain label text;
        // any other text is drawn line by line.
        if(text.indexOf("@") >= 0) {
            LayoutBox layoutBox = new LayoutBox(text, labelText, false, true);
            layoutBox.setup(target, parentPath);
            int width = layoutBox.width;
            int height = layoutBox.height;
            Rect2 bounds = new Rect2(x, y, width, height);
            // On an overlap the label moves to just below the rectangle it hit, and the scan
            // restarts from the first placed label because the move can create an overlap with one
            // already checked.
            for(int i = 0; i < labelBounds.size(); i++) {
                Rect2 placed = (Rect2)labelBounds.elementAt(i);
                if(overlaps(placed, bounds)) {
                    bounds = new Rect2(bounds.x, placed.y + placed.height, layoutBox.width, layoutBox.height);
                    i = -1;
                }
            }

            labelBounds.addElement(bounds);
            layoutBox.drawAt(target, bounds.x, bounds.y, layoutBox.width, layoutBox.height);
        } else {
            String lines[] = splitLines(text);
            int width = maxTextWidth(target, text);
            int height = target.getFontHeight() * lines.length;
            int lineHeight = target.getFontHeight();
            Rect2 bounds = new Rect2(x, y, width, height);
            for(int i = 0; i < labelBounds.size(); i++) {
                Rect2 placed = (Rect2)labelBounds.elementAt(i);
                if(overlaps(placed, bounds)) {
                    bounds = new Rect2(bounds.x, placed.y + placed.height, width, height);
                    i = -1;
                }
            }

            labelBounds.addElement(bounds);
            // Each line is centered within the widest line's width; a 40-wide line in a 60-wide
            // label starts 10 in.
            target.drawText(lines[0], (bounds.x + width / 2) - target.measureText(lines[0]) / 2, bounds.y);
            for(int line = 1; line < lines.length; line++) {
                target.drawText(lines[line], (bounds.x + width / 2) - target.measureText(lines[line]) / 2, bounds.y + lineHeight * line);
            }

        }
    }

    // Splits at the two-character sequence backslash and n
    private String[] splitLines(String text) {
        // The text a, backslash, n, b yields a and b; text without the marker yields one element,
        // and a trailing marker adds an empty last line.
        int i = 0;
        String parts[] = new String[100];
        int count;
        for(count = 0; text.indexOf("\\n") > -1; text = text.substring(text.indexOf("\\n") + 2, text.length())) {
            parts[count] = text.substring(0, text.indexOf("\\n"));
            count++;
            if(count >= parts.length)
                break;
        }

        parts[count] = text;
        String lines[] = new String[count + 1];
        for(; i <= count; i++)
            lines[i] = parts[i];

        return lines;
    }

    @Override
    protected void drawSeries(DrawTarget target, DataSeries2 data, int index) {
        // Depth mode moves only this local copy of top, so the field is unchanged for the next
        // series.
        int baseTop = top;
        labelBounds.removeAllElements();
        data.annotations.removeAllElements();
        if(data instanceof Series) {
            Series series = (Series)data;
            int count = series.values.size();
            double minSin[] = new double[count];
            double maxSin[] = new double[count];
            int byMaxSin[] = new int[count];
            int byMinSin[] = new int[count];
            double startAngles[] = new double[count];
            double sweepAngles[] = new double[count];
            double percentSums[] = new double[count];
            double percents[] = new double[count];
            double percentSum = 0.0D;
            double angle = 0.0D;
            for(int i = 0; i < count; i++) {
                // percent is the slice's share of series.total times 100, and sweep rounds the
                // running end angle to whole degrees so rounding does not pile up. With three
                // equal values each percent is 33.33, the first end rounds 119.99 to 120, the
                // second 239.99 to 240, and the last slice is forced to 360 - 240 = 120.
                double percent = ((double)100 * ((Double)series.getY(i)).doubleValue()) / series.total;
                double sweep = (double)Math.round(3.6000000000000001D * percent + angle) - angle;
                // The last slice closes the circle
                if(i == count - 1)
                    sweep = (double)360 - angle;
                percents[i] = percent;
                sweepAngles[i] = sweep;
                percentSums[i] = percentSum;
                startAngles[i] = angle;
                // minSin and maxSin hold the lowest and highest sine over the slice, taken from
                // its two ends and widened to -1 or 1 when the slice passes 270 or 90 degrees,
                // where sine bottoms out or peaks.
                double startSin = Math.sin(0.01745277777777778D * angle);
                minSin[i] = 1.0D * startSin;
                maxSin[i] = startSin * 1.0D;
                double endSin = Math.sin(0.01745277777777778D * (angle + sweep)) * 1.0D;
                if(endSin > maxSin[i])
                    maxSin[i] = endSin;
                if(endSin < minSin[i])
                    minSin[i] = endSin;
                if(angle <= 270D && angle + sweep >= 270D)
                    minSin[i] = -1D;
                if(angle <= 90D && angle + sweep >= 90D)
                    maxSin[i] = 1.0D;
                angle += sweep;
                percentSum += percent;
                // One empty polygon per slice, indexed like the values; pass 2 fills it.
                Polygon polygon = new Polygon();
                data.annotations.addElement(polygon);
            }

            // Slice indices ordered by descending maximum and minimum sine
            for(int i = 0; i < count; i++) {
                // Repeatedly selects the largest remaining value and sets that slot to -2, below
                // any sine, so every index is chosen exactly once and ties go to the lower index.
                double highestMax = -2D;
                int highestMaxIndex = 0;
                double highestMin = -2D;
                int highestMinIndex = 0;
                for(int k = 0; k < count; k++) {
                    if(maxSin[k] > highestMax) {
                        highestMax = maxSin[k];
                        highestMaxIndex = k;
                    }
                    if(minSin[k] > highestMin) {
                        highestMin = minSin[k];
                        highestMinIndex = k;
                    }
                }

                byMaxSin[i] = highestMaxIndex;
                byMinSin[i] = highestMinIndex;
                minSin[highestMinIndex] = -2D;
                maxSin[highestMaxIndex] = -2D;
            }

            // For right 300, bottom 200 and scale 1, the diameter is 200, offsetX 0 and offsetY
            // 50.
            int minSide = right >= bottom ? bottom : right;
            int diameter = (int)(scale * (double)minSide);
            int offsetX = (bottom - diameter) / 2;
            int offsetY = (right - diameter) / 2;
            int pieHeight;
            int depth;
            // Depth squashes the pie to half height, moves it down by a quarter of the diameter
            // and gives it a side 15 percent of the diameter deep; for a diameter of 200 that is
            // height 100, a shift of 50 and 30 layers. A flat pie has a single layer.
            if(showDepth) {
                pieHeight = (int)(0.5D * (double)diameter);
                baseTop += pieHeight / 2;
                depth = (int)(0.14999999999999999D * (double)diameter);
            } else {
                pieHeight = diameter;
                depth = 1;
            }
            int centerX = left + offsetX + diameter / 2;
            int centerY = baseTop + offsetY + diameter / 2;
            // Passes 0 and 1 fill the slices, pass 2 draws outlines, hit areas and labels
            for(int pass = 0; pass < 3; pass++) {
                // Layers run from the deepest offset up to layer 0, so lower copies are painted
                // first and the top face ends on top; pass 2 runs only once, at the deepest layer
                // value.
                for(int layer = depth - 1; layer >= 0; layer--) {
                    if(pass != 2 || layer == depth - 1) {
                        for(int n = 0; n < count; n++) {
                            int slice;
                            // Pass 0 paints in byMaxSin order and the later passes in byMinSin
                            // order, highest sine first.
                            if(pass == 0)
                                slice = byMaxSin[n];
                            else
                                slice = byMinSin[n];
                            boolean visible = true;
                            // Slices past the end of series.visible count as visible.
                            if(series.visible.size() > slice)
                                visible = ((Boolean)series.visible.elementAt(slice)).booleanValue();
                            LineStyle outline = visible ? this.outline : null;
                            int shiftX = 0;
                            int shiftY = 0;
                            double value = ((Double)series.getY(slice)).doubleValue();
                            Brush brush = (Brush)series.brushes.elementAt(slice);
                            if(brush == null) {
                                // A missing brush falls back to white.
                                brush = new Brush(DrawFactory.createColorFromObject(Color2.WHITE));
                            }
                            LineStyle edge = new LineStyle(0.2F, brush.paint.darker(), 1);
                            // Layers below the third are darkened twice to shade the pie's side;
                            // the top three layers keep the slice color.
                            if(layer > 2)
                                brush = new Brush(brush.paint.darker().darker());
                            if(!visible) {
                                // Slices that are not visible are drawn shifted by explodeOffset
                                double middle = (startAngles[slice] + sweepAngles[slice] / 2D) * 0.01745277777777778D;
                                double sin = Math.sin(middle);
                                double cos = Math.cos(middle);
                                int dy = (int)(sin * (double)explodeOffset);
                                int dx = (int)(cos * (double)explodeOffset);
                                shiftY = 0 - dy;
                                shiftX = 0 - dx;
                                if(showDepth)
                                    shiftY /= 2;
                            }
                            if(pass == 0 || pass == 1) {
                                boolean draw = false;
                                double start = startAngles[slice];
                                double sweep = sweepAngles[slice];
                                // Angles from 0 to 180 lie where the polygon points subtract the
                                // sine, so pass 0 paints that half and pass 1 the other, with each
                                // slice cut at 180. A slice from 150 sweeping 60 is drawn from 150
                                // to 180 in pass 0 and from 180 to 210 in pass 1.
                                if(pass == 0 && startAngles[slice] + sweepAngles[slice] <= 180D)
                                    draw = true;
                                if(pass == 1 && startAngles[slice] >= 180D && startAngles[slice] + sweepAngles[slice] >= 180D)
                                    draw = true;
                                if(pass == 1 && startAngles[slice] <= 180D && startAngles[slice] + sweepAngles[slice] >= 180D) {
                                    draw = true;
                                    sweep = (sweep + start) - 180D;
                                    start = 180D;
                                }
                                if(pass == 0 && startAngles[slice] < 180D && startAngles[slice] + sweepAngles[slice] > 180D) {
                                    draw = true;
                                    sweep = 180D - start;
                                }
                                if(draw) {
                                    brush.drawRegion(target, left + offsetX + shiftX, offsetY + shiftY + baseTop + layer, diameter, pieHeight, (int)start, (int)sweep);
                                    // Layers above 0 also get an edge arc in the darker slice
                                    // color.
                                    if(layer > 0)
                                        edge.drawCurve(target, left + offsetX + shiftX, offsetY + shiftY + baseTop + layer, diameter, pieHeight, (int)start, (int)sweep);
                                }
                            }
                            // A slice that is not visible has no outline, so its outline, depth
                            // edges and spoke are skipped; the outline arc is always drawn at the
                            // unshifted position.
                            if(outline != null && pass == 2) {
                                outline.drawCurve(target, offsetX + left, offsetY + baseTop, diameter, pieHeight, (int)startAngles[slice], (int)sweepAngles[slice]);
                                if(showDepth) {
                                    // The front rim of the side, a lower half arc moved down by
                                    // depth - 1, and the two vertical side edges at the pie's left
                                    // and right extremes; these are drawn again for every visible
                                    // slice.
                                    outline.drawCurve(target, offsetX + left, (depth - 1) + (offsetY + baseTop), diameter, pieHeight, 180, 180);
                                    outline.drawLine(target, offsetX + left, offsetY + baseTop + pieHeight / 2, offsetX + left, offsetY + baseTop + pieHeight / 2 + depth);
                                    outline.drawLine(target, left + offsetX + diameter, offsetY + baseTop + pieHeight / 2, left + offsetX + diameter, offsetY + baseTop + pieHeight / 2 + depth);
                                }
                                double end = 0.01745277777777778D * (startAngles[slice] + sweepAngles[slice]);
                                double sin = Math.sin(end);
                                double cos = Math.cos(end);
                                int dy = (int)(sin * (double)(diameter / 2));
                                int dx = (int)(cos * (double)(diameter / 2));
                                // A spoke runs from the center to the slice's end angle and is
                                // drawn only on a flat pie.
                                int spokeY = dy * -1;
                                if(showSpokes && !showDepth)
                                    outline.drawLine(target, centerX, centerY, centerX - dx, centerY + spokeY);
                            }
                            if(pass == 2) {
                                layer = depth - 1;
                                // Hit area of the slice: center and four points along its arc
                                Polygon polygon = (Polygon)data.annotations.elementAt(slice);
                                // Each slice gets exactly five points, in the order center, end,
                                // two-thirds, one-third, start, all on the possibly half-height
                                // ellipse and moved with any explode shift.
                                polygon.addPoint(centerX + shiftX, offsetY + baseTop + pieHeight / 2 + shiftY);
                                double end = (startAngles[slice] + sweepAngles[slice]) * 0.01745277777777778D;
                                double sin = Math.sin(end);
                                double cos = Math.cos(end);
                                int dy = (int)(sin * (double)(pieHeight / 2));
                                int dx = (int)(cos * (double)(diameter / 2));
                                dy *= -1;
                                polygon.addPoint(centerX - dx + shiftX, dy + (offsetY + baseTop + pieHeight / 2) + shiftY);
                                double arcPoint = (startAngles[slice] + sweepAngles[slice] * 2D / 3D) * 0.01745277777777778D;
                                sin = Math.sin(arcPoint);
                                cos = Math.cos(arcPoint);
                                dy = (int)(sin * (double)(pieHeight / 2));
                                dx = (int)(cos * (double)(diameter / 2));
                                dy *= -1;
                                polygon.addPoint(centerX - dx + shiftX, dy + (offsetY + baseTop + pieHeight / 2) + shiftY);
                                arcPoint = (startAngles[slice] + sweepAngles[slice] / 3D) * 0.01745277777777778D;
                                sin = Math.sin(arcPoint);
                                cos = Math.cos(arcPoint);
                                dy = (int)(sin * (double)(pieHeight / 2));
                                dx = (int)(cos * (double)(diameter / 2));
                                dy *= -1;
                                polygon.addPoint(centerX - dx + shiftX, dy + (offsetY + baseTop + pieHeight / 2) + shiftY);
                                double start = startAngles[slice] * 0.01745277777777778D;
                                sin = Math.sin(start);
                                cos = Math.cos(start);
                                dy = (int)(sin * (double)(pieHeight / 2));
                                dx = (int)(cos * (double)(diameter / 2));
                                dy *= -1;
                                polygon.addPoint(centerX - dx + shiftX, dy + (offsetY + baseTop + pieHeight / 2) + shiftY);
                            }
                            if(series.labelFont != null && pass == 2) {
                                target.setColor(series.labelColor);
                                target.setFont(series.labelFont);
                                // An empty formatted number is shown as 0, and the percent text
                                // gets a space and a percent sign appended.
                                String percentText = series.formatValue(new Double(percents[slice]));
                                if(percentText.compareTo("") == 0)
                                    percentText = "0";
                                percentText = (new StringBuilder()).append(percentText).append(" %").toString();
                                String valueText = series.formatValue(new Double(value));
                                if(valueText.compareTo("") == 0)
                                    valueText = "0";
                                String labelText = valueText;
                                // The label is the value unless showPercent is set; a non-empty
                                // labelFormat overrides both, with each placeholder replaced only
                                // at its first occurrence and #LABEL# filled in only when
                                // labelTexts has an entry for the slice.
                                if(series.showPercent)
                                    labelText = percentText;
                                if(labelFormat.length() > 0) {
                                    labelText = replace(labelFormat, "#PERCENTAGE#", percentText);
                                    labelText = replace(labelText, "#VALUE#", valueText);
                                    if(series.labelTexts.size() > slice)
                                        labelText = replace(labelText, "#LABEL#", (String)series.labelTexts.elementAt(slice));
                                }
                                // customLabel replaces the text for every slice and a customLabels
                                // entry replaces it for its own slice, but labelText is still what
                                // drawLabel hands to LayoutBox.
                                String displayText = labelText;
                                if(series.customLabel.length() > 0)
                                    displayText = series.customLabel;
                                if(series.customLabels != null && series.customLabels.length > slice)
                                    displayText = series.customLabels[slice];
                                double middle = (startAngles[slice] + sweepAngles[slice] / 2D) * 0.01745277777777778D;
                                double sin = Math.sin(middle);
                                double cos = Math.cos(middle);
                                // labelScale places the label point along the middle angle as a
                                // multiple of the radius.
                                int dy = (int)((double)(pieHeight / 2) * sin * series.labelScale);
                                int dx = (int)((double)(diameter / 2) * cos * series.labelScale);
                                int labelX = dx * -1;
                                int labelY = dy * -1;
                                // Where cos is positive the point lies toward smaller x, so the
                                // label starts its width plus 5 before the point (45 before for a
                                // text 40 wide); otherwise it starts 5 after. Positive sin moves
                                // labelY 5 up; otherwise it moves one font height plus 5 down.
                                int textOffsetX = 5;
                                if(cos > (double)0)
                                    textOffsetX = -(5 + maxTextWidth(target, displayText));
                                int textOffsetY = target.getFontHeight() + 5;
                                if(sin > (double)0)
                                    textOffsetY = -5;
                                // With depth the label is placed around the center of the squashed
                                // ellipse and follows the explode shift; a flat pie uses centerY
                                // and ignores the shift.
                                if(showDepth) {
                                    labelY = (baseTop + offsetY) + pieHeight / 2 + shiftY + labelY + textOffsetY;
                                    labelX = centerX + shiftX + labelX + textOffsetX;
                                } else {
                                    labelY = centerY + labelY + textOffsetY;
                                    labelX = centerX + labelX + textOffsetX;
                                }
                                double middleAngle = startAngles[slice] + sweepAngles[slice] / 2D;
                                double middleRadians = 0.01745277777777778D * middleAngle;
                                double middleSin = Math.sin(middleRadians);
                                double middleCos = Math.cos(middleRadians);
                                // anchorX and anchorY are the point on the pie's edge at the
                                // middle angle, moved with the slice; the leader line runs to it.
                                int edgeY = (int)(middleSin * (double)(pieHeight / 2));
                                int edgeX = (int)(middleCos * (double)(diameter / 2)) * -1;
                                int anchorX = edgeX + centerX + shiftX;
                                int anchorY = offsetY + baseTop + pieHeight / 2 + edgeY * -1 + shiftY;
                                if(leaderLine != null) {
                                    // The leader line ends at the label side that faces the slice
                                    int textWidth = target.measureText(displayText);
                                    int fontHeight = target.getFontHeight();
                                    int startX;
                                    int startY;
                                    int endX;
                                    int endY;
                                    // Each angle range puts the line's start next to the label
                                    // side facing the pie: the left end for 135 to 225, below for
                                    // 45 to 135, the right end up to 45 or from 315, and above the
                                    // text for 225 to 315. At shared boundaries the later test
                                    // wins, so 135 uses the below rule and 45 the right-end rule.
                                    if(middleAngle <= 225D && middleAngle >= 135D) {
                                        startX = labelX - 10;
                                        endX = labelX - 1;
                                        endY = labelY;
                                        startY = labelY;
                                    } else {
                                        endY = labelY;
                                        endX = labelX;
                                        startY = labelY;
                                        startX = labelX;
                                    }
                                    if(middleAngle >= 45D && middleAngle <= 135D) {
                                        startX = labelX + textWidth / 2;
                                        startY = labelY + 10;
                                        endX = labelX + textWidth / 2;
                                        endY = labelY + 2;
                                    }
                                    if(middleAngle <= 45D || middleAngle >= 315D) {
                                        startX = labelX + textWidth + 10;
                                        endX = labelX + textWidth;
                                        endY = labelY;
                                        startY = labelY;
                                    }
                                    if(middleAngle >= 225D && middleAngle <= 315D) {
                                        startX = labelX + textWidth / 2;
                                        startY = labelY - fontHeight - 10;
                                        endX = labelX + textWidth / 2;
                                        endY = labelY - fontHeight - 2;
                                    }
                                    // Two segments: one from the start point to the anchor on the
                                    // pie, and a short stub from the start to the label's edge.
                                    leaderLine.drawLine(target, startX, startY, anchorX, anchorY);
                                    leaderLine.drawLine(target, startX, startY, endX, endY);
                                }
                                // Each slice's label is placed against the labels of slices drawn
                                // earlier for this series.
                                drawLabel(target, displayText, labelText, labelX, labelY);
                            }
                        }

                    }
                }

            }

        }
    }
}
