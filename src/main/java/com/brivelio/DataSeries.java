/*
 * Holds one bar series' points, through DataSeries2, plus what BarRenderer draws them with: a base
 * brush, an optional brush for negative bars, per-point brushes, line styles for positive and
 * negative bars, label color and font, and a mode selecting which edges are stroked.
 */
package com.brivelio;

import java.util.Vector;
import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.Font;

public class DataSeries extends DataSeries2
{
	public Brush fill = null;
	
	public Brush[] fills;
	public Brush baseFill;
	
    public LineStyle outline = null;
    public LineStyle positiveStyle;
    
    public LineStyle negativeStyle = null,negativeOutline = null;    
    public Color2 color = DrawFactory.createColorFromObject(Color2.DEFAULT);
    public Font labelFont = null;    
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public int mode = MODE_ZERO;
    Vector values = new Vector(0,5);
    
    public DataSeries(Brush fill)
    {
    	baseFill = fill;
    }
    
    public DataSeries(double[] y,Brush fill)
    {
    	super(y);
    	
    	baseFill = fill;
    } 
   
    
    public DataSeries(double[] x,double[] y,Brush fill)
    {
    	super(x,y);
    	
    	baseFill = fill;
    }
    
    /**
     * Appends rather than replaces; entry i becomes the base of point i, and null adds nothing.
     */
    public void addValues(double[] v)
    {
        if(v!=null)
        {        		
        	for(int j=0;j<v.length;j++)
        	{
        		values.addElement(new Double(v[j]));
        	}
        }        
    }
}
