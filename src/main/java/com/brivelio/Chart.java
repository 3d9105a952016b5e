package com.brivelio;

import android.os.Looper;

import com.brivelio.draw.Color2;
import com.brivelio.draw.Document;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Font;
import com.brivelio.draw.Polygon;
import java.util.Vector;

/**
 * A chart: a title, the renderers (the main one first), the axes, reference lines, legend, labels
 * and notes, laid out in a width x height area. Margins are shares of the width or height. draw
 * lays everything out, paints it and tells the listeners.
 */
public class Chart
{
    /** Language of the number formats; null for the default */
    public static String language = null;

    /**
     * Licence level. No licence is installed, so the chart is unlicensed: at most four series of at
     * most ten points each.
     */
    public static int getLevel()
    {
        return 0;
    }

    /** Licence type; not 1, so the legend carries the demo entry */
    public static int getLicenseType()
    {
        return 0;
    }

    /** Licence status; not 1, so long 3-D bar series are dropped in the first quarter */
    public static int getLicenseStatus()
    {
        return 0;
    }

    public boolean dirty = true;
    public boolean layoutReady = false;
    public boolean doubleBuffering = true;
    public boolean showTips = false;
    public boolean showPosition = false;
    public boolean pointSelection = false;
    public boolean fullXAxis = false;

    public int width = 0;
    public int height = 0;
    public int scrollX = 0;
    public int scrollY = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    /** 0 right, 1 top, 2 bottom */
    public int legendPosition = 0;
    public int realtimeMsecs = 2000;

    public double leftMargin = 0.125;
    public double rightMargin = 0.05;
    public double topMargin = 0.12;
    public double bottomMargin = 0.15;
    public double legendMargin = 0.2;
    public double secondAxisMargin = 0;
    public double axisMargin = 0;

    public String onClickFunction = "";
    public String linksTarget = "_new";
    public String realtimeDatafile = "";

    public Color2 tipsColor = DrawFactory.createColorFromObject(Color2.YELLOW);
    public Color2 tipsFontColor = DrawFactory.createColorFromObject(Color2.BLACK);
    public Font tipsFont = DrawFactory.createFont("Arial", Font.STYLE_PLAIN, 10);

    public Label xLabel;
    public Label yLabel;
    public Label y2Label;
    public Legend legend;
    public LineStyle border;
    public Brush fill;
    public Document backImage;
    public Axis xAxis;
    public Axis yAxis;
    public ChartConfig owner;

    /** The text boxes painted in the last draw */
    public Vector boxes = new Vector(0, 5);
    /** Boxes of the last draw that carry a link */
    Vector links = new Vector(0, 5);

    MultiLineLabel title;
    Vector charts = new Vector(0, 1);
    Vector axes = new Vector(0, 1);
    Vector markers = new Vector(0, 1);
    Vector notes = new Vector(0, 1);
    Vector listeners = new Vector(0, 1);

    /** What the last press hit: a series and its point, or a link */
    public DataSeries2 selectedSeries;
    public int selectedPoint = -1;
    public String selectedLink = "";
    int pressX = -1;
    int pressY = -1;

    boolean barsFitted = false;
    int plotLeft;
    int plotTop;
    int plotWidth;
    int plotHeight;

    public Chart()
    {
    }

    /**
     * Replaces the title, the renderers (main becomes the only one) and the x and y axes; x and y
     * may be null for charts without axes.
     */
    public void setup(MultiLineLabel title, ChartBase main, Axis x, Axis y)
    {
        this.title = title;
        charts.removeAllElements();
        if (main != null)
            charts.addElement(main);
        xAxis = x;
        yAxis = y;
        barsFitted = false;
        dirty = true;
    }

    public void addChart(ChartBase chart)
    {
        charts.addElement(chart);
    }

    /** Adds an axis drawn on the right of the plot (a second y axis) */
    public void addAxis(Axis axis)
    {
        axes.addElement(axis);
    }

    public void addMarker(ReferenceLine line)
    {
        if (line != null)
            markers.addElement(line);
    }

    /** A note is a text box drawn over the chart; its @-markup may place it */
    public void addNote(String note)
    {
        notes.addElement(note);
    }

    public void addListener(LayoutListener listener)
    {
        if (!listeners.contains(listener))
            listeners.addElement(listener);
    }

