/*
 * Vertex list stored as Point2 elements of a Vector, with an even-odd inside test. getX and getY
 * cast each element to Point2, so elements must be added through addPoint.
 */
package com.brivelio.draw;

import java.util.Vector;

/**
 * Polygon object
 */
public class Polygon extends Vector
{

    public void addPoint( int x, int y )
    {
        super.addElement( new Point2( x, y ) );
    }

    public int getX( int index )
    {
        return ((Point2) super.elementAt( index )).x;
    }

    public int getY( int index )
    {
        return ((Point2) super.elementAt( index )).y;
    }

    /**alias*/
    public boolean containsPoint( int x, int y )
    {
        return isInside( x, y );
    }

    /**
     * performs inside test
     * @return a boolean
     */
    private boolean isInside( int x, int y )
    {
        boolean result = false;
        int i, j;

        // Walks each edge (j, i) with j trailing i, and counts an edge only if y lies in its
        // half-open vertical range. This skips horizontal edges, so the division never sees zero,
        // and counts a shared vertex once. For the square (0,0),(10,0),(10,10),(0,10) and the
        // point (5,5), only the right edge crosses at x=10, to the right of 5, so the result is
        // true.
        for( i = 0, j = size() - 1; i < size(); j = i++ )
            if( (getY( i ) <= y && y < getY( j ))
                    || (getY( j ) <= y && y < getY( i )) )
                if( x < (getX( j ) - getX( i )) * (y - getY( i ))
                        / (getY( j ) - getY( i )) + getX( i ) )
                    result = !result;

        return result;
    }

    /**
     * returns bounding
     *  
     * @return bounding box
     */
    private Rect2 getBounds()
    {
        // The start values of plus and minus 999999 assume all coordinates lie inside that range.
        int min = 999999;
        int max = -999999;
        int xg = 999999;
        int xl = -999999;

        for( int i = 0; i < size(); i++ )
        {
            int x = getX( i );

            xg = Math.min( xg, x );
            xl = Math.max( xl, x );
            x = getY( i );
            min = Math.min( min, x );
            max = Math.max( max, x );
        }
        return new Rect2( xg, min, xl - xg, max - min );
    }

}
