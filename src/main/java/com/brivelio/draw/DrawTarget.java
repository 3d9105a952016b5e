/*
 * Abstract drawing surface whose primitives, such as drawLine, setColor and text measuring, do
 * nothing or return zero or null here and are meant to be overridden. On top of drawLine it builds
 * thick lines, dashed or dotted lines, and boxes from the protected lineStyle and lineWidth
 * fields. Callers set style and width first, as LineStyle.applyTo does, then call drawStyledLine
 * or drawBox, which read that state.
 */
package com.brivelio.draw;

/**
 * Wrapper for drawing
 */
public abstract class DrawTarget
{

    /**
     * drawStyledLine compares lineStyle against these LINE_* values.
     */
    public static int LINE_SOLID = 1;
    public static int LINE_DOTS = 2;
    public static int LINE_DASHED = 3;

    public static int CAP_BUTT = 0;
    public static int CAP_ROUND = 1;

    protected int lineStyle = LINE_SOLID;

    protected int lineWidth = 1;

    protected Document document = null;

    public void setColor( Color2 color )
    {
    }

    public void setFont( Font f )
    {
    }

    public Color2 getColor()
    {
        return null;
    }

    public Font getFont()
    {
        return null;
    }

    public void setDocument( Document doc )
    {
        document = doc;
    }

    public void drawCurve( int x1, int y1, int x2, int y2, int x3, int y3 )
    {
    }

    public void drawLine( int x1, int y1, int x2, int y2 )
    {
    }

    /**
     * Passes a null font, and the base measureFontHeight returns 0.
     */
    public int getFontHeight()
    {
        return measureFontHeight( null );
    }

    public int measureFontHeight( Font font )
    {
        return 0;
    }

    public int measureTextWidth( Font font, String str )
    {
        return 0;
    }

    public int measureText( String str )
    {
        return measureTextWidth( null, str );
    }

    public boolean drawText(
            Font f, Color2 c, String text, int x, int y,int width,
            boolean alignRight )
    {
        return false;
    }

    public void drawText( String text, int x, int y )
    {
    }

    public void drawDocument( Document doc, int x, int y )
    {
    }

    public void drawDocumentScaled(
            Document doc, int x, int y, int x2, int y2, int x3, int y3, int x4,
            int y4 )
    {
    }

    public void drawPolyline( int xPoints[], int yPoints[], int size )
    {
    }

    public void drawRect( int x, int y, int width, int height )
    {
    }

    public void drawRectFrame( int x, int y, int width, int height )
    {
        drawRect( x, y, width, height );
    }

    public void drawPolygon( int xPoints[], int yPoints[], int size )
    {
    }

    /**
     * Each edge goes through drawStyledLine, so the current line style and width apply to all four
     * sides.
     */
    public void drawBox( int x, int y, int w, int h )
    {
        drawStyledLine( x, y, x, y + h );
        drawStyledLine( x, y, x + w, y );
        drawStyledLine( x, y + h, x + w, y + h );
        drawStyledLine( x + w, y, x + w, y + h );
    }

    public void drawFramedBox( int x, int y, int w, int h )
    {
        drawBox( x, y, w, h );
    }

    public void drawConnector( Color2 c1, Color2 c2, int x1, int y1, int x2,
            int y2, boolean flat, boolean round )
    {
    }

    /**
     * x, y, w, h, start, stop - arc start and end
     */
    public void drawArc( int x, int y, int w, int h, int start, int stop )
    {
    }

    /**
     * set scaling for drawing
     *
     * @param factor
     */
    public void setScale( float factor )
    {
    }
    
    /**
     * sets the output target
     * 
     * @param target 
     */
    public void setTarget( Object target )
    {
    }
    
    /**
     * returns target or null
     * 
     * @return 
     */
    public Object getTarget(){
    	return null;
    }

    public void setLineStyle( int style )
    {
        lineStyle = style;
    }

    public void setLineWidth( int w )
    {
        lineWidth = w;
    }

    /**
     * flushes drawing to the target
     */
    public void flush()
    {
    }

