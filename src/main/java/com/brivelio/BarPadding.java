/*
 * Holds four edge padding values and a reference to the owning chart.
 */
package com.brivelio;

public class
BarPadding 
{
    public int left, top, right, bottom;
    protected Chart parentPath;
    
    public BarPadding()
    {
        
    }
}
