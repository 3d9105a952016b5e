/*
 * Pairs each value with the brush at the same index as a series, with a default black stroke and
 * an opacity setting.
 */
package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;

public class Outline extends Series
{
	public LineStyle stroke = new LineStyle(4.0F,
			DrawFactory.createColorFromObject(Color2.BLACK), 1);
	public int opacity = 80;

	public Outline(double values[], Brush[] fills)
	{
		int i;
		for (i = 0; i < values.length; i++)
		{
			// Fills must have at least as many entries as values, or this throws
			// ArrayIndexOutOfBoundsException.
			addPoint(values[i], fills[i]);
		}
	}
}
