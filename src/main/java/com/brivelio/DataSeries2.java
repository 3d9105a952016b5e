package com.brivelio;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * A DataSeries contains a list of points that represent a data series.
 */
public class DataSeries2
{
	/**
	 * x and y are parallel vectors. addPoint appends to both, so size() can count xValues alone.
	 * Vector(0, 5) starts empty and grows by 5.
	 */
	Vector xValues = new Vector(0, 5);
	Vector yValues = new Vector(0, 5);
	public Vector annotations = new Vector(0, 5);
	public String name = "";
	public String numberPattern = "######.##";
	public String prefix = "";
	public boolean hidden = false;
	public double missingValue = -9;
	public Axis xAxis = null;
	public Axis yAxis = null;
	public String[] xTickLabels = new String[0];
	public String[] yTickLabels = new String[0];
	public String[] labels;
	public String labelTemplate = "";
	public String[] tips;
	public String[] links;

	public DataSeries2()
	{
	}

	/**
	 * Use this constructor when you only have Y values. The X values are the
	 * indices, starting at 0 and counting up.
	 * 
	 * @param yData
	 *            The vector of Y values
	 */
	public DataSeries2(double yData[])
	{
		// A null array leaves the series empty.
		if (yData != null)
		{
			for (int i = 0; i < yData.length; i++)
			{
				addPoint(new Double(i), new Double(yData[i]));
			}
		}
	}

	/**
	 * Use this constructor when you only have Y values. The X values are the
	 * indices, starting at offset
	 * 
	 * @param yData
	 *            The vector of Y values
	 * @param offset
	 *            The base for the X values.
	 */
	public DataSeries2(double yData[], int offset)
	{
		for (int i = 0; i < yData.length; i++)
		{
			addPoint(new Double(offset + i), new Double(yData[i]));
		}
	}

	/**
	 * This constructor creates a DataSeries where the X and Y values are given.
	 * 
	 * @param xData
	 *            The X values
	 * @param yData
	 *            The Y values
	 */
	public DataSeries2(double[] xData, double yData[])
	{
		// The loop runs over xData, so yData must be at least as long. Extra y values are ignored.
		for (int i = 0; i < xData.length; i++)
		{
			addPoint(new Double(xData[i]), new Double(yData[i]));
		}
	}

	/**
	 * Use this constructor when you only have Y values. The X values are the
	 * indices, starting at 0 and counting up.
	 * 
	 * @param yData
	 *            The vector of Y values
	 */
	public DataSeries2(Double yData[])
	{
		if (yData != null)
		{
			for (int i = 0; i < yData.length; i++)
			{
				addPoint(new Double(i), yData[i]);
			}
		}
	}

	/**
	 * Use this constructor when you only have Y values. The X values are the
	 * indices, starting at offset
	 * 
	 * @param yData
	 *            The vector of Y values
	 * @param offset
	 *            The base for the X values.
	 */
	public DataSeries2(Double yData[], int offset)
	{
		for (int i = 0; i < yData.length; i++)
		{
			addPoint(new Double(offset + i), yData[i]);
		}
	}

	/**
	 * This constructor creates a DataSeries where the X and Y values are given.
	 * 
	 * @param xData
	 *            The X values
	 * @param yData
	 *            The Y values
	 */
	public DataSeries2(Double[] xData, Double yData[])
	{
		// The loop runs over xData, so yData must be at least as long. Extra y values are ignored.
		for (int i = 0; i < xData.length; i++)
		{
			addPoint(xData[i], yData[i]);
		}
	}

	/**
	 * This method allows to add a point into the series
	 */
	public void addPoint(Object x, Object y)
	{
		xValues.addElement(x);
		yValues.addElement(y);
	}

	/**
	 * Retrieves the number of points currently stored in this series
	 */
	public int size()
	{
		return xValues.size();
	}

	/**
	 * Modifies the X data stored in the series. Values beyond the number of
	 * stored Xs are ignored
	 */
	public void setXValues(double data[])
	{
		for (int i = 0; i < data.length; i++)
		{
			// Unlike setX, this replaces elements in place in the existing vector.
			if (i < xValues.size())
			{
				xValues.setElementAt(new Double(data[i]), i);
			}
		}
	}

	/**
	 * Simple accessor method to retrieve the X element in the given position
	 */
	public Object getX(int position)
	{
		return xValues.elementAt(position);
	}

	/**
	 * Simple accessor method to retrieve the Y element in the given position
	 */
	public Object getY(int position)
	{
		return yValues.elementAt(position);
	}

	/**
	 * Modifies the y value stored inside the internal array
	 */
	public void setY(int position, double value)
	{
		// Avoid some boundaries
		if (position < yValues.size())
		{
			// Builds a new Vector rather than editing in place, so a reference to the old yValues
			// keeps the previous values. A negative position copies the vector unchanged.
			Vector vd = new Vector();
			for (int i = 0; i < yValues.size(); i++)
			{
				if (position == i)
				{
					vd.addElement(new Double(value));
				}
				else
				{
					vd.addElement(yValues.elementAt(i));
				}
			}
			yValues = vd;
		}
	}

	/**
	 * Modifies the x value stored inside the internal array
	 */
	public void setX(int position, double value)
	{
		// Avoid some boundaries
		if (position < xValues.size())
		{
			// As in setY, a new Vector replaces xValues, and a negative position copies it
			// unchanged.
			Vector vd = new Vector();
			for (int i = 0; i < xValues.size(); i++)
			{
				if (position == i)
				{
					vd.addElement(new Double(value));
				}
				else
				{
					vd.addElement(xValues.elementAt(i));
				}
			}
			xValues = vd;
		}
	}

	/**
	 * Modifies the x and y value stored inside the internal array
	 */
	public void setPoint(int position, double x, double y)
	{
		// Each axis is checked only against its own size.
		setX(position, x);
		setY(position, y);
	}

	protected String formatValue(Double value)
	{
		String result;

		// An empty pattern falls back to Double.toString.
		if (numberPattern.compareTo("") == 0)
		{
			result = value.toString();
		}
		else
		{

			DecimalFormat formatter;
			if (Chart.language == null)
			{
				formatter = new DecimalFormat(numberPattern);
			}
			else
			{
				formatter = (DecimalFormat) NumberFormat
						.getNumberInstance(new Locale(Chart.language, ""));
				formatter.applyPattern(numberPattern);
			}

			result = formatter.format(value.doubleValue());
		}

		return result;
	}
}
