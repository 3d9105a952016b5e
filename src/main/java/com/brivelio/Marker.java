/*
 * Describes a range on an axis, drawn across the plot from base to base + axis.offset as a
 * background band, a line at each bound and a label. parse builds one from a semicolon-separated
 * string; draw turns start and end into pixels, either as a percentage or as values clamped to the
 * axis, and swaps x and y when orientation is 1. UNSET marks a missing bound, so a bound of
 * exactly -1 counts as missing.
 */
package com.brivelio;

import com.brivelio.draw.DrawTarget;

public class Marker 
{
	protected static int UNSET = -1;
	
	public Brush background;
	public int dPercent = 0,fPercent = 0;
	public double start = UNSET;
	public LineStyle line = null;
	public double end = UNSET;
	public String label = "";		
	protected Chart labelStyle = null;
	
	public Marker(double start,double end,int dPercent,int fPercent)
	{
		this.dPercent = dPercent;
		this.fPercent = fPercent;
		this.start = start;
		this.end = end;
	}
	
	protected void draw(DrawTarget g,Axis axis,Axis valueAxis,int base)
	{
		int pixelValue,vPixelValue;
		
		boolean vertical = (axis.orientation == 1);
		
		vPixelValue = 0;
		// An unset bound keeps pixel 0, which still passes the >= 0 checks gating the band and
		// lines.
		if(start!=UNSET)
		{
			if(dPercent==1)
			{
				// A percentage multiplies minValue - maxValue by start / 100 before converting to
				// a pixel.
				double value = (axis.scale.minValue - axis.scale.maxValue) * start / 100.0;
				
				vPixelValue = axis.scale.toPixel(value);
			}
			else
			{
				// A value bound is clamped between scale.maxValue and scale.minValue and written
				// back, so the clamp persists.
				if(start<axis.scale.maxValue)
					start = axis.scale.maxValue;
				
				if(start>axis.scale.minValue)
					start = axis.scale.minValue;
				
				vPixelValue = axis.scale.toPixel(start);				
			}
		}
		
		pixelValue = 0;
		if(end!=UNSET)
		{
			if(fPercent==1)
			{
				double value = (axis.scale.minValue - axis.scale.maxValue) * end / 100.0;
				
				pixelValue = axis.scale.toPixel(value);
				
				// At 100% or more the end snaps to the axis edge: left + width for orientation 0,
				// top for 1.
				if(end>=100 && axis.orientation==0)
				{
					pixelValue = axis.left+axis.width;					
				}
				if(end>=100 && axis.orientation==1)
				{
					pixelValue = axis.top;									
				}				
			}
			else
			{
				if(end<axis.scale.maxValue)
					end = axis.scale.maxValue;
				
				if(end>axis.scale.minValue)
					end = axis.scale.minValue;
				
				pixelValue = axis.scale.toPixel(end);				
			}
		}
		
		if(!vertical)
		{
			int y1 = base;
			int y2 = y1 + axis.offset;
			// Both coordinate pairs are sorted so drawBounds gets the smaller corner first.
			if(background!=null && pixelValue>=0)
			{
				int yy1 = y1,yy2 = y2;
				if(y2<y1)
				{
					yy2 = y1;
					yy1 = y2;
				}
				
				int xx1 = pixelValue;
				int xx2 = vPixelValue;
				
				if(xx2<xx1)
				{
					xx1 = vPixelValue;
					xx2 = pixelValue;
				}
				
				background.drawBounds(g, xx1, yy1, xx2, yy2);
			}
			
			if(line!=null)
			{
				if(vPixelValue>=0)
					line.drawLine(g, vPixelValue, y1, vPixelValue, y2);
				
				if(pixelValue>=0)
					line.drawLine(g, pixelValue, y1, pixelValue, y2);				
			}
			
			// The label sits at the start pixel, at base + offset, or one box height before base
			// when labelInside is set.
			if(label.length()>0)
			{
				String labelText = "@COLOR value='BLACK'@@FONT value='Arial|NORMAL|10'@" + label;
				LayoutBox box = new LayoutBox(labelText,"",false,false);
				box.setup(g, labelStyle);
				if(!axis.labelInside)
				{					
					box.drawAt(g,vPixelValue,y2,-1,-1);	
				}
				else
				{
					box.drawAt(g,vPixelValue,y1-box.height,-1,-1);
				}
			}
		}
		else
		{
			int y1 = base;
			int y2 = y1 + axis.offset;
			
			if(background!=null && pixelValue>=0)
			{
				int yy1 = y1,yy2 = y2;
				if(y2<y1)
				{
					yy2 = y1;
					yy1 = y2;
				}
				
				int xx1 = pixelValue;
				int xx2 = vPixelValue;
				
				if(xx2<xx1)
				{
					xx1 = vPixelValue;
					xx2 = pixelValue;
				}
				
				background.drawBounds(g, yy1, xx1, yy2, xx2);
			}
			
			if(line!=null)
			{
				if(vPixelValue>=0)
				{
					line.drawLine(g, y1,vPixelValue,y2, vPixelValue);
				}
				
				if(pixelValue>=0)
				{
					line.drawLine(g, y1, pixelValue, y2, pixelValue);
				}
			}
			
			if(label.length()>0)
			{
				String labelText = "@rotation value='0' center='LEFTTOP'@" + 
								  "@COLOR value='BLACK'@@FONT value='Arial|NORMAL|10'@" + label;
				
				LayoutBox box = new LayoutBox(labelText,"",false,false);
				box.setup(g, labelStyle);
				// Vertical labels sit at the end pixel, ending at base unless labelFlipped starts
				// them at base + offset.
				if(!axis.labelFlipped)
				{
					box.drawAt(g,y1-box.getDisplayWidth(),pixelValue,-1,-1);
				}
				else
				{
					box.drawAt(g,y2,pixelValue,-1,-1);
				}
			}
		}
	}	
	
	// format: start;end;line;fill;label, where start and end may end with '%'
	public static Marker parse(String expr)
	{
		// Empty or unparsable bounds yield null; a trailing % marks a percentage, so "10%;50"
		// gives start 10 percent and end 50 as a value, and missing fields keep defaults.
		if(expr.length()==0)
			return null;
		
		String[] parts = ChartConfig.split(expr, ";");
		
		int dPercent,fPercent;		
		double dValue,fValue;		
		dPercent = fPercent = 0;
		fValue = dValue  = UNSET;
		
		try
		{
			if(parts.length>0)
			{
				if(parts[0].endsWith("%"))
				{
					dPercent = 1;
					dValue = new Double(parts[0].substring(0,parts[0].length()-1)).doubleValue();
				}
				else
				{
					dValue = new Double(parts[0]).doubleValue();					
				}				
			}
			
			if(parts.length>1)
			{
				if(parts[1].endsWith("%"))
				{
					fPercent = 1;
					fValue = new Double(parts[1].substring(0,parts[1].length()-1)).doubleValue();
				}
				else
				{
					fValue = new Double(parts[1]).doubleValue();					
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();

			return null;
		}
		
		Marker m = new Marker(dValue,fValue,dPercent,fPercent);
		
		if(parts.length>2)
		{
			m.line = ChartConfig.parseStyle(parts[2]);
		}
		
		if(parts.length>3)
		{
			m.background = ChartConfig.parseFill(parts[3]);
		}
		
		if(parts.length>4)
		{
			m.label = parts[4];
		}
		
		return m;
	}	
}
