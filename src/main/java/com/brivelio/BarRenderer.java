/*
 * Renders each data point of a series as a four-corner bar, either upright (vertical) or sideways,
 * with optional stacking, centering and labels. drawSeries finds this series' slot among the
 * series sharing its axis group and sizes bars to fit one axis unit. For each point it then builds
 * the polygon, fills it with the series brush, strokes it according to the series mode and stores
 * it in the series annotations. labelY is allocated only when series index 0 is drawn, so that
 * series must be drawn before any other labelled series. addSeries exchanges the two axes' ranges
 * around the base registration for horizontal bars.
 */
package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Polygon;

public class BarRenderer extends ChartBase
{	
	public boolean vertical = true;
	public int barSize = 0,gap2 = 0;
	/**
	 * Holds the barSize seen on the first draw, with -1 meaning not yet captured; each draw
	 * restores barSize from it because barSize is overwritten with the computed width.
	 */
	private int autoBarSize = -1;
	public double gapRatio = 0.1;
	public boolean stacked = false,showValues = true,centered = false;
	public double baseline = 0.0;
	public boolean independent = false,useBaseValue = false;
	
	/**
	 * Per point, the pixel position of the last non-empty stacked label, read by the next series
	 * in the same axis group.
	 */
	private int[] labelY = null;	
	
	/**
	 * Replaces the four corners with their axis-aligned box, in the order (min x, max y), (max x,
	 * max y), (max x, min y), (min x, min y); drawSeries strokes edges by these indices.
	 */
	private void quadBounds(int[] x, int[] y,int[] x1,int[] y1)
	{
		int i,xx1,yy1,xx2,yy2;
		
		xx1 = x[0];
		xx2 = x[0];
		yy1 = y[0];
		yy2 = y[0];
		
		for(i=1;i<4;i++)
		{
			if(x[i]<xx1)
				xx1 = x[i];
			
			if(y[i]<yy1)
				yy1 = y[i];
			
			if(x[i]>xx2)
				xx2 = x[i];
			
			if(y[i]>yy2)
				yy2 = y[i];
		}
		
		x1[0] = xx1;
		y1[0] = yy2;
		
		x1[1] = xx2;
		y1[1] = yy2;
		
		x1[2] = xx2;
		y1[2] = yy1;
		
		x1[3] = xx1;
		y1[3] = yy1;
	}
	
