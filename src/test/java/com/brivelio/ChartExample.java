/*
 * Renders one sample chart for each CONFIGS entry and saves it as a PNG, running under Robolectric
 * with native graphics so real pixels are drawn. Each pass puts COMMON in front of the entry's
 * text, loads it into a ChartConfig and builds a Chart. It hosts the chart in a ChartView sized by
 * the view's own measurement, draws the view onto a white bitmap and writes the file. Nothing is
 * asserted; the test fails only if a step throws.
 */
package com.brivelio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.brivelio.view.ChartView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The chart library's example: one ChartConfig text per series type, built into a Chart, drawn
 * by a ChartView into a bitmap and saved as target/chart-example/TYPE.png.
 * Run with: mvn -B test -Dtest=ChartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartExample {

    /**
     * Put in front of every entry: a 480 by 320 chart, white chart fill, and a legend border in
     * the same width|colour|style form that SERIE_STYLE lines use.
     */
    static final String COMMON = "WIDTH=480\nHEIGHT=320\nCHART_FILL=WHITE\nLEGEND_BORDER=1|GRAY|SOLID\n";

    static final String[][] CONFIGS = {
        { "line", "TITLE=Chips per round\nSERIE_1=Alice\nSERIE_TYPE_1=LINE\nSERIE_DATA_1=120|180|150|260|210|300\n"
                + "SERIE_STYLE_1=2|BLUE|SOLID\nSERIE_POINT_1=true\nSERIE_POINT_COLOR_1=RED\n"
                + "SERIE_2=Bob\nSERIE_DATA_2=200|160|230|190|250|220\nSERIE_STYLE_2=2|GREEN|DASHED\n"
                + "GRIDY=true\nTICK_INTERVALY=20\nXLABEL=Round\nYLABEL=Chips\n"
                + "CHART_NOTE1=@IGNORE value='62%,14%'@@BACKGROUND value='LIGHT_YELLOW'@@BORDER value='1|BLACK|SOLID'@"
                + "@COLOR value='RED'@@FONT value='Arial|BOLD|12'@Best: 300\n" },
        { "curve", "TITLE=Curve\nSERIE_1=Pot\nSERIE_TYPE_1=CURVE\nSERIE_DATA_1=2|6|3|8|5|9|4\nSERIE_STYLE_1=2|BLUE|SOLID\nGRIDY=true\n" },
        { "b-splines", "TITLE=B-spline\nSERIE_1=Pot\nSERIE_TYPE_1=B-SPLINES\nSERIE_DATA_1=2|6|3|8|5|9|4\nSERIE_STYLE_1=2|PURPLE|SOLID\nGRIDY=true\n" },
        { "least-squares", "TITLE=Least squares\nSERIE_1=Pot\nSERIE_TYPE_1=LINE_LEAST_SQUARES\nSERIE_DATA_1=2|6|3|8|5|9|4\nSERIE_STYLE_1=2|RED|SOLID\nGRIDY=true\n" },
        { "line3d", "TITLE=3-D lines\nSERIE_1=Alice\nSERIE_TYPE_1=LINE3D\nSERIE_DATA_1=3|7|4|9|6\nSERIE_STYLE_1=1|SKY_BLUE|SOLID\n"
                + "SERIE_2=Bob\nSERIE_TYPE_2=LINE3D\nSERIE_DATA_2=5|4|8|6|7\nSERIE_STYLE_2=1|ORANGE|SOLID\nLINECHART3D_DEPTH=20\n" },
        { "bar", "TITLE=Hands won\nSERIE_1=Alice\nSERIE_TYPE_1=BAR\nSERIE_DATA_1=12|19|7|15\nSERIE_STYLE_1=RED\nSERIE_FONT_1=Arial|PLAIN|10\n"
                + "SERIE_2=Bob\nSERIE_TYPE_2=BAR\nSERIE_DATA_2=9|14|17|11\nSERIE_STYLE_2=BLUE\nGRIDY=true\n" },
        { "bar3d", "TITLE=Hands won (3-D)\nSERIE_1=Alice\nSERIE_TYPE_1=BAR3D\nSERIE_DATA_1=12|19|7|15\nSERIE_STYLE_1=RED\n"
                + "SERIE_2=Bob\nSERIE_TYPE_2=BAR3D\nSERIE_DATA_2=9|14|17|11\nSERIE_STYLE_2=BLUE\nBARCHART3D_DEPTH=12\nGRIDY=true\n" },
        { "pie", "TITLE=Buy-ins\nSERIE_1=Buy-ins\nSERIE_TYPE_1=PIE\nSERIE_DATA_1=45|25|20|10\n"
                + "PIE_STYLE_1=RED\nPIE_STYLE_2=GREEN\nPIE_STYLE_3=BLUE\nPIE_STYLE_4=ORANGE\n"
                + "PIE_NAME_1=Alice\nPIE_NAME_2=Bob\nPIE_NAME_3=Carol\nPIE_NAME_4=Dave\nSERIE_TOGETHER_1=1|1|1|0\nPIECHART_RADIUS=0.8\n" },
        { "pie3d", "TITLE=Buy-ins (3-D)\nSERIE_1=Buy-ins\nSERIE_TYPE_1=PIE\nSERIE_DATA_1=45|25|20|10\n"
                + "PIE_STYLE_1=RED\nPIE_STYLE_2=GREEN\nPIE_STYLE_3=BLUE\nPIE_STYLE_4=ORANGE\n"
                + "PIE_NAME_1=Alice\nPIE_NAME_2=Bob\nPIE_NAME_3=Carol\nPIE_NAME_4=Dave\nPIECHART_3D=true\nPIECHART_RADIUS=0.8\n" },
        { "radar", "TITLE=Play style\nSERIE_1=Alice\nSERIE_TYPE_1=RADAR\nSERIE_DATA_1=8|5|7|3|6\nSERIE_STYLE_1=2|BLUE|SOLID\n"
                + "SERIE_2=Bob\nSERIE_TYPE_2=RADAR\nSERIE_DATA_2=4|8|5|7|5\nSERIE_STYLE_2=2|RED|SOLID\n"
                + "RADARCHART_FACTOR_NAMES=Aggression|Bluff|Patience|Luck|Reads\n"
                + "RADARCHART_FACTOR_MAX=10|10|10|10|10\nRADARCHART_FACTOR_MIN=0|0|0|0|0\nRADARCHART_TICKS=5\nRADARCHART_GRID=1|LIGHT_GRAY|SOLID\nRADARCHART_GRID_FONT=Arial|PLAIN|9\n" },
        { "gauge", "TITLE=Win rate\nSERIE_1=Win rate\nSERIE_TYPE_1=GAUGE\nSERIE_DATA_1=64\nGAUGE_NEEDLE_STYLE_1=RED\n"
                + "XSCALE_MIN=0\nXSCALE_MAX=100\nTICK_INTERVALX=5\nBIG_TICK_INTERVALX=4\nXAXIS_START_WITH_BIG_TICK=true\nGAUGE_MAX_ZONE=80\nGAUGE_MAX_ZONE_COLOR=GREEN\n" },
    };

    @Test
    public void drawEachSeriesType() throws Exception {
        // A relative path, so the images land under the directory the test runs from.
        File dir = new File("target/chart-example");
        dir.mkdirs();
        for (String[] config : CONFIGS) {
            ChartConfig builder = new ChartConfig();
            // COMMON comes first, and the entry's own keys follow it.
            builder.load(new ByteArrayInputStream((COMMON + config[1]).getBytes("UTF-8")), true);
            Chart chart = builder.build(false, false);

            ChartView view = new ChartView(RuntimeEnvironment.getApplication());
            view.setChart(chart);
            // Size 0 with UNSPECIFIED lets the view report the size it wants. Layout then applies
            // that size, because getWidth and getHeight stay 0 until layout and createBitmap
            // rejects a zero size.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB_8888 bitmap is transparent, so it is painted white before the chart is
            // drawn.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);

            // try-with-resources closes the file even if compress throws; PNG is lossless, so the
            // quality value of 100 does not change it.
            try (FileOutputStream out = new FileOutputStream(new File(dir, config[0] + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
