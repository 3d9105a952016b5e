/*
 * Describes a chart line's color, width and dash style, and draws lines, polylines, polygons,
 * boxes and curves with it. Every draw method either calls applyTo itself or goes through
 * drawLine, which does. applyTo pushes color, width and style into the DrawTarget before the
 * target primitive runs, so the target's state reflects the last LineStyle used. parse builds an
 * instance from split text fields.
 */
package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawTarget;

/**
 * This class represents the style used by a line
 */
public class LineStyle
{

	/**
	 * These values are numbered differently from DrawTarget's LINE_* constants (DASHED is 2 here
	 * but LINE_DASHED is 3 there), so applyTo translates rather than passes them through.
	 */
	public final static int SOLID = 1;
	public final static int DASHED = 2;
	public final static int DOTS = 3;

	public float scale = 1.0f;

	int style;

	float width;
	Color2 color;

	public LineStyle (float width, Color2 color, int style)
	{
		super ();
		this.style = style;
		this.width = width;
		this.color = color;
	}

	public LineStyle (float width, Color2 color, int style, float scale)
	{
		this (width, color, style);
		this.scale = scale;
	}

	/**
	 * Reads width, color and style name from fields 0 to 2 and an optional scale from field 3, and
	 * returns null for fewer than three fields. An unparsable width falls back to 0.2, and any
	 * style name other than DASHED or DOTS means SOLID. An unparsable scale makes the method
	 * return null.
	 */
	public static LineStyle parse (String pars)
	{
		LineStyle ls = null;
		String ar[] = ChartConfig.splitPipe (pars);
		if (ar == null)
			return null;
		if (ar.length < 3)
			return null;
		float w = 0.2f;
		try
		{
			w = new Float (ar[0]).floatValue ();
		}
		catch (Exception ex)
		{
		}
		int style = SOLID;
		if (ar[2].compareTo ("DASHED") == 0)
			style = DASHED;
		if (ar[2].compareTo ("DOTS") == 0)
			style = DOTS;
		Color2 c = ChartConfig.parseColor (ar[1]);
		try
		{
			if (ar.length <= 3)
				return new LineStyle (w, c, style);
			return new LineStyle (w, c, style, new Float (ar[3]).floatValue ());
		}
		catch (Exception ex)
		{
		}
		return ls;
	}

	/**
	 * @param style the style to set
	 */
	public void setStyle (int style)
	{
		this.style = style;
	}

	/**
	 * @return the style
	 */
	public int getStyle ()
	{
		return style;
	}

	/**
	 * @return the color
	 */
	public Color2 getColor ()
	{
		return color;
	}

	/**
	 * @param color the color to set
	 */
	public void setColor (Color2 color)
	{
		this.color = color;
	}

	/**
	 * @return the width
	 */
	public float getWidth ()
	{
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth (float width)
	{
		this.width = width;
	}

	public void drawCurve (DrawTarget c, int cx1, int cy1, int cx2, int cy2,
			int x2, int y2)
	{
		applyTo (c);
		c.drawCurve (cx1, cy1, cx2, cy2, x2, y2);
	}

	public void drawPolygon (DrawTarget c, int xPoints[], int yPoints[],
			int size)
	{
		int i = 1;
		while (i < size)
		{
			drawLine (c, xPoints[i - 1], yPoints[i - 1], xPoints[i], yPoints[i]);
			i++;
		}
		// Closing edge from the last point back to the first, so size must be at least 1.
		drawLine (c, xPoints[0], yPoints[0], xPoints[size - 1],
				yPoints[size - 1]);
	}

	public void drawPolyline (DrawTarget c, int xPoints[], int yPoints[],
			int size)
	{
		int i = 1;
		while (i < size)
		{
			drawLine (c, xPoints[i - 1], yPoints[i - 1], xPoints[i], yPoints[i]);
			i++;
		}
	}

	public void drawFramedBox (DrawTarget c, int x1, int y1, int x2, int y2)
	{
		// Normalizes the corners to a top-left origin and a positive size. For x1=10 and x2=4, w
		// becomes 6 and the origin stays 4. For x1=4 and x2=10, w is 6 and x2 is reset to 4.
		int w = x2 - x1;
		int h = y2 - y1;
		if (w < 0)
			w = w * -1;
		else
			x2 = x1;
		if (h < 0)
			h = h * -1;
		else
			y2 = y1;
		applyTo (c);
		c.drawFramedBox (x2, y2, w, h);
	}

	public void drawBox (DrawTarget c, int x1, int y1, int x2, int y2)
	{
		// Uses the same corner normalization as drawFramedBox.
		int w = x2 - x1;
		int h = y2 - y1;
		if (w < 0)
			w = w * -1;
		else
			x2 = x1;
		if (h < 0)
			h = h * -1;
		else
			y2 = y1;
		applyTo (c);
		c.drawBox (x2, y2, w, h);
	}

	public void drawLine (DrawTarget c, int x1, int y1, int x2, int y2)
	{
		applyTo (c);
		c.drawStyledLine (x1, y1, x2, y2);
	}

	/**
	 * Applies color, width and line style to the target
	 */
	protected void applyTo (DrawTarget c)
	{
		c.setColor (color);
		// Truncates the float width. A positive width under 1, such as the 0.2 default from parse,
		// becomes 1 so thin lines still show.
		int w = (int) width;
		if (w == 0 && width > 0)
			w = 1;
		c.setLineWidth (w);
		// Resets the style to solid first so a previous dashed or dotted setting never carries
		// over.
		c.setLineStyle (DrawTarget.LINE_SOLID);
		if (style == DASHED)
			c.setLineStyle (DrawTarget.LINE_DASHED);
		if (style == DOTS)
			c.setLineStyle (DrawTarget.LINE_DOTS);
	}

}