	@Override
	protected void drawSeries(DrawTarget g,DataSeries2 _bars,int _index)
	{
		LinearAxis axis;
		
		int positionIndex;
		int sCount = 0,labelPosition;
		
		new LineStyle(0.2f,DrawFactory.createColorFromObject(Color2.DEFAULT),1);
		LineStyle thinLine2 = new LineStyle(0.2f,DrawFactory.createColorFromObject(Color2.OUTLINE),1);
		LineStyle thinLine3 = new LineStyle(0.2f,DrawFactory.createColorFromObject(Color2.FILL),1);
		
		int i,index;		
		positionIndex = _index;
		index = 0;
		// Counts the series in _bars' axis group and records _bars' rank among them; three grouped
		// series with _bars second give sCount 3 and positionIndex 1.
		for(i=0;i<series.size();i++)
		{
			DataSeries2 _bars2 = (DataSeries2)series.elementAt(i);
			
			if(!super.sameAxisGroup(_bars2, _bars))
			{
				continue;
			}
			
			if(_bars2==_bars)
			{
				positionIndex = index;
			}
			
			index++;
		}
		sCount = index;
		
		axis = super.getAxisOf(_bars);
		
		if(stacked || centered)
		{
			sCount = 1;
			positionIndex = 0;
			gap2 = 0;
		}
		
		double base = 0;		
		LinearAxis valueAxis;
		
		if(vertical)
		{
			valueAxis = super.getAxisOf(_bars);
			super.getValueAxisOf(_bars);			
		}
		else
		{
			valueAxis = super.getValueAxisOf(_bars);
			super.getAxisOf(_bars);
		}
		
		_bars.annotations.removeAllElements();
		
		if(_bars instanceof DataSeries)
		{
			DataSeries bars = (DataSeries)_bars;			
			int i1,i2,i3,i4;
			if(_index == 0)
			{				
				labelY = new int[_bars.size()];				
			}
			
			// xx is the pixel width of one axis unit, made positive so a reversed axis still
			// works.
			int xx = valueAxis.toPixel(valueAxis.maxValue+1);
			xx = valueAxis.toPixel(valueAxis.maxValue) - xx;
			
			if (xx < 0)
				xx *= -1;

			if(autoBarSize==-1) {
				autoBarSize = barSize;
			}

			barSize = autoBarSize;
			
			// A gapRatio below 1 is the fraction of the unit left free, otherwise a pixel count;
			// xx 50, gapRatio 0.1, two series and gap2 0 give 45 / 2 = 22.
			if (barSize == 0)
				barSize = (gapRatio<1.0?(int)(xx * (1 - gapRatio)):(int)(xx - gapRatio)) / sCount - gap2;
			
			// Centres the group in the unit, steps by slot, then shifts back half a unit; with the
			// numbers above slot 0 gets 3 - 25 = -22 and slot 1 gets 3 + 22 - 25 = 0.
			int gap = (xx - (barSize + gap2) * sCount) / 2;
			
			if (gap < 0)
				gap = 0;
			
			gap += (barSize + gap2) * positionIndex;
			gap -= xx / 2;
			
			if (!vertical)
			{
				gap *= -1; // bars will start from top in this case
			}
			
			int len;
			len = bars.size();
			double y1,y2,y3;
			double topy1;			
			
			LinearAxis va = super.getValueAxisOf(_bars);
			int m = 0, m1;
			int[] xP = new int[4],yP = new int[4];
			int[] xP1 = new int[4],yP1 = new int[4];
			Brush fill;
			
			for (i = 0; i < len; i++)
			{
				y1 = (Double)bars.getX(i);
				y2 = (Double)bars.getY(i);
				
				// An entry in bars.values overrides baseline for that point only.
				base = baseline;
				if(bars.values.size()>i)
					base = (Double)bars.values.elementAt(i);
				
				topy1 = base;
				
				// Adds later same-group series whose value has the sign of the running total, so
				// the bar spans topy1 to y2 with its own height; own 3, later 2 and -1, base 0
				// give topy1 2 and y2 5.
				if (stacked && !independent)
				{
					for (m = _index + 1; m < series.size(); m++)
					{
						DataSeries _bars2 = (DataSeries)series.elementAt(m);
						
						if(!super.sameAxisGroup(_bars2, _bars))
						{
							continue;
						}
						
						y3 = (Double)_bars2.getY(i);
						if (y2 < 0 && y3 < 0 || y2 >= 0 && y3 >= 0)
						{
							y2 += y3;
							topy1 += (Double)_bars2.getY(i);
						}
					}
					
					y2 += base;
				}
				
				m = valueAxis.toPixel(1 + y1); // pixel position of the bar's category
				if(useBaseValue)
				{
					m = valueAxis.toPixel(y1);
				}
				
				// Horizontal bars move the value into y1, so m1 is the value pixel and replaces i4
				// below.
				if (!vertical)
				{
					y3 = y2;
					y2 = y1;
					y1 = y3;
				}
				
				m1 = axis.toPixel(y1);
				i4 = va.toPixel(y2); // value
				
				boolean isNegative = false;
				fill = bars.baseFill;
				
				// Corners 0 and 1 sit at topy1 and corners 2 and 3 at the value; the same points
				// feed the fill, the annotations and the outline box.
				if (vertical)
				{
					xP[0] = m + gap;
					yP[0] = va.toPixel(topy1);
					
					xP[1] = m + gap + barSize;
					yP[1] = va.toPixel(topy1);
					
					xP[2] = m + gap + barSize;
					yP[2] = i4;
					
					xP[3] = m + gap;
					yP[3] = i4;
					
					// These two opposite corners go to the brush, taken from the other pair when
					// the total (base included) is negative, where bars.fill also replaces
					// baseFill if set.
					i1 = xP[3];
					i3 = yP[3];
					
					i2 = xP[1];
					labelPosition = yP[1];					

					if (y2 < 0)
					{					
						if(bars.fill != null)
						{
							fill = bars.fill;
						}
						
						i1 = xP[0];
						i3 = yP[0];
						
						i2 = xP[2];
						labelPosition = yP[2];
						isNegative = true;						
					}
				}
				else
				{
					yP[0] = m + gap;
					xP[0] = axis.toPixel(topy1);
					
					yP[3] = m + gap - barSize;
					xP[3] = axis.toPixel(topy1);;
					
					yP[2] = m + gap - barSize;
					xP[2] = m1;				
					
					yP[1] = m + gap;
					xP[1] = m1;
					
					i1 = xP[3];
					i3 = yP[3];
					
					i2 = xP[1];
					labelPosition = yP[1];					
					
					if (y1 < 0)
					{
						if(bars.fill != null)
						{
							fill = bars.fill;
						}
						
						i1 = xP[2];
						i3 = yP[2];
						
						i2 = xP[0];
						labelPosition = yP[0];

						isNegative = true;
					}
					
					i4 = m1;
				}
				
				// A per-point brush overrides both baseFill and the negative fill.
				if(bars.fills!=null && bars.fills.length>i)
				{
					fill = bars.fills[i];
				}
				
				Polygon poly = new Polygon();						
				poly.addPoint(xP[0], yP[0]);						
				poly.addPoint(xP[1], yP[1]);						
				poly.addPoint(xP[2], yP[2]);						
				poly.addPoint(xP[3], yP[3]);
				
				_bars.annotations.addElement(poly);
				
				fill.drawBounds(g, i1, i3, i2, labelPosition);				
                
				LineStyle fillStyle = null,outlineStyle = null;
				
				if(bars.positiveStyle!=null)
				{
					fillStyle = bars.positiveStyle;
				}
				else
				{
					fillStyle = thinLine3;
				}
				
				if(bars.outline!=null)
				{
					outlineStyle = bars.outline;
				}
				else
				{
					outlineStyle = thinLine2;
				}				
				
				if(isNegative)
				{
					if(bars.negativeOutline!=null)
					{
						outlineStyle = bars.negativeOutline;
					}					
				}
				
				if(isNegative)
				{
					if(bars.negativeStyle!=null)
					{
						fillStyle = bars.negativeStyle;
					}					
				}				
				
				// MODE_ZERO outlines the polygon itself with fillStyle.
				if(fillStyle!=null && bars.mode==DataSeries.MODE_ZERO)
				{
					fillStyle.drawPolygon(g, xP, yP, 4);
				}
				
				quadBounds(xP,yP,xP1,yP1);
				
				// MODE_TWO draws the min-y and min-x box edges with outlineStyle and the max-y and
				// max-x edges with fillStyle.
				if(bars.mode == DataSeries.MODE_TWO)
				{
					if(outlineStyle!=null)
					{
						outlineStyle.drawLine(g,xP1[2],yP1[2],xP1[3],yP1[3]);
						outlineStyle.drawLine(g,xP1[3],yP1[3],xP1[0],yP1[0]);
					}
					
					if(fillStyle!=null)
					{
						fillStyle.drawLine(g,xP1[0],yP1[0],xP1[1],yP1[1]);
						fillStyle.drawLine(g,xP1[1],yP1[1],xP1[2],yP1[2]);
					}
				}
				
				if(bars.mode == DataSeries.MODE_ONE)
				{
					if(fillStyle!=null)
					{
						outlineStyle.drawLine(g,xP1[0],yP1[0],xP1[1],yP1[1]);
						outlineStyle.drawLine(g,xP1[1],yP1[1],xP1[2],yP1[2]);
					}
					
					if(outlineStyle!=null)
					{
						fillStyle.drawLine(g,xP1[2],yP1[2],xP1[3],yP1[3]);
						fillStyle.drawLine(g,xP1[3],yP1[3],xP1[0],yP1[0]);
					}					
				}				
				
				if(bars.labelFont!=null)
				{
					g.setColor(bars.color);
					g.setFont(bars.labelFont);
					
					if(vertical)
					{
						Object v1;						
						String label,trimmedText = "";						
						String value;
						
						// With showValues the label shows y2, which when stacking is the
						// cumulative total plus base; otherwise the point's own value.
						v1 = y2;
						if (!showValues)
						{
							v1 = bars.getY(i);
						}
						
						value = bars.formatValue((Double)v1);
						
						if(stacked && ((Double)bars.getY(i)).doubleValue()==0.0)
						{
							value = "";
						}
						
						label = value;
						
						// A non-empty prefix replaces the value text, and a per-point entry in
						// labels replaces both.
						if (bars.prefix.length() > 0)
						{
							label = bars.prefix;
						}
						
						if (bars.labels != null && bars.labels.length > i)
						{
							label = bars.labels[i];
						}
						LayoutBox box = new LayoutBox(label,value,false,false);
						
						box.setup(g, parentPath);
						int offsetW2 = (Math.abs(barSize) - box.width) / 2;
						if (offsetW2 < 0)
						{
							offsetW2 = 0;
						}
						
						trimmedText = label.trim();
						
						if (!isNegative)
						{
							// Positive labels end 4 pixels before the value pixel; negative ones
							// start 4 pixels after it.
							int yPos = i4 - 4 - box.height;
							if (labelY.length > i)
							{
								if (stacked)
								{
									if (_index > 0)
									{
										// A label within one box height of the stored one moves to
										// a box height before it; stored 100, height 12 and yPos
										// 95 give 88.
										if (yPos - box.height < labelY[i])
										{
											if(super.sameAxisGroup((DataSeries2)series.elementAt(_index-1),_bars))
											{
												yPos = labelY[i] - box.height;
											}
										}
									}
									
									if (trimmedText.length() > 0)// just store the label if not empty
									{
										labelY[i] = yPos;	
									}									
								}
							}
							box.drawAt(g,m + gap + offsetW2,yPos,-1,-1);
						}
						else
						{
							box.drawAt(g,m + gap + offsetW2,i4 + 4,-1,-1);
						}
					}
					else
					{
						String label,value;
						
						if (!showValues)
						{
							y1 = (Double)bars.getY(i);
						}
						
						value = bars.formatValue((Double)y1);
						
						// Centered bars label the value minus topy1; whole results print without
						// decimals, so 4.0 shows as "4".
						if (centered)
						{
							value = bars.formatValue((Double)(y1-topy1));
							//check if its a whole number
							if ((y1 - topy1) == (int)(y1 - topy1))
							{
								value = (new Integer((int)(y1-topy1))).toString();
							}
						}
						else
						{
							//check if its a whole number
							if (y1 == (int)y1)
							{
								value = (new Integer((int)y1)).toString();
							}
						}
						
						if(stacked && ((Double)bars.getY(i)).doubleValue()==0.0)
						{
							value = "";
						}
						
						label = value;
						
						if (bars.prefix.length() > 0)
						{
							label = bars.prefix;
						}
						
						if (!(bars.labels == null) && bars.labels.length > i)
						{
							label = bars.labels[i];
						}
						LayoutBox box = new LayoutBox(label,value,false,false);
						box.setup(g, parentPath);
						int offsetW2 = (Math.abs(barSize) - box.height) / 2;
						if (offsetW2 < 0);
						
						// Centered and negative labels end 4 pixels before the value pixel,
						// positive ones start 4 pixels after it.
						if (centered)
						{
							box.drawAt(g,i4 - 4 - box.width,m-gap-box.height,-1,-1);
						}
						else if (!isNegative)
						{
							box.drawAt(g,i4 + 4,m + gap - barSize,-1,-1);
						}
						else
						{
							box.drawAt(g,i4 - 4 - box.width,m + gap - barSize,-1,-1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * For horizontal bars the base registration sees both axes' min and max exchanged, and
	 * whatever range it writes lands on the other axis once swapped back.
	 */
	@Override
	public void addSeries(DataSeries2 ds)
	{
		double temp;
		LinearAxis axis1,axis2;
		
		axis1 = super.getValueAxisOf(ds);
		axis2 = super.getAxisOf(ds);		
		
		if(!vertical)
		{
			temp = axis2.minValue;
			axis2.minValue = axis1.minValue;
			axis1.minValue = temp;
			temp = axis2.maxValue;
			axis2.maxValue = axis1.maxValue;
			axis1.maxValue = temp;
		}
		
		super.addSeries(ds);
		
		if(!vertical)
		{
			temp = axis2.minValue;
			axis2.minValue = axis1.minValue;
			axis1.minValue = temp;
			temp = axis2.maxValue;
			axis2.maxValue = axis1.maxValue;
			axis1.maxValue = temp;
		}
	}
}
