package com.brivelio;

/**
 * A logarithmic axis: pixels are proportional to the logarithm of the value, so each power of
 * base takes the same length. Values at or below 0 have no logarithm and go to the axis start.
 */
public class LogAxis extends LinearAxis
{
    /** The logarithm base; ticks on a log axis fall on its powers */
    public int base = 2;

    public LogAxis()
    {
        logScale = true;
    }

    public double log(double value)
    {
        return Math.log(value) / Math.log(base);
    }

    /**
     * maxValue (the low end) maps to pixelStart and minValue (the high end) to pixelEnd, as in
     * LinearAxis.
     */
    @Override
    public int toPixel(double value)
    {
        int rtn = 0;
        if (value > 0 && maxValue > 0 && minValue > maxValue)
            rtn = (int)((pixelEnd - pixelStart) * (log(value) - log(maxValue)) / (log(minValue) - log(maxValue)));
        return (inverted == false) ? rtn + pixelStart : (pixelHeight - pixelStart) - rtn + pixelStart;
    }

    @Override
    public double toValue(int pixel)
    {
        if (inverted == false)
            pixel -= pixelStart;
        else
            pixel = pixelHeight - pixel;
        double exponent = log(maxValue) + (double) pixel * (log(minValue) - log(maxValue)) / (pixelEnd - pixelStart);
        return Math.pow(base, exponent);
    }
}
