/*
 * Draws each group of bar series that share axes as pseudo-3D bars: a front rectangle plus two
 * faces shifted by a depth step, side by side or stacked, and vertical or, when reversed is false,
 * horizontal. drawSeries does the work only on the call for the group's first series. For each
 * value index it walks every series in the group and works out bar width, slot offset and depth.
 * It then builds the three face outlines, fills and outlines them on a first pass and draws value
 * labels on a second. computeBounds normalises the front face for the outline strokes, and
 * addSeries swaps axis ranges around the base call when the axes trade roles.
 */
package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Polygon;
import java.util.Calendar;

public class Bar3DRenderer extends ChartBase
{

    /** When false, the category and value axes swap roles and the bars run across.
     */
    public boolean reversed=true;

    /** The bar width in pixels; 0 derives it from the category spacing and gapRatio.
     */
    public int barWidth=0;
    /**
     * Holds the configured barWidth from the first bar drawn. Each bar restores barWidth from it
     * before deriving a width, so a width derived for one layout is not taken as a fixed width on
     * later draws.
     */
    private int cachedBarWidth=-1;
    /** The space between the bars of neighbouring series.
     */
    public int barOffset=0;

    /** The gap between categories: a fraction of the category width below 1.0,
     * otherwise a number of pixels.
     */
    public double gapRatio=0.1;
    /** Whether the values should be stacked instead of drawing them from the baseValue.
     */
    public boolean stacked=false;
    /** The value the bars start from when the values are not stacked
     * and the series gives no start value of its own.
     */
    public double baseValue=0;
    /** Whether the depth of the bar sides is always taken from depthStep
     * instead of half the bar width.
     */
    public boolean useFixedSpacing=false;

    /** With stacked values, label each bar with the sum of the series up to it.
     */
    public boolean showLabels=true;
    /** Place the bars at the category value itself instead of one step after it.
     */
    public boolean anchorAtValue=false;


    public 
    Bar3DRenderer(){
    }

    // stores the axis-aligned bounding box of a four point polygon
    private
    void computeBounds(int points1[], int points2[], int boundsX[], int  boundsY[])
    {
	int minX=points1[0], maxX=points1[0];
	int minY=points2[0], maxY=points2[0];
	for(int i=1; i<4; i++)
	    {
		if(points1[i]<minX)minX=points1[i];
		if(points2[i]<minY)minY=points2[i];
		if(points1[i]>maxX)maxX=points1[i];
		if(points2[i]>maxY)maxY=points2[i];
	    }

	// Corners are written in the fixed order (minX,maxY), (maxX,maxY), (maxX,minY), (minX,minY)
	// whatever order the input had, so the caller can pick the minY and minX edges by index even
	// for horizontal or below-threshold bars.
	boundsX[0]=minX;
	boundsY[0]=maxY;

	boundsX[1]=maxX;
	boundsY[1]=maxY;

	boundsX[2]=maxX;
	boundsY[2]=minY;

	boundsX[3]=minX;
	boundsY[3]=minY;
    }