    /**
     * Draws part of rendered document
     *
     * @param doc
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public void drawDocumentRegion( Document doc, int x, int y, int w, int h )
    {
    }

    /**
     * draws a line of lineWidth thickness by repeating it with parallel
     * offsets
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    protected void drawDashedLine( int x1, int y1, int x2, int y2 )
    {
        // n is the number of parallel copies to draw, and widths below 1 still draw one line.
        int norm = 1;
        int n = (lineWidth * norm);
        if( n < 1 ) n = 1;
        drawLine( x1, y1, x2, y2 );
        if( n == 1 )
            return;

        if( n <= 1 )
            return;

        int _x;
        int _y;
        int dy = Math.abs( y2 - y1 );
        int dx = Math.abs( x2 - x1 );

        // b is dx divided by the line's length, the cosine of its angle to the horizontal, and
        // fixed thresholds on it pick the offset axis.
        double b = dx / Math.sqrt( dy * dy + dx * dx );
        // flat lines are offset vertically, steep ones horizontally
        if( b > Math.cos( 1.0471666666666668 ) )
        {
            _x = 0;
            _y = 1;
        }
        else
        {
            _x = 1;
            _y = 0;
        }

        if( b > Math.cos( 0.5235833333333334 ) )
        {
            _x = 0;
            _y = 1;
        }

        // Copies alternate sides of the original and widen outward. For lineWidth 4 the offsets
        // are 0, +1, -1, +2, because inc only grows on the positive side and each distance is then
        // reused on the negative side.
        int s = 1;
        int inc = 0;
        int i = 2;
        while( i <= n )
        {
            if( s == 1 )
                inc++;
            drawLine( x1 + _x * inc * s, y1 + _y * inc * s, x2 + _x * inc * s,
                    y2 + _y * inc * s );
            s = s * -1;
            i++;
        }
    }

    /**
     * draws styled line
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    public void drawStyledLine( int x1, int y1, int x2, int y2 )
    {
        // Solid lines skip segmenting and go straight to the width-aware drawing.
        if( lineStyle == LINE_SOLID )
        {
            drawDashedLine( x1, y1, x2, y2 );
            return;
        }

        // dt is the drawn length and st the gap, both in pixels along the line, and dashed lines
        // use 10 for both.
        int dt = 10;
        int st = 10;

        if( lineStyle == LINE_DOTS )
        {
            dt = 1; // 1 line len
            st = 5; // space len
        }

        double sa = 0;
        int dy = Math.abs( y2 - y1 );
        int dx = Math.abs( x2 - x1 );
        // A zero-length line returns here, before its length is used as a divisor.
        if( dx == 0 && dy == 0 )
            return;

        double dl = Math.sqrt( dy * dy + dx * dx );
        double ca = dx / dl;
        sa = dy / dl;

        int X1 = 1;
        int X2 = 1;
        int Y1 = 1;
        int Y2 = 1;
        // X2 and Y2 hold the direction signs, so the unsigned offsets from ca and sa are mirrored
        // toward the end point.
        if( x2 < x1 )
            X2 = -1;
        if( y2 < y1 )
            Y2 = -1;

        int x = 0;
        int y = 0;
        // distance along the line where the current segment starts
        int pos = 0;
        while( true )
        {
            // Each pass takes the segment from pos to pos+dt along the line, clamps its end to the
            // end point, and stops once its start passes it. For a horizontal dashed line from
            // (0,0) to (25,0) this draws 0..10 and 20..25, then pos 40 ends the loop.
            Y1 = (int) (sa * (pos + dt)) * Y2;
            X1 = (int) (ca * (pos + dt)) * X2;
            y = (int) (sa * pos) * Y2;
            x = (int) (ca * pos) * X2;
            if( dx < Math.abs( x ) || dy < Math.abs( y ) )
                break;
            if( dx < Math.abs( X1 ) )
                X1 = dx * X2;
            if( dy < Math.abs( Y1 ) )
                Y1 = dy * Y2;
            // Each segment goes through drawDashedLine so line width applies to it.
            drawDashedLine( x + x1, y + y1, X1 + x1, Y1 + y1 );
            pos = pos + dt + st;
        }

    }

}
