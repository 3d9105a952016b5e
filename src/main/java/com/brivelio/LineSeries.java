/*
 * Holds one line series: its values go to DataSeries2 through the constructors, and public fields
 * hold renderers, label, colours, marker and visibility.
 */
package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.Document;
import com.brivelio.draw.Font;

public class LineSeries extends DataSeries2
{
  /**
   * Shared by all instances; the y-only constructors pass its current value to DataSeries2 along
   * with the values.
   */
  public static int seriesCount= 0;
  public LineStyle pointRenderer= null;
  public LineStyle lineRenderer= null;
  public Document label= null;
  public Color2 axisColor= DrawFactory.createColorFromObject(Color2.FOREGROUND);
  public Font labelFont= null;
  public boolean visible= false;

  public Color2 lineColor= DrawFactory.createColorFromObject(Color2.FOREGROUND);
  public Brush marker= null;
  public int index= 0;

  /**
   * Sets only the pen; no values are passed to DataSeries2.
   */
  public LineSeries(LineStyle pen)
  { this.pointRenderer = pen; }

  public LineSeries(double[] yVals, LineStyle pen)
  {
    super(yVals, seriesCount);
    pointRenderer = pen;
   }

  /**
   * Each constructor stores the given pen as pointRenderer; lineRenderer stays null.
   */
  public LineSeries(double[] xVals, double[] yVals, LineStyle pen)
  {
    super(xVals, yVals);
    pointRenderer = pen;
  } // LineSeries

  public LineSeries(Double[] yVals, LineStyle pen)
  {
    super(yVals, seriesCount);
    pointRenderer = pen;
  } // LineSeries

  public LineSeries(Double[] xVals, Double[] yVals, LineStyle pen)
  {
    super(xVals, yVals);
    pointRenderer = pen;
  } // LineSeries
} // class LineSeries
