package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.Document;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;

/**
 * A Brush represents a Color. It can be used to represent color gradients. It
 * can also be used to fill or stroke areas.
 */
public class Brush
{
	public static int NONE = 0;
	public static int HORIZONTAL = 1;
	public static int VERTICAL = 2;
	public Object data = null;
	// Scale applied to the target while drawing with this brush
	public float scale = 1;
	private Object savedScale = null;
	public Color2 topPaint = DrawFactory.createColorFromObject(Color2.WHITE);
	public Color2 bottomPaint = DrawFactory.createColorFromObject(Color2.GRAY);
	public int gradientMode = NONE;
	public boolean antialias = false;
	public Document clip = null;
	Color2 paint;

	/**
	 * Creates a new Brush set to a solid color.
	 * 
	 * @param paint
	 *            the color of the brush
	 */
	public Brush(Color2 paint)
	{
		this.paint = paint;
	}

	/**
	 * Creates a new Brush set to a solid color with the given scale.
	 * 
	 * @param paint
	 *            the color of the brush
	 * @param scale
	 *            the scale applied while drawing
	 */
	public Brush(Color2 paint, float scale)
	{
		this.paint = paint;
		this.scale = scale;
	}

	public Brush(Document clip)
	{
		this.clip = clip;
		this.paint = DrawFactory.createColorFromObject(Color2.GRAY);
	}

	@Override
	public String toString()
	{
		// The scale is written after '|' only when it is not 1, matching the format parse reads.
		return (gradientMode != NONE ? topPaint.serialize() + ";"
				+ bottomPaint.serialize()
				: (scale != 1 ? paint.serialize() + "|" + scale : paint
						.serialize()));
	}

	public static Brush parse(String p)
	{
		Brush result = null;

		// indexOf > 0 requires at least one character before the extension. The match ignores case
		// and may fall anywhere in the string.
		if (p.toUpperCase().indexOf(".JPEG") > 0
				|| p.toUpperCase().indexOf(".JPG") > 0
				|| p.toUpperCase().indexOf(".PNG") > 0
				|| p.toUpperCase().indexOf(".GIF") > 0)
		{
			Document clip = DrawFactory.createDocument(p);
			result = new Brush(clip);
		}
		else
		{
			// ';' takes precedence over ':' as the gradient separator. "top;bottom" gives a
			// vertical gradient unless a third part reads HORIZONTAL, in any case.
			int gradient = p.indexOf(";");
			String split = ";";
			if (gradient == -1)
			{
				gradient = p.indexOf(":");
				split = ":";
			}

			if (gradient > -1)
			{
				String[] split2 = ChartConfig.split(p, split);
				result = new Brush(
						DrawFactory.createColorFromObject(Color2.BLACK));
				result.topPaint = ChartConfig.parseColor(split2[0]);
				// paint mirrors the top colour, so drawing paths that use only paint still get a
				// colour.
				result.paint = result.topPaint;
				result.bottomPaint = ChartConfig.parseColor(split2[1]);
				result.gradientMode = Brush.VERTICAL;
				// If there is horizontal set, change the gradient mode
				if (split2.length > 2)
				{
					if (split2[2].toUpperCase().compareTo("HORIZONTAL") == 0)
					{
						result.gradientMode = Brush.HORIZONTAL;
					}
				}
			}
			else
			{
				// Handles "colour" or "colour|scale". An empty string, or a scale that fails to
				// parse, returns null.
				if (p.compareTo("") != 0)
				{
					// Obtain the colors
					String[] split2 = ChartConfig.splitPipe(p);
					if (split2 != null && split2.length >= 1)
					{
						Color2 c = ChartConfig.parseColor(split2[0]);
						try
						{
							if (split2.length == 1)
							{
								result = new Brush(c);
							}
							else
							{
								result = new Brush(c, new Float(split2[1]).floatValue());
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
		return result;
	}

	public Color2 getPaint()
	{
		return paint;
	}

	protected void drawBounds(DrawTarget graph, int x0, int y0, int x1, int y1)
	{
		int x, y, x2, y2;
		// Corners are ordered so the width and height passed on are never negative.
		if (x0 > x1)
		{
			x = x1;
			x2 = x0;
		}
		else
		{
			x = x0;
			x2 = x1;
		}

		if (y0 > y1)
		{
			y = y1;
			y2 = y0;
		}
		else
		{
			y = y0;
			y2 = y1;
		}

		graph.setDocument(clip);
		// Always set the color
		graph.setColor(paint);
		if (gradientMode != NONE)
		{
			// Gradient fills skip beginScale, so scale does not apply to them.
			graph.drawConnector(topPaint, bottomPaint, x, y, x2 - x, y2 - y,
					gradientMode == VERTICAL, antialias);
		}
		else
		{
			beginScale(graph);
			graph.drawRect(x, y, x2 - x, y2 - y);
			endScale(graph);
		}
	}

	protected void drawRegion(DrawTarget grap, int x, int y, int x2, int y2,
			int r, int g)
	{
		grap.setDocument(clip);
		// Always set the color
		grap.setColor(paint);
		beginScale(grap);
		grap.drawArc(x, y, x2, y2, r, g);
		endScale(grap);
	}

	protected void drawPolyline(DrawTarget grap, int[] x, int[] y, int elements)
	{
		grap.setDocument(clip);
		// Always set the color
		grap.setColor(paint);
		beginScale(grap);
		grap.drawPolyline(x, y, elements);
		endScale(grap);
	}

	public void fillBounds(DrawTarget grap, int x, int y, int x2, int y2)
	{
		grap.setDocument(clip);
		// Always set the color
		grap.setColor(paint);
		beginScale(grap);
		grap.drawRectFrame(x, y, x2 - x, y2 - y);
		endScale(grap);
	}

	/**
	 * Only one begin/end pair per brush can be open at a time, because savedScale is a single
	 * field. A scale of 1 saves nothing.
	 */
	private void beginScale(DrawTarget grap)
	{
		if (scale != 1)
		{
			savedScale = grap.getTarget();
			grap.setScale(scale);
		}
	}

	private void endScale(DrawTarget grap)
	{
		if (savedScale != null)
		{
			grap.setTarget(savedScale);
		}
		// Cleared so that a later endScale with no scale set does not restore a stale target.
		savedScale = null;
	}
}
