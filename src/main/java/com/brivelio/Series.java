package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.Font;
import java.util.Vector;

/**
 * The values of a pie (or the needles of a gauge): point i is value i with brush i. visible is
 * false for a slice that stands apart from the others (drawn moved out of the pie).
 */
public class Series extends DataSeries2
{
	public Vector values = new Vector(0, 5);
	public Vector brushes = new Vector(0, 5);
	public Vector visible = new Vector(0, 5);
	public Vector labelTexts = new Vector(0, 5);
	public double total = 0;

	public Font labelFont = DrawFactory.createFont("Arial", Font.STYLE_PLAIN, 12);
	public Color2 labelColor = DrawFactory.createColorFromObject(Color2.FOREGROUND);
	public boolean showPercent = true;
	public String customLabel = "";
	public String[] customLabels = null;
	/** Distance of the labels from the centre, relative to the radius */
	public double labelScale = 1.0;

	public Series()
	{
	}

	/**
	 * together[i] false sets slice i apart; labels[i] is the text for #LABEL# in the label format.
	 * fills must be at least as long as the values; together and labels may be null or shorter.
	 */
	public Series(double[] values, Brush[] fills, boolean[] together, String[] labels)
	{
		for (int i = 0; i < values.length; i++)
		{
			addPoint(values[i], fills[i]);
			if (together != null && together.length > i)
				visible.setElementAt(Boolean.valueOf(together[i]), i);
		}
		if (labels != null)
		{
			for (int i = 0; i < labels.length; i++)
				labelTexts.addElement(labels[i]);
		}
	}

	public void addPoint(double value, Brush brush)
	{
		addPoint(new Double(size()), new Double(value));
		values.addElement(new Double(value));
		brushes.addElement(brush);
		visible.addElement(Boolean.TRUE);
		total += value;
	}
}
