/*
 * Draws each data series as a dial gauge: a background disc or half disc, optional zones near the
 * scale ends, tick marks and labels for up to two axes, an outline and a needle per value.
 * drawSeries sizes a centred square and hands it to drawPie. drawPie records the dial centre and
 * angular span in centerX, centerY and radius, which valueToAngle, polarPoint and drawTicks read,
 * so it must set them before those helpers run. A top-level dial can nest a leftChild and
 * rightChild dial, each showing one of the series' last values, and it stores one polygon per
 * needle in the series' annotations.
 */
package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Point2;
import com.brivelio.draw.Polygon;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public class RadialChart extends ChartBase
{
  /**
   * Scale for needles, zones and the ticks drawn tickCount pixels in from the rim; without it
   * drawSeries only writes an error message.
   */
  public Axis primaryAxis2;
  /**
   * Optional second scale whose ticks sit labelSize pixels in from the rim, with labels shifted by
   * labelOffset.
   */
  public Axis secondaryAxis2;
  /**
   * Percent of the dial size used for the hub disc, which also sets where the value text sits.
   */
  public int sliceGap= 8;
  /**
   * Fraction of the smaller area dimension used as the dial size; 1.0 fills it.
   */
  public double scale= 1.0;
  public LineStyle outline= new LineStyle(2.0F, DrawFactory.createColorFromObject(Color2.FOREGROUND), 1);
  private Vector labelPositions= new Vector(10);
  public int labelGap= 10;
  public int labelOffset= -20;
  public int labelSize= 40;
  /**
   * Inset in pixels of the primary ticks from the rim, not a number of ticks.
   */
  public int tickCount= 5;
  public Brush innerRing= new Brush(DrawFactory.createColorFromObject(Color2.ALERT));
  /**
   * Width in pixels of the zone rings; their inner part is covered again with arcStroke.
   */
  public int ringRadius= 50;
  public int ringPadding= 5;
  /**
   * Scale value where the low zone starts; only values above 0 draw the zone, and maxValue works
   * the same way for the high zone.
   */
  public double minValue= -1;
  public Brush maxMark= new Brush(DrawFactory.createColorFromObject(Color2.HIGHLIGHT));
  public double maxValue= -1;
  /**
   * Dial angles in degrees: if both are at most 180 a half dial is drawn, otherwise a full one;
   * with -20 and 200 the span is 220.
   */
  public int startAngle= -20;
  public int endAngle= 200;
  public Brush arcStroke= new Brush(DrawFactory.createColorFromObject(Color2.BACKGROUND));

  /**
   * Angular span |startAngle - endAngle| in degrees, set by drawPie; not a pixel length.
   */
  private int radius= 0;
  private int centerX= 0;
  private int centerY= 0;
  public RadialChart leftChild= null;
  public RadialChart rightChild= null;
  protected RadialChart parent= null;
  /**
   * Size of each child dial as a percent of the parent dial's size.
   */
  public int childPercent= 30;

  public RadialChart()
  {
    this.enabled= false;
    this.gap= 0;
   }

  /**
   * Fits a square dial whose side is the smaller of right and bottom times scale, centred with
   * bottom as width and right as height; right 300, bottom 400 and scale 0.8 give side 240 at
   * offsets 80 and 30.
   */
  @Override
  protected void drawSeries(DrawTarget c, DataSeries2 dataSeries, int i)
  {
    int right= this.right;

    int bottom= this.bottom;

    int minDimen;
    minDimen= right< bottom ? right: bottom;

    double mdf= (double) (minDimen) * scale;
    int md2i= (int) mdf;

    // Without the primary scale only an error message is drawn, and the series' annotations are
    // left as they were.
    if (primaryAxis2==null)
    {
      c.setColor(DrawFactory.createColorFromObject(Color2.ALERT));
      c.drawText("Error: No axis/scale has been defined", 30, 30);
      return;
    }

    int rectX= (this.bottom-md2i)/2;
    int rectY= (this.right-md2i)/2;

    // remove any annotations for this series
    dataSeries.annotations.removeAllElements();

    drawPie(c, dataSeries, i, rectX, rectY, md2i, false);

   }

  /**
   * Draws one dial in the square of side md2i at rectX, rectY relative to left and top; a child
   * dial draws one needle and no children, and only Outline series draw anything.
   */
  protected void drawPie(DrawTarget c, DataSeries2 dataSeries, int i, int rectX, int rectY, int md2i, boolean child)
  {
    int halfCircle= 0;

    if (startAngle<=180 && endAngle<=180)
      halfCircle= 0;
    else halfCircle= 1;

    if (dataSeries instanceof Outline)
    {
      Outline dataSeriesP= (Outline) dataSeries;

      int wholeCircle= 180;
      if (halfCircle!=0) wholeCircle= 360;

      // A half dial fills only the upper half of the square, so it moves down a quarter to be
      // centred, 60 pixels for md2i 240.
      if (halfCircle==0) rectY+= md2i/4;

      centerX= left+ rectX+ md2i/2;
      centerY= top+ rectY+ md2i/2;

      // Example: |-20 - 200| = 220.
      radius= startAngle- endAngle;
      radius= Math.abs(radius);

      if (primaryAxis2!=null)
      {
        // valueToAngle divides toPixel's result by 100, so both scales get a 0 to 100 pixel range,
        // not inverted.
        primaryAxis2.scale.pixelStart= 0;
        primaryAxis2.scale.pixelHeight= 100;
        primaryAxis2.scale.pixelEnd= 100;
        primaryAxis2.scale.inverted= false;
      }
      if (secondaryAxis2!=null)
      {
        secondaryAxis2.scale.pixelStart= 0;
        secondaryAxis2.scale.pixelHeight= 100;
        secondaryAxis2.scale.pixelEnd= 100;
        secondaryAxis2.scale.inverted= false;
      }

      // The background is drawn first so zones, ticks and needles paint over it.
      arcStroke.drawRegion(c, rectX+ this.left, rectY+ this.top, md2i, md2i, 0, wholeCircle);

      // The band from minValue to the scale minimum (scale.maxValue, the bottom) is drawn as a sector. Its inner part is then
      // covered with the background brush, leaving a ring ringRadius wide. The cover overlaps the
      // band by 5 degrees on each side, and knockOut's sign follows the sweep direction.
      if (minValue>0 && primaryAxis2!=null)
      {
        int angle1= this.valueToAngle(primaryAxis2, minValue);
        int angle2= this.valueToAngle(primaryAxis2, primaryAxis2.scale.maxValue);

        innerRing.drawRegion(c, this.left+ rectX+ ringPadding, this.top+ rectY+ ringPadding, md2i- ringPadding* 2, md2i- ringPadding* 2, angle1, angle2- angle1);
        int knockOut= -5;
        if (startAngle>endAngle) knockOut= 5;
        arcStroke.drawRegion(c, this.left+ rectX+ (ringRadius+ ringPadding), this.top+ rectY+ (ringRadius+ ringPadding), md2i- (ringRadius+ ringPadding)* 2, md2i- (ringRadius+ ringPadding)* 2, angle1+ knockOut, angle2- angle1- knockOut* 2);
      }

      // The band from maxValue to the scale maximum (scale.minValue, the top) is drawn the same way.
      if (maxValue>0 && primaryAxis2!=null)
      {
        int angle1= this.valueToAngle(primaryAxis2, maxValue);
        int angle2= this.valueToAngle(primaryAxis2, primaryAxis2.scale.minValue);

        maxMark.drawRegion(c, this.left+ rectX+ ringPadding, this.top+ rectY+ ringPadding, md2i- ringPadding* 2, md2i- ringPadding* 2, angle2, angle1- angle2);
        // This sweep runs from the scale top back to maxValue, in the same direction as the min band's.
        int knockOut= -5;
        if (startAngle>endAngle) knockOut= 5;
        arcStroke.drawRegion(c, this.left+ rectX+ (ringRadius+ ringPadding), this.top+ rectY+ (ringRadius+ ringPadding), md2i- (ringRadius+ ringPadding)* 2, md2i- (ringRadius+ ringPadding)* 2, angle2+ knockOut, angle1- angle2- knockOut* 2);
      }


      // Secondary ticks sit labelSize pixels in from the rim with labels labelOffset further out,
      // so a negative offset moves them inward; primary ticks sit tickCount in with labels
      // labelGap out.
      if (secondaryAxis2!=null)
        this.drawTicks(c, this.secondaryAxis2, this.labelSize, md2i, this.labelOffset);
      if (primaryAxis2!=null)
        this.drawTicks(c, this.primaryAxis2, this.tickCount, md2i, this.labelGap);

      // draw outline
      if (this.outline!=null)
        this.outline.drawCurve(c, rectX+ this.left, rectY+ this.top, md2i, md2i, 0, wholeCircle);

      // draw flat section
      if (halfCircle==0 && this.outline!=null)
        this.outline.drawLine(c, rectX+ this.left, rectY+ this.top+ md2i/ 2, rectX+ this.left+ md2i, rectY+ this.top+ md2i/ 2);

      // Child dials are drawn before the needles; each is childPercent of the dial (30% of 240 is
      // 72), centred horizontally and at a quarter of the square's height for the left and three
      // quarters for the right.
      if (!child && this.leftChild!=null)
      {
        double childPixelsD= (double) md2i* childPercent/ 100.0;

        int childRectX= (int) (md2i/2+ rectX- childPixelsD/ 2.0);
        int childRectY= (int) (md2i/4+ rectY- childPixelsD/ 2.0);

        // The child takes the parent's origin, and the parent link is read when the child picks
        // its startIndex.
        leftChild.left= left;
        leftChild.top= top;
        leftChild.parent= this;
        leftChild.drawPie(c, dataSeries, i, childRectX, childRectY, (int) childPixelsD, true);
      } // if

      if (!child && this.rightChild!=null)
      {
        double childPixelsD= (double) md2i* childPercent/ 100.0;
        int childRectX= (int) (md2i/2+ rectX- childPixelsD/ 2.0);
        int childRectY= (int) (md2i/2+ rectY+ md2i/ 4- childPixelsD/ 2.0);

        rightChild.left= left;
        rightChild.top= top;
        rightChild.parent= this;
        rightChild.drawPie(c, dataSeries, i, childRectX, childRectY, (int) childPixelsD, true);
      } // if


      // The top-level dial leaves the last one or two values to its children.
      int reserveRightSlices= 0;
      if (!child && this.leftChild!=null) reserveRightSlices++;
      if (!child && this.rightChild!=null) reserveRightSlices++;

      // A child starts at the last value, or the second last if it is the left child and a right
      // child exists; with five values and both children the parent draws 0 to 2, the left child 3
      // and the right child 4.
      int startIndex= 0;
      if (!child) startIndex= 0;
      else
      {
        startIndex= dataSeriesP.yValues.size()- 1;
        if (this.parent.leftChild==this && this.parent.rightChild!=null)
          startIndex= dataSeriesP.yValues.size()- 2;
      }

      // draw arcs and lines
      for (int itemIndex= startIndex, actualIndex= 0; itemIndex< dataSeriesP.yValues.size()- reserveRightSlices; itemIndex++)
      {
        Brush vBr;
        vBr= null;
        // A missing or null brush falls back to the stroke colour; the needle pen uses that
        // brush's paint with the stroke's width and style.
        if (dataSeriesP.brushes.size()>itemIndex)
          vBr= (Brush) dataSeriesP.brushes.elementAt(itemIndex);
        if (vBr==null)
          vBr= new Brush(dataSeriesP.stroke.color);
        LineStyle localPen= new LineStyle(dataSeriesP.stroke.getWidth(), vBr.paint, dataSeriesP.stroke.getStyle());

        // Hub diameter is sliceGap percent of the dial in integer arithmetic, with its corner
        // centreSize in: md2i 240 and sliceGap 8 give 19 pixels at 110, and each later needle's
        // disc is 6 smaller and 3 further in.
        double borderRingSize= sliceGap* md2i/ 100;

        int centreSize= md2i/ 2* (100- sliceGap)/ 100;

        vBr.drawRegion(c, centreSize+ actualIndex* 3+ rectX+ this.left, centreSize+ actualIndex* 3+ rectY+ this.top, (int) borderRingSize- actualIndex* 6, (int) borderRingSize- actualIndex* 6, 0, 360);

        double y= (Double) dataSeriesP.getY(itemIndex);

        // The needle length is opacity percent of half the dial; with md2i 240 and opacity 80 it
        // is 96.
        Point2 pixelsP= this.polarPoint(this.valueToAngle(primaryAxis2, y), (int) ((double) (md2i/ 2)* dataSeriesP.opacity/ 100.0));
        localPen.drawLine(c, centerX+ pixelsP.x, centerY+ pixelsP.y, centerX, centerY);

        // draw current value
        if (dataSeriesP.labelColor!=null && itemIndex==startIndex && !child)
        {
          c.setColor(dataSeriesP.labelColor);
          c.setFont(dataSeriesP.labelFont);

          String s= ""+ y;
          int h= c.getFontHeight();
          int wGap= c.measureText(s);

          c.drawText(s, centerX- wGap/ 2, h+ centerY+ 5+ (int) ((double) (md2i/ 2)* ((double) sliceGap/ 100)));
        } // if

        // A child dial draws just one needle.
        if (child) break;
        actualIndex++;

        if (!child)
        {
          // Each top-level needle gets a four-point strip 5 pixels wide along it in the series'
          // annotations, shifted down when the tip's y offset is at most 20 and right otherwise.
          Polygon thisPoly= new Polygon();

          thisPoly.addPoint(centerX+ pixelsP.x, centerY+ pixelsP.y);
          thisPoly.addPoint(centerX, centerY);
          if (pixelsP.y<=20)
          {
            thisPoly.addPoint(centerX, centerY+5);
            thisPoly.addPoint(centerX+ pixelsP.x, centerY+ pixelsP.y+ 5);
          }
          else
          {
            thisPoly.addPoint(centerX+ 5, centerY);
            thisPoly.addPoint(centerX+ pixelsP.x+ 5, centerY+ pixelsP.y);
          } // else

          dataSeries.annotations.addElement(thisPoly);
        } // if
      } // for
    } // if
   } // drawPie

  // every bigTickInterval-th tick is drawn long and gets a label
  private void drawTicks(DrawTarget c, Axis axis, int l, int size, int gap)
  {
    // labelCount indexes labelStrings; this local tickCount shadows the field and counts ticks
    // since the last big one.
    int labelCount= 0;
    int tickCount= 0;
    // Starting at tickSpacing - 1 makes the first tick big: with tickSpacing 5 the big ticks are
    // the 1st, 6th, 11th, and otherwise the 5th, 10th.
    if (axis.startWithBigTick) tickCount= axis.tickSpacing- 1;
    else tickCount= 0;

    for (double tickValue= axis.scale.maxValue; tickValue<= axis.scale.minValue; tickValue+= axis.tickInterval)
    {
      tickCount++;
      int thisAngle= this.valueToAngle(axis, tickValue);

      // Each tick runs inward from l pixels inside the rim by tickPixels, or by bigTickPixels on a
      // big tick.
      Point2 inner= this.polarPoint(thisAngle, size/ 2- l);
      int innerY= inner.y;
      int innerX= inner.x;
      Point2 outer= this.polarPoint(thisAngle, size/ 2- axis.tickPixels- l);
      int outerY= outer.y;
      int outerX= outer.x;
      if (tickCount==axis.tickSpacing)
      {
        Point2 outer2= this.polarPoint(thisAngle, size/ 2- axis.bigTickPixels- l);
        outerY= outer2.y;
        outerX= outer2.x;
      } // if

      axis.style.drawLine(c, centerX+ outerX, outerY+ centerY, innerX+ centerX, innerY+ centerY);

      // Only big ticks get labels; the counter resets before the fontColor check, so a null
      // fontColor keeps the spacing.
      if (tickCount!=axis.tickSpacing) continue;

      labelCount++;
      tickCount= 0;

      if (axis.fontColor==null) continue;

      c.setColor(axis.fontColor);

      c.setFont(axis.font);

      String tickLabel= (new Double(tickValue)).toString();
      // With Chart.language set, the pattern is applied to that language's formatter, so grouping
      // and decimal signs follow that language.
      if (axis.labelFormat.length()>0)
      {
        DecimalFormat df;

        if (Chart.language==null)
          df = new DecimalFormat(axis.labelFormat);
        else
        {
          df= (DecimalFormat) NumberFormat.getNumberInstance(new Locale(Chart.language, ""));
          df.applyPattern(axis.labelFormat);
        }

        tickLabel= df.format(new Double(tickValue));
      } // if

      // integerOnly overrides any pattern and truncates toward zero. labelStrings then overrides
      // both, by label order, and gives a blank once the array runs out.
      if (axis.integerOnly)
        tickLabel= (new Integer((int) tickValue)).toString();
      if (axis.labelStrings!=null)
      {
        if (axis.labelStrings.length>=labelCount)
          tickLabel= axis.labelStrings[labelCount-1];
        else tickLabel= " ";
      } // if

      // The label anchor lies gap pixels beyond the tick's outer end along the same angle.
      Point2 labelPoint= this.polarPoint(thisAngle, size/ 2- l+ gap);

      int fontHeight= c.getFontHeight();
      int fontWidth= c.measureText(tickLabel);

      Point2 tickEndPoint= this.polarPoint(thisAngle, size/ 2- l);

      // A label that starts left of the tick end's x and reaches past it is moved left by its
      // width, so it ends before that x.
      if (this.labelGap<=0)
      {
        if (labelPoint.x+fontWidth>tickEndPoint.x && labelPoint.x < tickEndPoint.x)              c.drawText(tickLabel, centerX+ labelPoint.x- fontWidth, centerY+ labelPoint.y);
        else c.drawText(tickLabel, centerX+ labelPoint.x, centerY+ labelPoint.y);
      }
      else
      {
        if (labelPoint.x+fontWidth>tickEndPoint.x && labelPoint.x < tickEndPoint.x)
          c.drawText(tickLabel, centerX+ labelPoint.x- fontWidth, centerY+ labelPoint.y);
        else c.drawText(tickLabel, centerX+ labelPoint.x, centerY+ labelPoint.y);
      } // else
    } // for
   } // drawTicks


  // maps a value of the axis scale to an angle between startAngle and endAngle
  private int valueToAngle(Axis axis, double value)
  {
    // Example with -20 and 200: a value at 50 gives an offset of 110 and angle 90; reversed as 200
    // and -20 it gives 220 - 110 - 20 = 90, and 0 gives 200, the start.
    double ratio= (double) axis.scale.toPixel(value);
    int offsetAngle= (int) (ratio* (double) this.radius/ 100.0);
    if (startAngle>endAngle)
      return radius- offsetAngle+ endAngle;
    return offsetAngle+ startAngle;
   } // valueToAngle

  private Point2 polarPoint(int angle, int length)
  {
    // Example: angle 0 and length 100 give (-100, 0), left of the centre; angle 90 gives about (0,
    // -100), above it.
    double angleRadians= (double) angle* 0.01745277777777778;
    double sinAngle= Math.sin(angleRadians);
    double cosAngle= Math.cos(angleRadians);
    // x is negated too, so angles run as in DrawTarget's arcs (0 at 9 o'clock, growing clockwise)
    // and the needle and ticks meet the zones drawn with drawRegion.
    return new Point2((int) (cosAngle* (double) length* -1), (int) (sinAngle* (double) length* -1));
   } // polarPoint

} // class RadialChart