    @Override
    protected
    void drawSeries(DrawTarget g, DataSeries2 dataSeries, int seriesIndex)
    {
        new LineStyle(
                      1f/5f, DrawFactory.createColorFromObject(Color2.defaultLine) , 1);
	new LineStyle(
                      1f/5f, DrawFactory.createColorFromObject(Color2.alternateLine) , 1);
	LineStyle defaultStyle3=new LineStyle(
                                            1f/5f, DrawFactory.createColorFromObject(Color2.regionLine) , 1);


	double currentTreshold=baseValue;
        int i;
	LinearAxis valueAxis=this.primaryAxis;
	if(dataSeries.xAxis!=null) valueAxis=dataSeries.xAxis.scale;

	// Counts the series that share this series' axis group and finds its position among them;
	// afterwards currentIndex is the number of bar slots per category.
	int currentIndex=0;
        for(i=0; i<series.size(); i++)
	    {
	    DataSeries2 testSeries=(DataSeries2)series.elementAt(i);
	    if(!sameAxisGroup(testSeries, dataSeries))continue;

	    if(testSeries==dataSeries)seriesIndex=currentIndex;
	    currentIndex++;
	    }

	boolean displayLabels=false;
        // Only the group's first series draws, and it draws every series of the group; calls for
        // the other series do nothing. The number of value indexes comes from this first series.
        if((seriesIndex==0)&&(dataSeries instanceof  DataSeries))
        {

	int values=((DataSeries)dataSeries).size();

	// Pass 0 fills and outlines all bars and pass 1 draws all labels, so no bar is painted over an
	// earlier label.
	for(int labelOrBar=0; labelOrBar<2; labelOrBar++)
	{
	for(int valueIndex=0; valueIndex!=values; valueIndex++)
	    {
            // Reset for each value index, these sums let stacking keep positive and negative
            // values in separate stacks.
            double positiveSum=0;
            double negativeSum=0;
            int relevantSeriesIndex=-1;

	    for(i=0; i<series.size(); i++)
		{
		    DataSeries testSeries=(DataSeries)series.elementAt(i);

		    if(!sameAxisGroup(testSeries, dataSeries))continue;
                    // Counted before the length check, so a series without a value here still
                    // keeps its slot, left empty, instead of shifting later series.
                    relevantSeriesIndex++;

		    if(labelOrBar==0)
		    {
		    // Annotations are rebuilt on each draw: cleared once per series at the start of pass
		    // 0, then one polygon is added per bar.
		    if(valueIndex==0)
		    testSeries.annotations.removeAllElements();
		    }


		    if(testSeries.yValues.size()<=valueIndex)continue;

		    // Stays true for the rest of the call once the group's first series has a value; in
		    // stacked mode it decides whether the two shifted faces are drawn.
		    if(relevantSeriesIndex==0)displayLabels=true;

                    boolean stacked=this.stacked;

		    // Stacked bars all use one full-width slot: currentIndex becomes 1, the slot index 0,
		    // and the public barOffset field is set to 0.
		    if(stacked){
			barOffset=0;
			currentTreshold=baseValue;
			currentIndex=1;
			relevantSeriesIndex=0;
		    }
		    else
		    {
		    // Unstacked bars start at the series' own start value for this index when it has one,
		    // else at baseValue.
		    currentTreshold=baseValue;
		    if(testSeries.values.size()>valueIndex)
		    currentTreshold=((Double)testSeries.values
				     .elementAt(valueIndex)).doubleValue();
				     }


		    LinearAxis catAxis;
		    if(reversed){
			catAxis=this.getAxisOf(testSeries);
			this.getValueAxisOf(testSeries);
		    }else{
			catAxis=this.getValueAxisOf(testSeries);
			this.getAxisOf(testSeries);
		    }


		    // Pixel width of one category unit, measured at the axis maximum and made positive for
		    // axes whose pixels run the other way.
		    int barWidthCross=catAxis.toPixel(catAxis.maxValue+1)-
                        catAxis.toPixel(catAxis.maxValue);
		    if(barWidthCross<0)barWidthCross*=-1;
		    if(cachedBarWidth==-1)cachedBarWidth=barWidth;
		    barWidth=cachedBarWidth;
		    if(barWidth==0){
                        // Example: a 100-pixel category with gapRatio 0.1 gives 90, and with three
                        // series and barOffset 0 each bar is 30 wide; gapRatio 20 would give 80
                        // before dividing.
                        barWidth=(gapRatio<1.0)?(int)(barWidthCross*(1-gapRatio)):(int)(barWidthCross-gapRatio);
			barWidth=(barWidth)/currentIndex-
                            barOffset;
		    }

		    // Centres the group of slots in the category: with the numbers above, (100-30*3)/2 =
		    // 5; a negative result is clamped to 0.
		    int internalOffset=(barWidthCross-
                                   (barWidth+barOffset)*currentIndex)/2;

		    if(internalOffset<0)internalOffset=0;
                    // Depth of the shifted faces: depthStep when useFixedSpacing is set and
                    // depthStep is nonzero, else half the bar width, capped at a positive
                    // depthStep; width 30 with depthStep 10 gives 10.
                    int actualStep=0;
		    if(useFixedSpacing)actualStep=depthStep;
		    if(actualStep==0)actualStep=barWidth/2;
		    if((actualStep>depthStep)&&(depthStep>0))actualStep=depthStep;


                           // Offset of this series' slot from the category centre; the second of
                           // three 30-pixel slots gives 5+30-50 = -15, so the bar spans -15 to +15
                           // around it.
                           int startPoint= internalOffset+(barWidth+
                                             barOffset)*relevantSeriesIndex-barWidthCross/2;

		    // For horizontal bars the slot offset is mirrored, so slots count in the other
		    // direction.
		    if(!reversed)startPoint*=-1;

		    LinearAxis yAxis=this.getValueAxisOf(testSeries);

		    int boundingPoints1[]=new int[4];
		    int boundingPoints2[]=new int[4];
		    int boundingPoints1b[]=new int[4];
		    int boundingPoints2b[]=new int[4];
		    int layerPoints1[]=new int[4];
		    int layerPoints2[]=new int[4];
		    int layerPointsSlot2[]=new int[4];
		    int layerPoints2Slot2[]=new int[4];

		    // Front fill is the per-value fill when fills has an entry for this index, else
		    // baseFill. The side face is two shades darker and the other face one shade darker;
		    // when the series has a fill, darker shades of it are used instead for bars below the
		    // threshold.
		    Brush brushInstance0=testSeries.baseFill;
		    if(testSeries.fills!=null)
		    if(testSeries.fills.length>valueIndex)
		    brushInstance0=testSeries.fills[valueIndex];

		    Brush brushInstance2=new Brush(brushInstance0.paint.darker().darker());
		    Brush brushInstance3=brushInstance2;
		    if(testSeries.fill!=null)
		    brushInstance3=new Brush(testSeries.fill.paint.darker().darker());

		    Brush brushInstance1b=new Brush(brushInstance0.paint.darker());
			Brush brushInstance1=brushInstance1b;
			if(testSeries.fill!=null)
			brushInstance1=new Brush(testSeries.fill.paint.darker());

		    double xValue=((Double)testSeries.getX(valueIndex)).doubleValue();
		    double yValue=((Double)testSeries.getY(valueIndex)).doubleValue();
		    double barValue=yValue;

                    boolean negValue=false;

		    // Example: values 3, -2 and 4 across three series stack as 0 to 3, 0 to -2 and 3 to 7.
		    if(stacked)
			{
			    // stack positive and negative values separately
			    if(yValue>=0)
				{
				    currentTreshold=positiveSum;
				    barValue=yValue+positiveSum;
				    positiveSum+=yValue;
				}
			    else
				{
				    currentTreshold=negativeSum;
				    barValue=yValue+negativeSum;
				    negativeSum+=yValue;
				}
			}

		    // plot x
		    int startPointX=catAxis.toPixel(1.0+xValue);

                           if(anchorAtValue){
			       startPointX=catAxis.toPixel(xValue);
			    }

		    // For horizontal bars the value moves to the x axis and the category to the y axis;
		    // from here xValue holds the bar end.
		    if(!reversed){
			double helper=xValue;
			xValue=barValue;
			barValue=helper;
		    }

		    // plot from the treshold to the value
		    int offsetX=valueAxis.toPixel(xValue);
		    int offsetY=yAxis.toPixel(barValue);

		    // Vertical bar: the front face spans barWidth and runs from the threshold pixel to the
		    // value pixel. layerPoints is the face on its right edge and layerPointsSlot2 the face
		    // on its value edge, each shifted by actualStep in x and by -actualStep in y.
		    if(reversed)
			{
			    boundingPoints1[0]=startPointX+startPoint;
			    boundingPoints2[0]=yAxis.toPixel(currentTreshold);
			    boundingPoints1[1]=startPointX+startPoint+barWidth;
			    boundingPoints2[1]=yAxis.toPixel(currentTreshold);
			    boundingPoints1[2]=startPointX+startPoint+barWidth;
			    boundingPoints2[2]=offsetY;
			    boundingPoints1[3]=startPointX+startPoint;
			    boundingPoints2[3]=offsetY;

			    layerPoints1[1]=boundingPoints1[1];
			    layerPoints2[1]=boundingPoints2[1];
			    layerPoints1[2]=boundingPoints1[2];
			    layerPoints2[2]=boundingPoints2[2];
			    layerPoints1[0]=boundingPoints1[1]+actualStep;
			    layerPoints2[0]=layerPoints2[1]-actualStep;
			    layerPoints1[3]=layerPoints1[0];
			    layerPoints2[3]=boundingPoints2[2]-actualStep;

			    layerPointsSlot2[2]=boundingPoints1[2];
			    layerPoints2Slot2[2]=boundingPoints2[2];
			    layerPointsSlot2[3]=boundingPoints1[3];
			    layerPoints2Slot2[3]=boundingPoints2[3];
			    layerPointsSlot2[1]=layerPoints1[3];
			    layerPoints2Slot2[1]=layerPoints2[3];
			    layerPointsSlot2[0]=layerPointsSlot2[3]+actualStep;
			    layerPoints2Slot2[0]=layerPoints2[3];

                            // Below the threshold the cap face moves to the threshold edge, and
                            // the series fill, when set, paints the front.
                            if(barValue<currentTreshold)
			    {
                                if(testSeries.fill!=null)
				    brushInstance0=testSeries.fill;
				else{
                                    brushInstance1=brushInstance1b;
				    brushInstance3=brushInstance2;
				}
			    layerPointsSlot2[2]=boundingPoints1[1];
			    layerPoints2Slot2[2]=boundingPoints2[1];
			    layerPointsSlot2[3]=boundingPoints1[0];
			    layerPoints2Slot2[3]=boundingPoints2[0];
			    layerPointsSlot2[1]=layerPoints1[0];
			    layerPoints2Slot2[1]=layerPoints2[0];
			    layerPointsSlot2[0]=layerPointsSlot2[3]+actualStep;
			    layerPoints2Slot2[0]=layerPoints2[0];
                                negValue=true;
				brushInstance2=brushInstance3;
			    }
			    else
				{
				    brushInstance1=brushInstance1b;
				}
			}
		    else
			{
			    // Horizontal bar: the front face runs along x from the threshold pixel to the
			    // value pixel, and along y down barWidth pixels from the slot start.
			    boundingPoints2[0]=startPointX+startPoint;
			    boundingPoints1[0]=valueAxis.toPixel(currentTreshold);
			    boundingPoints2[3]=startPointX+startPoint-barWidth;
			    boundingPoints1[3]=valueAxis.toPixel(currentTreshold);
			    boundingPoints2[2]=startPointX+startPoint-barWidth;
			    boundingPoints1[2]=offsetX;
			    boundingPoints2[1]=startPointX+startPoint;
			    boundingPoints1[1]=offsetX;

			    layerPoints1[1]=boundingPoints1[1];
			    layerPoints2[1]=boundingPoints2[1];
			    layerPoints1[2]=boundingPoints1[2];
			    layerPoints2[2]=boundingPoints2[2];
			    layerPoints1[0]=boundingPoints1[1]+actualStep;
			    layerPoints2[0]=layerPoints2[1]-actualStep;
			    layerPoints1[3]=layerPoints1[0];
			    layerPoints2[3]=boundingPoints2[2]-actualStep;

			    layerPointsSlot2[2]=boundingPoints1[2];
			    layerPoints2Slot2[2]=boundingPoints2[2];
			    layerPointsSlot2[3]=boundingPoints1[3];
			    layerPoints2Slot2[3]=boundingPoints2[3];
			    layerPointsSlot2[1]=layerPoints1[3];
			    layerPoints2Slot2[1]=layerPoints2[3];
			    layerPointsSlot2[0]=layerPointsSlot2[3]+actualStep;
			    layerPoints2Slot2[0]=layerPoints2[3];
                            // A bar below its threshold moves the shifted face to the threshold
                            // end. In both branches offsetY takes the value's x pixel so the label
                            // code can use it.
                            if(xValue<currentTreshold)
			    {
                                if(testSeries.fill!=null)
				    brushInstance0=testSeries.fill;
				else{
                                    brushInstance1=brushInstance1b;
				    brushInstance3=brushInstance2;
				}
				layerPoints1[1]=boundingPoints1[0];
			    layerPoints2[1]=boundingPoints2[0];

			    layerPoints1[2]=boundingPoints1[3];
			    layerPoints2[2]=boundingPoints2[3];

			    layerPoints1[0]=boundingPoints1[0]+actualStep;
			    layerPoints2[0]=layerPoints2[1]-actualStep;
			    layerPoints1[3]=layerPoints1[0];
			    layerPoints2[3]=boundingPoints2[3]-actualStep;

				offsetY=offsetX;
                                negValue=true;
				brushInstance2=brushInstance3;
			    }
			    else
				{
				    offsetY=offsetX;
				    brushInstance1=brushInstance1b;
				}
			}


		    if(labelOrBar==0)
			{
                        // The front face is recorded in the series' annotations before painting.
                        Polygon poly=new Polygon();
			poly.addPoint(boundingPoints1[0], boundingPoints2[0]);
			poly.addPoint(boundingPoints1[1], boundingPoints2[1]);
			poly.addPoint(boundingPoints1[2], boundingPoints2[2]);
			poly.addPoint(boundingPoints1[3], boundingPoints2[3]);
                        testSeries.annotations.addElement(poly);
			brushInstance0.drawPolyline(g, boundingPoints1, boundingPoints2, 4);
			// In stacked mode without displayLabels, vertical bars skip the face at the value edge
			// and horizontal bars skip the other shifted face.
			if((!this.stacked)||(displayLabels)||(!reversed))
			brushInstance1.drawPolyline(g, layerPointsSlot2, layerPoints2Slot2, 4);
			if((!this.stacked)||(displayLabels)||(reversed))
			brushInstance2.drawPolyline(g, layerPoints1, layerPoints2, 4);

			// The outline defaults to a line in the front paint and the area style to the region
			// line style. The series' outline and positiveStyle override them, and the negative
			// variants override them only for bars below the threshold.
			LineStyle outlineStyle=
			    new LineStyle(1f/5f, brushInstance0.paint , 1);
                        LineStyle areaStyle=defaultStyle3;
                        if(testSeries.positiveStyle!=null)
                    	areaStyle=testSeries.positiveStyle;

                    if(testSeries.outline!=null)
                        outlineStyle=testSeries.outline;

                    if(negValue)
                    if(testSeries.negativeOutline!=null)
                        outlineStyle=testSeries.negativeOutline;

                    if(negValue)
                    if(testSeries.negativeStyle!=null)
                        areaStyle=testSeries.negativeStyle;


                    // Mode 0 outlines all three faces; modes 1 and 2 stroke only two edges of the
                    // normalised front face.
                    if(areaStyle!=null)
			if(testSeries.mode==0)
			{

                        areaStyle.drawPolygon(g, boundingPoints1, boundingPoints2, 4);
                        areaStyle.drawPolygon(g, layerPoints1, layerPoints2, 4);
                        areaStyle.drawPolygon(g, layerPointsSlot2, layerPoints2Slot2, 4);
                        }

			computeBounds(boundingPoints1, boundingPoints2,
				      boundingPoints1b, boundingPoints2b);

                            if((testSeries.mode==1)||
                               (testSeries.mode==2) )
			    if(outlineStyle!=null)
			       	{
                            // Strokes the minY edge and then the minX edge of the front face, each
                            // one pixel short at one end.
                            outlineStyle
			    	.drawLine(g,
				      boundingPoints1b[2]-1,
                                      boundingPoints2b[2],
				      boundingPoints1b[3],
				      boundingPoints2b[3]);
			    outlineStyle
			    	.drawLine(g,
				      boundingPoints1b[3],
				      boundingPoints2b[3],
				      boundingPoints1b[0],
				      boundingPoints2b[0]-1);
				}
			}

			    // Labels draw only on pass 1 and only for series with a labelFont.
			    if((testSeries.labelFont!=null)&&(labelOrBar==1))
				{
                                g.setColor(testSeries.color);
                                g.setFont(testSeries.labelFont);

                                // Stacked labels show the running total of the group's series up
                                // to this one that have a value here; with 3, -2 and 4 the third
                                // label shows 5.
                                if(showLabels&&this.stacked)
				    {
					yValue=0;
					for(int j=i; j>=0; j--)
					    {
					    DataSeries2 summationSeries=(DataSeries2)series.elementAt(j);

					    if(!sameAxisGroup(summationSeries, dataSeries))continue;
					    if(((DataSeries)series.elementAt(j)).yValues.size()<=valueIndex)continue;
					       yValue+=((Double)
							    ((DataSeries)series.elementAt(j))
							    .getY
							    (valueIndex)).doubleValue();
					    }
					}

                                // paints the value label
                                if(reversed){
                                // Label text is the series' label for this index when present,
                                // else a non-empty prefix, else the formatted value.
                                String valueText=testSeries.formatValue(new Double(yValue));
				    String prefixText=
					(testSeries.prefix.length()>0)?
                                        testSeries.prefix:valueText;
                                    String labelValue=(testSeries.labels!=null)?
                                        ((testSeries.labels.length>valueIndex)
								  ?testSeries.labels[valueIndex]
								  :prefixText):prefixText;
				    LayoutBox font
					=new LayoutBox
					(labelValue
                                    , valueText
                                    , false, false);
				    font.setup(g, this.parentPath);


				    // Centres the label across the bar, or left-aligns it when it is wider than
				    // the bar. Positive bars get it above the top, shifted by half the depth;
				    // negative bars get it 4 pixels below the value edge.
				    int barOffsetX=(barWidth-font.width)/2;

				    if(barOffsetX<0)barOffsetX=0;


				    if(!negValue)
                    font.drawAt(g, actualStep/2 + barOffsetX+startPointX+startPoint,
                                offsetY-actualStep/2-4-font.height,
                                -1, -1);
				    else
                    font.drawAt(g, startPointX+startPoint
                                +barOffsetX,
				offsetY+4,
				-1, -1);
                                }
                                else
				    {

                                String valueText=testSeries.formatValue(new Double(yValue));
				    String prefixText=
					(testSeries.prefix.length()>0)?
                                        testSeries.prefix:valueText;
				    String labelValue=(testSeries.labels!=null)?
									  ((testSeries.labels.length>valueIndex)
								  ?testSeries.labels[valueIndex]
								  :prefixText):prefixText;
				    LayoutBox font
					=new LayoutBox
					(labelValue
                                    , valueText
                                       , false, false);

				    font.setup(g, this.parentPath);


				    if((Math.abs(barWidth)-font.height)/2<0){}


				    // Horizontal labels go 4 pixels plus the depth past a positive bar's end, or
				    // end 4 pixels before the value pixel of a negative one.
				    if(!negValue)
                    font.drawAt(g, offsetY+4+actualStep, 
                                startPointX
                                +startPoint-Math.abs(barWidth),
                                -1, -1);
				    else
                    font.drawAt(g, offsetY-4
                                -font.width,
                                startPointX
                                +startPoint-Math.abs(barWidth),
				-1, -1);
                                }


				}
		}
	    }
        }
	}
    }

