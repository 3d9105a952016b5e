package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * An axis of the chart: its scale, ticks, grid, labels and target-zone markers, and the secondary
 * axes chained to it. Orientation 0 is the x axis, 1 a y axis. As in the other areas, bottom holds
 * the width and right the height; Chart sets the area and the scale's pixel range.
 */
public class Axis extends BarPadding
{
    public int orientation;
    public LinearAxis scale;

    /** Length of the axis in pixels (the plot width for x, the plot height for y) */
    public int width;
    /** Extent across the plot from the axis line, signed: bands and grid lines run base..base+offset */
    public int offset;
    public boolean labelInside = false;
    public boolean labelFlipped = false;
    /** The axis whose group this one belongs to; series of a shared group keep their own y axis */
    public Axis group = this;
    public boolean shared = false;

    public double tickInterval = 1;
    /** Every tickSpacing-th tick is a big one and carries a label */
    public int tickSpacing = 5;
    /** Tick counts between big ticks, used in turn instead of tickSpacing */
    public int[] bigTickList;
    public boolean gridEnabled = false;
    public String[] labelStrings;
    /** Wanted number of big ticks; 0 keeps tickInterval */
    public int autoTicks = 0;
    /** Candidate tick intervals for autoTicks */
    public double[] prefTickInterval;
    public boolean startWithBigTick = false;
    /** On a log scale, ticks at the powers of the base */
    public boolean logTickInterval = false;
    /** Also draw the axis line on the far side of the plot */
    public boolean closed = false;
    public boolean onTop = false;
    public boolean stackAdditional = false;
    /** Label text with #value# standing for the tick value */
    public String template = "";
    public String label = "";
    public String dateFormat = "dd-MMM-yyyy";
    public String dateStep = "d";
    public Date initialDate;
    public boolean hasFinalDate = false;
    public int tickTextLine = 1000;
    public int tickPixels = 3;
    public int bigTickPixels = 6;
    /** Zero line: 0 a line across the plot, 1 none, 2 the axis itself runs through zero */
    public int ceroMode = 0;
    public LineStyle ceroStyle = new LineStyle(0.2f, DrawFactory.createColorFromObject(Color2.GRAY), LineStyle.SOLID);
    public LineStyle style = new LineStyle(0.2f, DrawFactory.createColorFromObject(Color2.FOREGROUND), LineStyle.SOLID);
    public LineStyle gridStyle = new LineStyle(0.2f, DrawFactory.createColorFromObject(Color2.LIGHT_GRAY), LineStyle.DOTS);
    /** Fills every other band between big ticks */
    public Brush gridFill;
    /** Fills the bar drawn along the axis */
    public Brush fillStyle;
    public Color2 fontColor = DrawFactory.createColorFromObject(Color2.FOREGROUND);
    public Font font = DrawFactory.createFont("Arial", Font.STYLE_PLAIN, 10);
    public boolean integerOnly = true;
    public String labelFormat = "";
    /** Ticks point into the plot instead of away from it */
    public boolean tickAtBase = false;
    public int rotateLabels = 0;
    /** 0 a line, 1 a flat bar of barWidth along the axis, 2 a raised bar */
    public int barStyle = 0;
    public int barWidth = 6;

    /** Set once Chart has fitted the scale to tick steps */
    boolean fitted = false;
    Vector markers = new Vector(0, 1);
    Vector secondaries = new Vector(0, 1);

    public Axis(int orientation, LinearAxis scale)
    {
        this.orientation = orientation;
        this.scale = scale;
    }

    /**
     * Number of steps (step "s", "m", "h", "d", "w", "M" or "y"; default days) from initial to
     * date; with no initial date, from 1 January 1970.
     */
    public static double dateToValue(Date date, String step, Date initial)
    {
        long from = initial == null ? 0 : initial.getTime();
        return (date.getTime() - from) / unitMillis(step);
    }

    private static double unitMillis(String step)
    {
        if ("s".equals(step))
            return 1000.0;
        if ("m".equals(step))
            return 60000.0;
        if ("h".equals(step))
            return 3600000.0;
        if ("w".equals(step))
            return 7 * 86400000.0;
        if ("M".equals(step))
            return 30.4375 * 86400000.0;
        if ("y".equals(step))
            return 365.25 * 86400000.0;
        return 86400000.0;
    }

    public void addMarker(Marker m)
    {
        if (m != null)
            markers.addElement(m);
    }

    public void addSecondary(Axis axis)
    {
        axis.group = this;
        secondaries.addElement(axis);
    }

    public int size()
    {
        return secondaries.size();
    }

    public Axis getSecondary(int index)
    {
        return (Axis) secondaries.elementAt(index);
    }

