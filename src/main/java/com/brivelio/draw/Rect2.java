/*
 * Integer rectangle with an inclusive point test and a strict overlap test.
 */
package com.brivelio.draw;

/**
 * Wraps rectangle and overlaps
 */
public class Rect2
{

    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    public Rect2( int x, int y, int width, int height )
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean contains( int x, int y )
    {
        // Edges count as inside: for (0,0,10,10), the point (10,10) is contained.
        return (x >= this.x && x <= (this.x + width))
                && (y >= this.y && y <= (this.y + height));
    }

    public boolean intersects( Rect2 r )
    {
        // Rectangles that only share an edge, such as (0,0,10,10) and (10,0,5,5), do not
        // intersect.
        return (r.x + r.width > x) && (r.y + r.height > y) && (r.x < x + width)
                && (r.y < y + height);
    }
    
}