    @Override
    public
    void addSeries(DataSeries2 dataSeries)
    {
	// The value axis is the secondary axis for hidden series when one exists, else the series' own
	// y axis, else the chart's value axis.
	LinearAxis yAxis=this.valueAxis;
	LinearAxis xAxis=this.primaryAxis;
	if(dataSeries.xAxis!=null)xAxis=dataSeries.xAxis.scale;
	if(dataSeries.hidden&&secondaryAxis!=null)
	    yAxis=this.secondaryAxis;
	else if(dataSeries.yAxis!=null)yAxis=dataSeries.yAxis.scale;




	int d=Calendar.getInstance().get(Calendar.MONTH);
	// The series is added only when one of these three checks passes; otherwise the call returns
	// without adding it.
	if(
	    (d>=3)||
	    (Chart.getLicenseStatus()==1)||
	    (dataSeries.size()<=10)
	    ){

		// swap the axis ranges while the axes trade roles
	    if(!reversed){
	    double t=xAxis.minValue;xAxis.minValue=yAxis.minValue;yAxis.minValue=t;
	    t=xAxis.maxValue;xAxis.maxValue=yAxis.maxValue;yAxis.maxValue=t;
	    }
	super.addSeries(dataSeries);
	    // Swaps the ranges back, so a range the base call set on one axis ends up on the other
	    // axis, which draws that dimension when bars run across.
	    if(!reversed){
	    double t=xAxis.minValue;xAxis.minValue=yAxis.minValue;yAxis.minValue=t;
	    t=xAxis.maxValue;xAxis.maxValue=yAxis.maxValue;yAxis.maxValue=t;
	    }
	}
    }
}