    /**
     * Rounds the data range of the scale out to whole tick steps (unless exactMin/exactMax), and
     * with autoTicks picks the tick interval. Called by Chart before the pixel range is set.
     */
    public void fitScale()
    {
        LinearAxis s = scale;
        // no data: minValue (the top) is still below maxValue (the bottom)
        if (s.minValue < s.maxValue)
        {
            s.maxValue = 0;
            s.minValue = 1;
        }
        if (s.minValue == s.maxValue)
            s.minValue = s.maxValue + (s.logScale ? s.maxValue : 1);
        if (s.logScale)
        {
            if (s instanceof LogAxis)
            {
                LogAxis log = (LogAxis) s;
                if (!s.exactMin && s.maxValue > 0)
                    s.maxValue = Math.pow(log.base, Math.floor(log.log(s.maxValue)));
                if (!s.exactMax && s.minValue > 0)
                    s.minValue = Math.pow(log.base, Math.ceil(log.log(s.minValue)));
            }
            return;
        }
        if (autoTicks > 0)
            tickInterval = pickInterval((s.minValue - s.maxValue) / autoTicks) / tickSpacing;
        double step = tickInterval * tickSpacing;
        if (step <= 0)
            return;
        if (!s.exactMin)
            s.maxValue = Math.floor(s.maxValue / step + 1e-9) * step;
        if (!s.exactMax)
            s.minValue = Math.ceil(s.minValue / step - 1e-9) * step;
    }

    // the smallest preferred (or 1, 2, 5 times a power of ten) step not below wanted
    private double pickInterval(double wanted)
    {
        if (prefTickInterval != null)
        {
            for (int i = 0; i < prefTickInterval.length; i++)
                if (prefTickInterval[i] >= wanted)
                    return prefTickInterval[i];
            if (prefTickInterval.length > 0)
                return prefTickInterval[prefTickInterval.length - 1];
        }
        double power = Math.pow(10, Math.floor(Math.log10(wanted)));
        double[] factors = {1, 2, 5, 10};
        for (int i = 0; i < factors.length; i++)
            if (factors[i] * power >= wanted - 1e-9)
                return factors[i] * power;
        return 10 * power;
    }

