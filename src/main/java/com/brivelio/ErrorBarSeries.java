package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import java.util.Vector;

/**
 * A line series with an upper and a lower value at each point (error bars, high-low), and for
 * open-high-low-close data a close value (the series values are the opens). radial draws each
 * point as a circle whose radius is its upper value.
 */
public class ErrorBarSeries extends LineSeries
{
	public Vector upperValues = new Vector(0, 5);
	public Vector lowerValues = new Vector(0, 5);
	public Vector closeValues = new Vector(0, 5);
	public LineStyle errorLine;
	public boolean showCaps = false;
	public int barWidth = 7;
	public Color2 riseColor = DrawFactory.createColorFromObject(Color2.GREEN);
	public Color2 fallColor = DrawFactory.createColorFromObject(Color2.RED);
	public boolean radial = false;
	public boolean filled = false;

	public ErrorBarSeries(Double[] yVals, LineStyle pen)
	{
		super(yVals, pen);
		errorLine = pen != null ? pen : new LineStyle(0.2f, DrawFactory.createColorFromObject(Color2.DEFAULT), LineStyle.SOLID);
	}

	public ErrorBarSeries(Double[] opens, double[] closes, double[] highs, double[] lows, LineStyle pen)
	{
		this(opens, pen);
		setLimits(highs, lows);
		for (int i = 0; i < size(); i++)
			closeValues.addElement(new Double(closes != null && closes.length > i ? closes[i] : valueAt(i)));
	}

	/**
	 * One upper and one lower value per point; a missing one (lower null or short) is the point's
	 * own value.
	 */
	public void setLimits(double[] upper, double[] lower)
	{
		upperValues.removeAllElements();
		lowerValues.removeAllElements();
		for (int i = 0; i < size(); i++)
		{
			upperValues.addElement(new Double(upper != null && upper.length > i ? upper[i] : valueAt(i)));
			lowerValues.addElement(new Double(lower != null && lower.length > i ? lower[i] : valueAt(i)));
		}
	}

	private double valueAt(int i)
	{
		return getY(i) == null ? 0 : ((Double) getY(i)).doubleValue();
	}
}
