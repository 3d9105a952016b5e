package com.brivelio;

import com.brivelio.draw.DrawTarget;

/**
 * A dashed line drawn either horizontal or vertically on a plot
 *
 * Reference lines always cover the entire plot area and go the full width or
 * height of the plot.
 */
public class ReferenceLine
{
    /**
     * For upper and lowerValue
     */
    public static int UNSET = -1;

    /**
     * Defines whether or not an upper/lower value an actual value or a percent
     */
    public int
            valueType = 0,
            percentType = 0;

    /**
     * Either the upper or lower value where the line should run. For horizontal lines,
     * thats is upper or lower, for vertical lines its left or right.
     */
    public double lowerValue = UNSET;

    /**
     * Bar fill style
     */
    public Brush band;

    /**
     * Style the line should be drawn with.
     */
    public LineStyle lineStyle = null;

    /**
     * Either the upper or lower value where the line should run. For horizontal lines,
     * thats is upper or lower, for vertical lines its left or right.
     */
    public double upperValue = UNSET;

    /**
     * Text to draw on top of the line
     */
    public String label = "";

    /**
     * Whether to draw the line vertically or horizontal.
     */
    public boolean horizontal = false;

    /**
     * Whether to draw the line
     */
    public boolean visible = true;

    /**
     * Chart used when laying out the label
     */
    protected Chart labelFont = null;

    /**
     * Number of pixels to go in on the sides
     */
    protected int padding = 0;


    /**
     * Create a reference line
     */
    public ReferenceLine(double lowerValue, double upperValue, int lowerValueType,
            int upperValueType)
    {
        // valueType applies to lowerValue and percentType to upperValue. In each, 1 marks a
        // percent and 0 a plain value.
        this.valueType = lowerValueType;
        this.percentType = upperValueType;
        this.lowerValue = lowerValue;
        this.upperValue = upperValue;
    }


