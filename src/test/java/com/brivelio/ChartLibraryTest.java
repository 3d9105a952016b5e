/*
 * Checks the chart library end to end under Robolectric with native graphics. build turns config
 * text into a Chart, and draw paints it on a white bitmap through DrawFactory so that pixels can
 * be inspected. Tests cover how keys become renderers, series, axes and the legend, how linear and
 * log axes round their range, the limits applied when Chart.getLevel() is not 1, the note markup
 * parser, and drawing cases that must only not throw. On every scale checked here, the field named
 * maxValue holds the bottom of the range and minValue the top.
 */
package com.brivelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.brivelio.draw.DrawFactory;
import com.brivelio.markup.Tag;
import com.brivelio.markup.TagParser;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartLibraryTest {

    /**
     * Each test's text gets WIDTH=400 and HEIGHT=300 in front, so the pixel checks assume a 400 by
     * 300 canvas.
     */
    private static Chart build(String text) throws Exception {
        ChartConfig config = new ChartConfig();
        config.load(new ByteArrayInputStream(("WIDTH=400\nHEIGHT=300\n" + text).getBytes("UTF-8")), true);
        return config.build(false, false);
    }

    /**
     * Sized from the chart and filled white, then drawn through DrawFactory's wrapper around a
     * second Canvas on the same bitmap; pixel checks compare against that white.
     */
    private static Bitmap draw(Chart chart) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.WHITE);
        chart.draw(DrawFactory.createCanvas(new Canvas(bitmap)));
        return bitmap;
    }

    @Test
    public void configTextBuildsRenderersSeriesAxesAndLegend() throws Exception {
        // The title key is given in lower case on purpose, and the second series carries NULL,
        // upper values and line-end and second-axis flags.
        Chart chart = build("title=Pots\nYSCALE_MIN=0\nYSCALE_MAX=100\n"
                + "SERIE_1=Alice\nSERIE_TYPE_1=BAR\nSERIE_DATA_1=3|47|12\n"
                + "SERIE_2=Bob\nSERIE_TYPE_2=LINE\nSERIE_DATA_2=5|NULL|9\nSERIE_MAX_DATA_2=7|8|11\n"
                + "SERIE_LINE_END_2=true\nSERIE_SECONDYAXIS_2=true\n");

        // keys are read case-insensitively; the bar renderer leads, the lines are added after it
        assertEquals("Pots", chart.title.text);
        BarRenderer bars = (BarRenderer) chart.charts.elementAt(0);
        LineChartRenderer lines = (LineChartRenderer) chart.charts.elementAt(1);
        // Values come back as objects; index 1 of the bar series is its second value, 47.
        assertEquals(47.0, (Double) bars.getSeries(0).getY(1), 0);
        // YSCALE_MIN is the bottom of the range and YSCALE_MAX its top; the data lies inside
        assertEquals(0, chart.yAxis.scale.maxValue, 0);
        assertEquals(100, chart.yAxis.scale.minValue, 0);

        // A LINE series with SERIE_MAX_DATA comes back as an ErrorBarSeries, and NULL in the data
        // gives a null point.
        ErrorBarSeries bob = (ErrorBarSeries) lines.getSeries(0);
        assertNull(bob.getY(1));
        // Index 2 of SERIE_MAX_DATA is 11; with no lower data, the lower value is the point's own
        // value, 9.
        assertEquals(11.0, (Double) bob.upperValues.elementAt(2), 0);
        // no SERIE_MIN_DATA: the lower end of each bar is the point itself
        assertEquals(9.0, (Double) bob.lowerValues.elementAt(2), 0);
        assertTrue(bob.showCaps);
        assertTrue(bob.hidden);
        // The series names sit at legend positions 1 and 2, in series order.
        assertEquals("Alice", chart.legend.labels.elementAt(1));
        assertEquals("Bob", chart.legend.labels.elementAt(2));
    }

    @Test
    public void pieAndGaugeConfigsBuildWithoutAxes() throws Exception {
        // A pie builds without axes; the total is 30 + 10 = 40, and each SERIE_ key maps to a
        // field checked below.
        Chart pie = build("SERIE_1=Buy-ins\nSERIE_TYPE_1=PIE\nSERIE_DATA_1=30|10\nPIE_STYLE_1=RED\nPIE_STYLE_2=BLUE\n"
                + "SERIE_PERCENTAGES_1=false\nSERIE_DISTCENTER_1=1.3\nSERIE_TOGETHER_1=1|0\n");
        Series slices = (Series) ((PieChart) pie.charts.elementAt(0)).getSeries(0);
        assertNull(pie.xAxis);
        assertEquals(40, slices.total, 0);
        assertFalse(slices.showPercent);
        assertEquals(1.3, slices.labelScale, 0);
        // SERIE_TOGETHER_1=1|0 leaves the second slice with visible set to FALSE.
        assertEquals(Boolean.FALSE, slices.visible.elementAt(1));

        // The value of SERIE_NEEDLE_LENTGH_1 is read back from the series' opacity field, and
        // XSCALE_MAX=100 becomes the top of the dial's second axis.
        Chart gauge = build("SERIE_1=Rate\nSERIE_TYPE_1=GAUGE\nSERIE_DATA_1=64\nGAUGE_NEEDLE_STYLE_1=RED\n"
                + "XSCALE_MIN=0\nXSCALE_MAX=100\nSERIE_NEEDLE_LENTGH_1=60\n");
        RadialChart dial = (RadialChart) gauge.charts.elementAt(0);
        assertEquals(60, ((Outline) dial.getSeries(0)).opacity);
        assertEquals(100, dial.primaryAxis2.scale.minValue, 0);
    }

    @Test
    public void axisScaleRoundsToBigTicksAndSpansThePlot() throws Exception {
        // No SERIE_TYPE is given, yet the series is still drawn in the blue of its style, as the
        // pixel scan below checks.
        Chart chart = build("SERIE_1=A\nSERIE_DATA_1=3|20|47|8\nSERIE_STYLE_1=1|BLUE|SOLID\n");
        Bitmap bitmap = draw(chart);
        LinearAxis y = chart.yAxis.scale;
        // 3..47 with ticks of 1 and a big tick every 5 rounds out to 0..50
        assertEquals(0, y.maxValue, 0);
        assertEquals(50, y.minValue, 0);
        // Screen y grows downward: value 0 maps to the plot's bottom edge and 50 to plotTop, while
        // x value 0 maps to plotLeft.
        assertEquals(chart.plotTop + chart.plotHeight, y.toPixel(0));
        assertEquals(chart.plotTop, y.toPixel(50));
        assertEquals(chart.plotLeft, chart.xAxis.scale.toPixel(0));
        // the line is drawn in blue between its first and last point
        int x = chart.xAxis.scale.toPixel(1);
        boolean blue = false;
        for (int py = chart.plotTop; py < chart.plotTop + chart.plotHeight; py++) {
            int pixel = bitmap.getPixel(x, py);
            blue |= Color.blue(pixel) > 200 && Color.red(pixel) < 100;
        }
        assertTrue(blue);

        // YSCALE_EXACT_MAX keeps the top at the data maximum, 47, instead of rounding it up to 50.
        Chart exact = build("SERIE_1=A\nSERIE_DATA_1=3|20|47|8\nYSCALE_EXACT_MAX=true\n");
        draw(exact);
        assertEquals(47, exact.yAxis.scale.minValue, 0);

        // For data from 120 to 4800 with YAXIS_AUTO_TICKS=5, the asserted top is 5000 and the tick
        // interval 200.
        Chart auto = build("SERIE_1=A\nSERIE_DATA_1=120|4800|900\nYAXIS_AUTO_TICKS=5\n");
        draw(auto);
        assertEquals(5000, auto.yAxis.scale.minValue, 0);
        assertEquals(200, auto.yAxis.tickInterval, 0);
    }

    @Test
    public void logAxisGivesEachPowerOfTheBaseTheSameLength() throws Exception {
        // Data from 3 to 800 on a base-10 log scale spreads out to the whole powers 1 and 1000.
        Chart chart = build("SERIE_1=A\nSERIE_DATA_1=3|40|800\nYSCALE_LOG=true\nYSCALE_LOG_BASE=10\n");
        draw(chart);
        LinearAxis y = chart.yAxis.scale;
        assertTrue(y instanceof LogAxis);
        assertEquals(1, y.maxValue, 1e-9);
        assertEquals(1000, y.minValue, 1e-9);
        int bottom = y.toPixel(1);
        // The three decades 1 to 10, 10 to 100 and 100 to 1000 each take a third of the height;
        // e.g. with 1 at pixel 300 and 1000 at pixel 0, 10 lands at 200, within 1.
        assertEquals(bottom - (bottom - y.toPixel(1000)) / 3, y.toPixel(10), 1);
        // toValue inverts toPixel to within 1 at 100.
        assertEquals(100, y.toValue(y.toPixel(100)), 1);
    }

    @Test
    public void exactLogMinSnapsToTheTickBelowTheData() throws Exception {
        // With exact min and preferred values 1|2|10|100|1000, the bottom becomes 2, the largest
        // preferred value not above the data minimum 3, rather than 1.
        Chart chart = build("SERIE_1=A\nSERIE_DATA_1=3|40|800\nYSCALE_LOG=true\nYSCALE_LOG_BASE=10\n"
                + "YSCALE_EXACT_MIN=true\nYSCALE_PREF_MAXMIN=1|2|10|100|1000\n");
        draw(chart);
        assertEquals(2, chart.yAxis.scale.maxValue, 1e-9);
    }

    @Test
    public void unlicensedChartKeepsTheDemoLimits() throws Exception {
        // Only meaningful when Chart.getLevel() is not 1.
        assertFalse(Chart.getLevel() == 1);
        // The first series has 11 points; series 2 to 6 have 3 points each.
        StringBuilder text = new StringBuilder("SERIE_1=Long\nSERIE_DATA_1=1|2|3|4|5|6|7|8|9|10|11\n");
        for (int i = 2; i <= 6; i++)
            text.append("SERIE_").append(i).append("=S").append(i).append("\nSERIE_DATA_").append(i).append("=1|2|3\n");
        Chart chart = build(text.toString());

        ChartBase lines = (ChartBase) chart.charts.elementAt(0);
        // the 11-point series and every series past the fourth are dropped
        assertEquals(4, lines.getSeriesCount());
        // With the first series gone, S2 is at index 0 and S5 at index 3.
        assertEquals("S2", lines.getSeries(0).name);
        assertEquals("S5", lines.getSeries(3).name);
        // The first legend slot holds a demo label instead of a series name.
        assertEquals("RChart demo", chart.legend.labels.elementAt(0));
    }

    @Test
    public void markupSplitsElementsAttributesTextAndRows() {
        // Element and attribute names match regardless of case (font, Value), both quote kinds are
        // accepted, and the backslash-n pair (written \\n in Java source) splits rows as a tag of
        // its own.
        Tag[] tags = new TagParser().parse("@COLOR value='BLACK'@@font Value=\"Arial|BOLD|10\"@a@b\\nrow 2@BREAK@");
        assertEquals(6, tags.length);
        assertTrue(tags[0].matches(Tag.PROPERTY, Tag.COLOR));
        assertEquals("BLACK", tags[0].get(Tag.VALUE));
        assertTrue(tags[1].matches(Tag.PROPERTY, "FONT"));
        assertEquals("Arial|BOLD|10", tags[1].get("value"));
        // an @ that opens no element stays in the text
        assertEquals("a@b", tags[2].get(Tag.VALUE));
        assertTrue(tags[3].matches(Tag.KIND, Tag.ROW));
        assertEquals("row 2", tags[4].get(Tag.VALUE));
        assertTrue(tags[5].matches(Tag.KIND, Tag.BREAK));
        // A missing attribute reads as an empty string, not null.
        assertEquals("", tags[5].get("missing"));
    }

    @Test
    public void chartNoteIsPlacedAndColouredByItsMarkup() throws Exception {
        // With LEGEND=false and the note at 300,20 sized 40 by 20, pixel 320,30 falls inside its
        // red background and 290,30 lies just left of it on the white.
        Chart chart = build("SERIE_1=A\nSERIE_DATA_1=1|2\nLEGEND=false\n"
                + "CHART_NOTE1=@IGNORE value='300px,20px'@@BACKGROUND value='RED'@@SIZE value='40px,20px'@ \n");
        Bitmap bitmap = draw(chart);
        assertEquals(Color.RED, bitmap.getPixel(320, 30));
        assertEquals(Color.WHITE, bitmap.getPixel(290, 30));
    }

    @Test
    public void threeDBarSeriesOfUnequalLengthDraw() throws Exception {
        // The series have unequal lengths, 3 and 2 points; drawing must not throw, and the shorter
        // series ends with 2 annotations.
        Chart chart = build("SERIE_1=A\nSERIE_TYPE_1=BAR3D\nSERIE_DATA_1=4|6|8\n"
                + "SERIE_2=B\nSERIE_TYPE_2=BAR3D\nSERIE_DATA_2=5|7\n");
        draw(chart);
        Bar3DRenderer bars = (Bar3DRenderer) chart.charts.elementAt(0);
        assertEquals(2, bars.getSeries(1).annotations.size());
    }

    @Test
    public void curveWithOnePointDraws() throws Exception {
        // A one-point curve has nothing to join; the test only requires that building and drawing
        // do not throw.
        Chart chart = build("SERIE_1=A\nSERIE_TYPE_1=CURVE\nSERIE_DATA_1=5\n");
        draw(chart);
    }

    @Test
    public void fixedLimitsClipThreeDLinesWithPointsAboveTheRange() throws Exception {
        // Points 15 and 20 lie above the fixed range 0 to 10; drawing must not throw and the top
        // must stay at 10.
        Chart chart = build("SERIE_1=A\nSERIE_TYPE_1=LINE3D\nSERIE_DATA_1=15|20|4|6\n"
                + "YSCALE_MIN=0\nYSCALE_MAX=10\nLINECHART_FIXED_LIMITS=true\n");
        draw(chart);
        assertEquals(10, chart.yAxis.scale.minValue, 0);
    }
}
