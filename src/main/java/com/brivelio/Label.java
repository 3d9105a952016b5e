package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Font;

/**
 * A label drawn on the surrounding chart area
 *
 */
public class Label extends BarPadding
{
    /** The text to draw */
    public String text;

    /** The font to draw with */
    public Font font = DrawFactory.createFont("Arial", Font.STYLE_PLAIN, 14);

    /** Whether the text is rotated... convinience field */
    public boolean rotated = false;

    /** Text color */
    public Color2 color;


    /**
     * Sets the text
     */
    public Label(String text, Color2 color, Font font)
    {
        // The font argument replaces the Arial 14 default, even when it is null. color has no
        // default of its own.
        this.color = color;
        this.text = text;
        this.font = font;
    }


    /**
     * Draws the object
     */
    protected void draw(DrawTarget target)
    {
    }
}