    // tick values from the bottom of the scale to its top
    double[] tickValues()
    {
        Vector values = new Vector();
        LinearAxis s = scale;
        if (s.logScale && s instanceof LogAxis && logTickInterval)
        {
            int base = ((LogAxis) s).base;
            for (double v = s.maxValue; v <= s.minValue * (1 + 1e-9) && values.size() < 200; v *= base)
                values.addElement(new Double(v));
        }
        else if (tickInterval > 0)
        {
            int count = (int) Math.floor((s.minValue - s.maxValue) / tickInterval + 1e-9);
            for (int i = 0; i <= count && i < 2000; i++)
                values.addElement(new Double(s.maxValue + i * tickInterval));
        }
        double[] result = new double[values.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ((Double) values.elementAt(i)).doubleValue();
        return result;
    }

    // which ticks are big: from the first tick on, every tickSpacing-th (or as bigTickList says in
    // turn); on a log scale with logTickInterval, all of them
    boolean[] bigTicks(int count)
    {
        boolean[] big = new boolean[count];
        boolean list = bigTickList != null && bigTickList.length > 0;
        int listIndex = 0;
        int next = 0;
        for (int i = 0; i < count; i++)
        {
            if (i != next && !(scale.logScale && logTickInterval))
                continue;
            big[i] = true;
            int interval = list ? bigTickList[listIndex++ % bigTickList.length] : tickSpacing;
            next = i + Math.max(interval, 1);
        }
        return big;
    }

    String formatLabel(double value, int labelIndex)
    {
        if (labelStrings != null)
            return labelStrings.length > labelIndex ? labelStrings[labelIndex] : "";
        if (initialDate != null)
        {
            long millis = initialDate.getTime() + (long) (value * unitMillis(dateStep));
            return new SimpleDateFormat(dateFormat).format(new Date(millis));
        }
        if (labelFormat.length() > 0)
        {
            DecimalFormat df;
            if (Chart.language == null)
                df = new DecimalFormat(labelFormat);
            else
            {
                df = (DecimalFormat) NumberFormat.getNumberInstance(new Locale(Chart.language, ""));
                df.applyPattern(labelFormat);
            }
            return df.format(value);
        }
        if (integerOnly)
            return Long.toString(Math.round(value));
        return new DecimalFormat("0.##").format(value);
    }

    private int pixel(double value)
    {
        return scale.toPixel(value);
    }

    /**
     * Grid bands, grid lines and the zero line, drawn under the series. base is the pixel line the
     * axis is drawn on.
     */
    public void drawGrid(DrawTarget g, int base)
    {
        double[] ticks = tickValues();
        boolean[] big = bigTicks(ticks.length);
        if (gridFill != null)
        {
            int bandStart = -1;
            int band = 0;
            for (int i = 0; i < ticks.length; i++)
            {
                if (!big[i])
                    continue;
                int p = pixel(ticks[i]);
                if (bandStart >= 0 && band % 2 == 0)
                {
                    if (orientation == 0)
                        gridFill.drawBounds(g, bandStart, base, p, base + offset);
                    else
                        gridFill.drawBounds(g, base, bandStart, base + offset, p);
                }
                if (bandStart >= 0)
                    band++;
                bandStart = p;
            }
        }
        if (gridEnabled)
        {
            for (int i = 0; i < ticks.length; i++)
            {
                if (!big[i])
                    continue;
                int p = pixel(ticks[i]);
                if (orientation == 0)
                    gridStyle.drawLine(g, p, base, p, base + offset);
                else
                    gridStyle.drawLine(g, base, p, base + offset, p);
            }
        }
        if (ceroMode == 0 && !scale.logScale && scale.maxValue < 0 && scale.minValue > 0)
        {
            int p = pixel(0);
            if (orientation == 0)
                ceroStyle.drawLine(g, p, base, p, base + offset);
            else
                ceroStyle.drawLine(g, base, p, base + offset, p);
        }
        for (int i = 0; i < markers.size(); i++)
        {
            Marker m = (Marker) markers.elementAt(i);
            m.labelStyle = parentPath;
            m.draw(g, this, this, base);
        }
    }

    /**
     * The axis line (or bar), ticks and labels. base is the pixel line the axis is drawn on; the
     * labels go on the side away from the plot (direction -1 for x, and for y unless this axis is
     * on the right of the plot).
     */
    public void draw(DrawTarget g, int base, int outward)
    {
        int start = pixel(scale.maxValue);
        int end = pixel(scale.minValue);
        if (barStyle != 0)
        {
            Brush bar = fillStyle != null ? fillStyle : new Brush(DrawFactory.createColorFromObject(Color2.LIGHT_GRAY));
            int b2 = base + outward * barWidth;
            if (orientation == 0)
                bar.drawBounds(g, start, base, end, b2);
            else
                bar.drawBounds(g, base, start, b2, end);
            if (barStyle == 2)
            {
                LineStyle edge = new LineStyle(1f, bar.paint.darker(), LineStyle.SOLID);
                if (orientation == 0)
                    edge.drawLine(g, start, b2, end, b2);
                else
                    edge.drawLine(g, b2, start, b2, end);
            }
        }
        if (orientation == 0)
        {
            style.drawLine(g, start, base, end, base);
            if (closed)
                style.drawLine(g, start, base + offset, end, base + offset);
        }
        else
        {
            style.drawLine(g, base, start, base, end);
            if (closed)
                style.drawLine(g, base + offset, start, base + offset, end);
        }

        double[] ticks = tickValues();
        boolean[] big = bigTicks(ticks.length);
        int direction = tickAtBase ? -outward : outward;
        int labelIndex = 0;
        g.setFont(font);
        int fontHeight = g.getFontHeight();
        for (int i = 0; i < ticks.length; i++)
        {
            int p = pixel(ticks[i]);
            int length = big[i] ? bigTickPixels : tickPixels;
            if (orientation == 0)
                style.drawLine(g, p, base, p, base + direction * length);
            else
                style.drawLine(g, base, p, base + direction * length, p);
            if (!big[i])
                continue;
            String text = formatLabel(ticks[i], labelIndex++);
            if (text.length() == 0)
                continue;
            int gap = bigTickPixels + 2;
            if (template.length() > 0 || text.indexOf("@") >= 0)
            {
                LayoutBox box = new LayoutBox(template.length() > 0 ? template : text, text, false, false);
                box.setup(g, parentPath);
                int x = orientation == 0 ? p - box.width / 2 : (outward < 0 ? base - gap - box.width : base + gap);
                int y = orientation == 0 ? (outward < 0 ? base - gap - box.height : base + gap) : p - box.height / 2;
                box.drawAt(g, x, y, -1, -1);
                continue;
            }
            g.setFont(font);
            g.setColor(fontColor);
            int textWidth = g.measureText(text);
            if (orientation == 0)
            {
                if (rotateLabels != 0)
                    g.drawText(font, fontColor, text, rotateLabels, p - fontHeight / 2, outward < 0 ? base - gap - textWidth : base + gap, true);
                else
                    g.drawText(text, p - textWidth / 2, outward < 0 ? base - gap : base + gap + fontHeight);
            }
            else
            {
                int x = outward < 0 ? base - gap - textWidth : base + gap;
                g.drawText(text, x, p + fontHeight / 3);
            }
        }
    }
}
