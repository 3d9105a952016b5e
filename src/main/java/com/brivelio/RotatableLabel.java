package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Font;

/**
 * A label drawn on the surrounding chart area
 *
 */
public class RotatableLabel extends Label
{

    /**
     * Main ctor
     */
    public RotatableLabel(String text, Color2 color, Font font)
    {
        super(text, color, font);
    }


    /**
     * Draws the object
     */
    @Override
    public void draw(DrawTarget target)
    {
        target.setFont(this.font);
        target.setColor(this.color);

        if ( this.text.indexOf("@") >= 0 )
        {
            // "@" text is laid out a third of the way into the area with a 10 by 10 size, skipping
            // rotation.
            LayoutBox lb = new LayoutBox(this.text, "",  rotated, true);
            lb.setup(target, this.parentPath);
            lb.drawAt(target,
                    this.left+(this.bottom/3),
                    this.top+(this.right/3), 10, 10);
            return;
        }

        if (rotated)
        {
            // drawText returns false when rotation is not supported, and the code then falls back
            // to stacked letters.
            boolean result = target.drawText(this.font, this.color, this.text, 90,
                this.left+(this.bottom-target.getFontHeight())/2,
                this.top+(this.right-target.measureText(this.text))/2, true);
            
            if (result == true)
                return;
        }

        // should only be here if rotated text drawing is not supported
        // print falling letters

        // print letters one per line
        int linePadding = 0,
                leftMargin = 0;

        // attempt to guess if we can actually draw a letter
        int xWidth = target.measureTextWidth(null, "X");
        // The letter column is centred on the width of "X". The margin stays 0 when the area is
        // narrower than that.
        leftMargin = xWidth < this.bottom ? (this.bottom - xWidth)/2 : leftMargin;

        // attempt to calc how many letters per line
        int fontHeight = target.measureFontHeight(null),
            lineHeight = (int) (fontHeight + (fontHeight*0.20));
        int lineCount = this.text.length(),
                textHeight = lineCount * lineHeight;
        // The stack is centred in the height, and one line is added because text draws at its
        // baseline. Five letters at 12 px in a height of 100 start at 32.
        linePadding = textHeight < this.right ? (this.right - textHeight)/2 : 0;
        linePadding += lineHeight; // accounts for bottom, but not top

        // if failed to use preferred drawing methods, draw letter by letter
        for ( int line = 0; line < this.text.length(); line++ )
        {
            target.drawText(this.text.substring(line, line+1), this.left+leftMargin,
                    this.top+linePadding);
            linePadding += lineHeight;
        }
    }
}
