package com.brivelio;

/**
 * Describes a vertical or horizontal axis
 * Helps to convert from pixel value to number value
 *
 */
public class LinearAxis
{
    /** The first pixel it can draw */
    public int pixelStart;
    public int pixelEnd;
    public int pixelHeight;


    /**
     * True/false flag for log scale columns/axis
     */
    public boolean logScale = false;
    
    
    /** use for only integers on scale */
    public boolean integerOnly = false;

    /** All of the possible tick mark values for the axis */
    public double tickValues[] =  new double[]
    {
        -1000000, -500000, -100000, -50000, -10000, -5000, -1000, -500, -250,
        -100, -50, -35, -5, -1, -0.5, -0.1,
        0,
        0.1, 0.5, 1, 5, 10, 25, 50, 100, 250,  500, 1000,
        5000, 10000, 50000, 100000, 500000, 1000000
    };

    /** Minimum value for axis, overrides whatever max we were going to find */
    public double minValue = -99999;

    /** Maximum value to adjust axis by, overrides whatever max we were goint to find */
    public double maxValue = 99999;

    /** Set this to true if you want to REVERSE draw the axis... ie top to bottom */
    public boolean inverted = false;

    /** Keep the data's top (exactMax) or bottom (exactMin) as the axis end instead of rounding it to a tick */
    public boolean exactMax = false;
    public boolean exactMin = false;



    /**
     * Creates an axis with the default range.
     */
    public LinearAxis()
    {
    }


    /**
     * Creates an axis with the given range
     */
    public LinearAxis(int min, int max)
    {
        minValue = min;
        maxValue = max;
    }


    /**
     * Converts from a double value to an pixel coordinate
     */
    public int toPixel(double valueInt)
    {
        // maxValue maps to pixelStart and minValue to pixelEnd.
        double diff = minValue-maxValue;

        // check for view above or beblow valueInt
        if (maxValue < 0 && minValue < 0)
            diff = (maxValue - minValue) * -1;

        // With min 0, max 100, pixelStart 10 and pixelEnd 210, a value of 25 gives rtn 150 and
        // pixel 160.
        int rtn = (int)((pixelEnd-pixelStart) * (valueInt - maxValue) / diff);
        // When inverted, the offset is measured back from pixelHeight instead of forward from
        // pixelStart.
        return (inverted == false) ? rtn+pixelStart :
            (pixelHeight - pixelStart) - rtn + pixelStart;
    }


    /**
     * Converts from a pixel coordinate to a double value
     */
    public double toValue(int pixel)
    {
        // subtract total bar offset, if needed
        // then divide and convert to value
        if (inverted == false)
            pixel -= pixelStart;
        else
            pixel = pixelHeight - pixel;
        double diff = minValue-maxValue;

        // check for view above or beblow valueInt
        if (maxValue < 0 && minValue < 0)
            diff = (maxValue - minValue) * -1;
        // This inverts toPixel when not inverted: pixel 160 with start 10 gives 150, and 100 + 150
        // * -100 / 200 = 25.
        double differenve = (maxValue + (double) pixel * diff / (pixelEnd-pixelStart));
        return differenve;
    }
}