    /**
     * Parses a reference line from a semicolon separated string
     */
    public static ReferenceLine parse(String data)
        {
            // Fields in order: lower;upper;style;fill;label;horizontal;visible. Trailing fields
            // may be left out.
            ReferenceLine rf = null;
            int valueType = 0;
            int percentType = 0;
            if (data.length() == 0)
                return null;

            String[] parts = ChartConfig.split(data, ";");

            double lowerValue = UNSET;
            double upperValue = UNSET;

            try
            {

                // process the lower value
                if (parts.length > 0)
                {
                    // A trailing "%" marks a percent. An unparsable number before the "%" reaches
                    // the outer catch, and the whole line is rejected with null.
                    if (parts[0].endsWith("%"))
                    {
                        valueType = 1; // percent type

                        String numberPart = parts[0].substring(0, parts[0].length()-1);
                        lowerValue = new Double(numberPart).doubleValue();
                    }else{
                        // A plain value that is not a number is ignored, and the bound stays
                        // UNSET.
                        try {
                            valueType = 0;
                            lowerValue = new Double(parts[0]).doubleValue();
                        } catch (Exception e) {
                            // this happens for something that is not actually a number
                        }
                    }
                }

                // process the upper value
                if (parts.length > 1)
                {
                    if (parts[1].endsWith("%"))
                    {
                        percentType = 1; // percent type

                        String numberPart = parts[1].substring(0, parts[1].length()-1);
                        upperValue = new Double(numberPart).doubleValue();
                    }else{
                        try
                        {
                            percentType = 0;
                            upperValue = new Double(parts[1]).doubleValue();
                        } catch ( Exception e ) {
                            // this happens for something that is not actually a number
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // setup the ref line
            rf = new ReferenceLine(lowerValue, upperValue, valueType, percentType);

            // parse the remaing parts
            if (parts.length > 2)
                rf.lineStyle = ChartConfig.parseStyle(parts[2]);

            if (parts.length > 3)
                rf.band = ChartConfig.parseFill(parts[3]);

            if (parts.length > 4)
                rf.label = parts[4];

            if (parts.length > 5)
                rf.horizontal = ChartConfig.parseBoolean(parts[5], false);

            if (parts.length > 6)
                rf.visible = ChartConfig.parseBoolean(parts[6], true);
            return rf;
        }


    /**
     * Draws the ref line within the painter
     */
    protected void draw(DrawTarget target, Axis horizontal, Axis vertical)
    {
        // get the information about the axis
        Axis block = (this.horizontal) ? horizontal : vertical;
        // These locals hold pixel positions and shadow the data-value fields of the same name.
        // They stay 0 when a bound is UNSET.
        int lowerValue = UNSET, upperValue = UNSET; // upper and lower values to draw

        // A real value of -1 equals UNSET and is treated as unset.
        if (this.lowerValue != UNSET)
        {

            // translate the values into pixel coordinates
            if (valueType == 1)
            {
                double pixelPercent = this.lowerValue;

                // reverse values
                pixelPercent = (block.scale.minValue -
                        block.scale.maxValue) * pixelPercent / 100d;

                // now convert
                lowerValue = block.scale.toPixel(pixelPercent);
            }

            // straight up value... might not be within range.. clip if needed
            else
            {
                // Clamping works on a copy, so the configured value is kept for later
                // draws.
                double value = this.lowerValue;
                if (value < block.scale.maxValue)
                    value = block.scale.maxValue;

                if (value > block.scale.minValue)
                    value = block.scale.minValue;

                lowerValue = block.scale.toPixel(value);
            }
        }

        if (this.upperValue != UNSET)
        {
            // translate the values into pixel coordinates
            if (percentType == 1)
            {
                double pixelPercent = this.upperValue;

                // reverse values
                pixelPercent = (block.scale.minValue - block.scale.maxValue) *
                        pixelPercent / 100d;

                // now convert
                upperValue = block.scale.toPixel(pixelPercent);
            }

            // straight up value... might not be within range.. clip if needed
            else
            {
                double value = this.upperValue;
                if (value < block.scale.maxValue)
                    value = block.scale.maxValue;

                if (value > block.scale.minValue)
                    value = block.scale.minValue;

                upperValue = block.scale.toPixel(value);
            }
        }

        // fill on the outside of the chart
        // ie do not over write inside the chart
        if (this.horizontal)
        {
            // The line spans from vertical.top to vertical.top + vertical.right. Pixel values from
            // the axis are used as x positions.
            int
                    bottom = vertical.top,
                    top = vertical.top + vertical.right;

            // fill in band
            if (band != null && upperValue >= 0 && lowerValue >= 0)
            {
                int BOTTOM, TOP;

                // TOP is set to the smaller of the two span ends and BOTTOM to the larger.
                if (top < bottom)
                {
                    BOTTOM = bottom;
                    TOP = top;
                } else {
                    BOTTOM = top;
                    TOP = bottom;
                }

                // _top is the larger of the two pixel positions and _bottom the smaller.
                int
                        _top = (upperValue < lowerValue) ? lowerValue : upperValue,
                        _bottom = (upperValue < lowerValue) ? upperValue : lowerValue;

                band.drawBounds(target, _bottom + padding,
                    TOP - padding,
                    padding + _top,
                    BOTTOM - padding);
            }

            // draw top and bottom line
            if (lineStyle != null && lowerValue >= 0)
                lineStyle.drawLine(target, lowerValue + padding, bottom - padding,
                    lowerValue + padding, top-padding);

            if (lineStyle != null && upperValue >= 0)
                lineStyle.drawLine(target, upperValue+padding, bottom - padding,
                    upperValue+padding, top-padding);

            // draw off far right side of last line
            if (label.length() > 0)
            {
                // The leading space keeps the label text off the line.
                LayoutBox layout = new LayoutBox(" " + label, "", false, false);
                layout.setup(target, this.labelFont);
                layout.drawAt(target, lowerValue + padding, top-padding, -1, -1);
            }
        } else {
            // Here the span runs from horizontal.left to horizontal.left + horizontal.bottom, and
            // pixel values are used as y positions.
            int
                    bottom = horizontal.left,
                    top = horizontal.left + horizontal.bottom;

            // fill in band
            if (band != null && upperValue >= 0 && lowerValue >= 0)
            {
                int BOTTOM, TOP;

                if (top < bottom)
                {
                    BOTTOM = bottom;
                    TOP = top;
                } else {
                    BOTTOM = top;
                    TOP = bottom;
                }

                int
                        _top = (upperValue < lowerValue) ? lowerValue : upperValue,
                        _bottom = (upperValue < lowerValue) ? upperValue : lowerValue;

                band.drawBounds(target, TOP + padding,
                    _bottom - padding, BOTTOM + padding,
                    _top - padding);
            }

            // draw top and bottom line
            if (lineStyle != null && lowerValue >= 0)
                lineStyle.drawLine(target, bottom+padding, lowerValue-padding,
                        top+padding, lowerValue-padding);

            if (lineStyle != null && upperValue >= 0)
                lineStyle.drawLine(target,
                    bottom+padding, upperValue-padding,
                    top+padding, upperValue-padding);

            // draw off far right side of last line
            if (label.length() > 0)
            {
                LayoutBox layout = new LayoutBox(" " + label, "", false, false);
                layout.setup(target, this.labelFont);
                layout.drawAt(target, top + padding, lowerValue - padding, -1, -1);
            }
        }
    }
}