    public void removeListener(LayoutListener listener)
    {
        listeners.removeElement(listener);
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setWidth(int value)
    {
        width = value;
        dirty = true;
    }

    public void setHeight(int value)
    {
        height = value;
        dirty = true;
    }

    /** Keeps a text box inside the chart area */
    public void adjustBox(LayoutBox box)
    {
        if (box.posX + box.width > width)
            box.posX = width - box.width;
        if (box.posY + box.height > height)
            box.posY = height - box.height;
        if (box.posX < 0)
            box.posX = 0;
        if (box.posY < 0)
            box.posY = 0;
    }

    /** Registers a box that carries a link, so that press can find it */
    public void attachBox(LayoutBox box)
    {
        if (box.getLink().length() > 0)
            links.addElement(box);
    }

    /**
     * Records a press at (x, y): with point selection on, the series point whose area holds it,
     * and any link box under it.
     */
    public void press(int x, int y)
    {
        pressX = x;
        pressY = y;
        selectedSeries = null;
        selectedPoint = -1;
        selectedLink = "";
        for (int i = 0; i < links.size(); i++)
        {
            LayoutBox box = (LayoutBox) links.elementAt(i);
            if (box.getPath().containsPoint(x, y))
                selectedLink = box.getLink();
        }
        if (!pointSelection)
            return;
        for (int c = 0; c < charts.size(); c++)
        {
            ChartBase chart = (ChartBase) charts.elementAt(c);
            for (int s = 0; s < chart.getSeriesCount(); s++)
            {
                DataSeries2 series = chart.getSeries(s);
                for (int p = 0; p < series.annotations.size(); p++)
                {
                    Polygon area = (Polygon) series.annotations.elementAt(p);
                    if (area.size() > 2 && area.containsPoint(x, y))
                    {
                        selectedSeries = series;
                        selectedPoint = p;
                    }
                }
            }
        }
    }

    /** Asks the listeners to repaint: state 4 on the UI thread, 1 from any other thread */
    public void update()
    {
        dirty = true;
        int state = Looper.myLooper() == Looper.getMainLooper() ? LayoutListener.MODE_LOCKED : LayoutListener.MODE_READY;
        for (int i = 0; i < listeners.size(); i++)
            ((LayoutListener) listeners.elementAt(i)).onStateChanged(this, state);
    }

    public void draw(DrawTarget g)
    {
        if (width <= 0 || height <= 0)
            return;
        boxes.removeAllElements();
        links.removeAllElements();
        contentWidth = width;
        contentHeight = height;
        layout();

        if (fill != null)
            fill.drawBounds(g, 0, 0, width, height);
        if (backImage != null)
            g.drawDocument(backImage, 0, 0);

        for (int i = 0; i < charts.size(); i++)
        {
            ChartBase chart = (ChartBase) charts.elementAt(i);
            chart.drawFrame(g, plotWidth, plotHeight, 0, 0);
        }

        Vector all = allAxes();
        for (int i = 0; i < all.size(); i++)
        {
            Axis axis = (Axis) all.elementAt(i);
            axis.drawGrid(g, base(axis));
        }
        drawAxes(g, all, false);
        for (int i = 0; i < charts.size(); i++)
            ((ChartBase) charts.elementAt(i)).draw(g);
        drawAxes(g, all, true);

        if (xAxis != null && yAxis != null)
        {
            for (int i = 0; i < markers.size(); i++)
            {
                ReferenceLine line = (ReferenceLine) markers.elementAt(i);
                line.labelFont = this;
                if (line.visible)
                    line.draw(g, xAxis, yAxis);
            }
        }

        int titleHeight = (int) (height * topMargin);
        if (title != null)
        {
            place(title, 0, 0, width, titleHeight);
            title.draw(g);
        }
        if (xLabel != null)
        {
            int band = (int) (height * bottomMargin * 0.45);
            place(xLabel, plotLeft, plotTop + plotHeight + (int) (height * bottomMargin) - band, plotWidth, band);
            xLabel.draw(g);
        }
        if (yLabel != null)
        {
            place(yLabel, 0, plotTop, (int) (width * leftMargin * 0.35), plotHeight);
            yLabel.draw(g);
        }
        if (y2Label != null)
        {
            int band = (int) (width * 0.04);
            place(y2Label, plotLeft + plotWidth + secondAxisWidth() - band, plotTop, band, plotHeight);
            y2Label.draw(g);
        }
        if (legend != null)
            drawLegend(g, titleHeight);

        for (int i = 0; i < notes.size(); i++)
        {
            LayoutBox box = new LayoutBox((String) notes.elementAt(i), "", false, false);
            box.setup(g, this);
            box.drawAt(g, plotLeft, plotTop, -1, -1);
        }
        drawTips(g);

        if (border != null)
            border.drawBox(g, 0, 0, width - 1, height - 1);

        for (int i = 0; i < listeners.size(); i++)
            ((LayoutListener) listeners.elementAt(i)).onPaint(this, g);
    }

    // plot area, renderer areas and the axes' pixel ranges
    private void layout()
    {
        int titleHeight = (int) (height * topMargin);
        int legendBand = (int) (height * legendMargin * 0.5);
        plotLeft = (int) (width * leftMargin);
        plotTop = titleHeight;
        int plotRight = width - (int) (width * rightMargin) - secondAxisWidth();
        int plotBottom = height - (int) (height * bottomMargin);
        if (legend != null)
        {
            if (legendPosition == 0)
                plotRight -= (int) (width * legendMargin);
            if (legendPosition == 1)
                plotTop += legendBand;
            if (legendPosition == 2)
                plotBottom -= legendBand;
        }
        plotWidth = Math.max(plotRight - plotLeft, 1);
        plotHeight = Math.max(plotBottom - plotTop, 1);

        for (int i = 0; i < charts.size(); i++)
        {
            ChartBase chart = (ChartBase) charts.elementAt(i);
            place(chart, plotLeft, plotTop, plotWidth, plotHeight);
            chart.depthX = plotWidth + chart.depthStep;
            chart.depthY = plotHeight + chart.depthStep;
        }

        // once, before the scales are fitted: bars grow from their base value, so the value axis
        // takes it in; a bar stands one step after its category, centred, so the category axis
        // reaches half a step past the last one
        for (int i = 0; i < charts.size() && !barsFitted; i++)
        {
            Object chart = charts.elementAt(i);
            if (chart instanceof BarRenderer)
            {
                BarRenderer bars = (BarRenderer) chart;
                takeIn(bars.valueAxis, bars.baseline);
                if (!bars.useBaseValue && bars.primaryAxis != null)
                    takeIn(bars.primaryAxis, bars.primaryAxis.minValue + 0.5);
            }
            if (chart instanceof Bar3DRenderer)
            {
                Bar3DRenderer bars = (Bar3DRenderer) chart;
                takeIn(bars.valueAxis, bars.baseValue);
                if (!bars.anchorAtValue && bars.primaryAxis != null)
                    takeIn(bars.primaryAxis, bars.primaryAxis.minValue + 0.5);
            }
        }
        barsFitted = true;

        Vector all = allAxes();
        for (int i = 0; i < all.size(); i++)
        {
            Axis axis = (Axis) all.elementAt(i);
            axis.parentPath = this;
            if (!axis.fitted)
            {
                axis.fitScale();
                axis.fitted = true;
            }
            LinearAxis scale = axis.scale;
            if (axis.orientation == 0)
            {
                scale.pixelStart = plotLeft;
                scale.pixelEnd = plotLeft + plotWidth;
                axis.left = plotLeft;
                axis.top = plotTop + plotHeight;
                axis.bottom = plotWidth;
                axis.right = height - axis.top;
                axis.width = plotWidth;
                axis.offset = -plotHeight;
            }
            else
            {
                scale.pixelStart = plotTop + plotHeight;
                scale.pixelEnd = plotTop;
                axis.left = 0;
                axis.top = plotTop;
                axis.bottom = plotLeft;
                axis.right = plotHeight;
                axis.width = plotHeight;
                axis.offset = onRight(axis) ? -plotWidth : plotWidth;
            }
            scale.pixelHeight = scale.pixelEnd;
        }
    }

    private void takeIn(LinearAxis scale, double value)
    {
        if (scale == null || scale.minValue < scale.maxValue)
            return;
        if (value < scale.maxValue)
            scale.maxValue = value;
        if (value > scale.minValue)
            scale.minValue = value;
    }

    private int secondAxisWidth()
    {
        boolean second = axes.size() > 0 || (yAxis != null && yAxis.size() > 0);
        return second ? (int) (width * (0.08 + secondAxisMargin)) : 0;
    }

    // the x and y axes, their secondary axes and the added axes
    private Vector allAxes()
    {
        Vector all = new Vector();
        if (xAxis != null)
            addWithSecondaries(all, xAxis);
        if (yAxis != null)
            addWithSecondaries(all, yAxis);
        for (int i = 0; i < axes.size(); i++)
            addWithSecondaries(all, (Axis) axes.elementAt(i));
        return all;
    }

    private void addWithSecondaries(Vector all, Axis axis)
    {
        all.addElement(axis);
        for (int i = 0; i < axis.size(); i++)
            addWithSecondaries(all, axis.getSecondary(i));
    }

    private boolean onRight(Axis axis)
    {
        return axis.orientation == 1 && axis != yAxis;
    }

    // the pixel line an axis is drawn on: the plot's edge, further out for each further axis on
    // that side, or the crossing axis' zero when ceroMode is 2
    private int base(Axis axis)
    {
        Vector all = allAxes();
        int before = 0;
        for (int i = 0; i < all.size() && all.elementAt(i) != axis; i++)
        {
            Axis other = (Axis) all.elementAt(i);
            if (other.orientation == axis.orientation && onRight(other) == onRight(axis))
                before++;
        }
        if (axis.orientation == 0)
        {
            if (axis == xAxis && axis.ceroMode == 2 && yAxis != null && crossesZero(yAxis.scale))
                return yAxis.scale.toPixel(0);
            return plotTop + plotHeight + before * 30;
        }
        if (axis == yAxis && axis.ceroMode == 2 && xAxis != null && crossesZero(xAxis.scale))
            return xAxis.scale.toPixel(0);
        if (onRight(axis))
            return plotLeft + plotWidth + before * 40;
        return plotLeft - before * 40;
    }

    private boolean crossesZero(LinearAxis scale)
    {
        return !scale.logScale && scale.maxValue < 0 && scale.minValue > 0;
    }

    private void drawAxes(DrawTarget g, Vector all, boolean onTop)
    {
        for (int i = 0; i < all.size(); i++)
        {
            Axis axis = (Axis) all.elementAt(i);
            if (axis.onTop != onTop)
                continue;
            int outward = axis.orientation == 0 || onRight(axis) ? 1 : -1;
            axis.draw(g, base(axis), outward);
        }
    }

    private void place(BarPadding area, int x, int y, int w, int h)
    {
        area.left = x;
        area.top = y;
        area.bottom = w;
        area.right = h;
        area.parentPath = this;
    }

    private void drawLegend(DrawTarget g, int titleHeight)
    {
        int legendBand = (int) (height * legendMargin * 0.5);
        if (legendPosition == 1)
            place(legend, plotLeft, titleHeight, plotWidth, legendBand);
        else if (legendPosition == 2)
            place(legend, plotLeft, height - legendBand, plotWidth, legendBand);
        else
        {
            int legendWidth = (int) (width * legendMargin);
            place(legend, width - (int) (width * rightMargin) - legendWidth, plotTop, legendWidth, plotHeight);
        }
        legend.draw(g);
    }

    // the tip of the selected point, and the value under the press
    private void drawTips(DrawTarget g)
    {
        String text = "";
        if (showTips && selectedSeries != null)
        {
            if (selectedSeries.tips != null && selectedSeries.tips.length > selectedPoint)
                text = selectedSeries.tips[selectedPoint];
            else if (selectedPoint < selectedSeries.size() && selectedSeries.getY(selectedPoint) != null)
                text = selectedSeries.name + ": " + selectedSeries.formatValue((Double) selectedSeries.getY(selectedPoint));
        }
        if (showPosition && pressX >= 0 && xAxis != null && yAxis != null)
        {
            String position = new java.text.DecimalFormat("0.##").format(xAxis.scale.toValue(pressX)) + ", "
                    + new java.text.DecimalFormat("0.##").format(yAxis.scale.toValue(pressY));
            text = text.length() > 0 ? text + " (" + position + ")" : position;
        }
        if (text.length() == 0 || pressX < 0)
            return;
        g.setFont(tipsFont);
        int w = g.measureText(text) + 6;
        int h = g.getFontHeight() + 4;
        int x = Math.min(pressX + 8, width - w);
        int y = Math.max(pressY - h - 4, 0);
        new Brush(tipsColor).drawBounds(g, x, y, x + w, y + h);
        g.setColor(tipsFontColor);
        g.setFont(tipsFont);
        g.drawText(text, x + 3, y + h - 4);
    }
}
