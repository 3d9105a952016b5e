package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Font;

/**
 * A label to support @ symbol drawing
 *
 */
public class MultiLineLabel extends BarPadding
{
    /** The text to draw */
    public String text;

    /** The font to draw with */
    public Font font = DrawFactory.createFont("Arial", Font.STYLE_PLAIN, 14);

    /** Text color */
    public Color2 color = DrawFactory.createColorFromObject(Color2.DEFAULT);


    /**
     * Sets the text
     */
    public MultiLineLabel(String text)
    {
        this.text = text;
    }


    /**
     * Draws the object
     */
    public void draw(DrawTarget target)
    {
        target.setColor(color);
        target.setFont(font);

        // "@" text goes through LayoutBox over the whole area, and the "\n" splitting below is
        // skipped.
        if ( text.indexOf("@") >= 0 )
        {
            LayoutBox lb = new LayoutBox(text, "",  false, true);
            lb.setup(target, parentPath);
            lb.drawAt(target, left, top, bottom, right);
            return;
        }

        // split the text into up to three lines
        String[] lines = new String[3];
        lines[0] = this.text;
        // The split looks for the two-character sequence backslash-n, not a newline, hence the +2.
        // Text after a third marker stays in the last line.
        if ( lines[0].indexOf("\\n") > -1 )
        {
            lines[1] = lines[0].substring(lines[0].indexOf("\\n")+2,
                                lines[0].length());
            lines[0] = lines[0].substring(0, lines[0].indexOf("\\n"));
            if ( lines[1].indexOf("\\n") > -1 )
            {
                lines[2] = lines[1].substring(lines[1].indexOf("\\n")+2,
                        lines[1].length());
                lines[1] = lines[1].substring(0, lines[1].indexOf("\\n"));
            }
        }

        // draw the lines
        for ( int l = 0; l < 3; l++ )
        {
            if ( lines[l] == null )
                continue;

            // attempt to fit the line
            int labelX = (bottom - target.measureTextWidth(null, lines[l]))/2;
            if (labelX < 0 )
                labelX = 0;

            // attempt to fit the line
            int labelY = (right - target.getFontHeight())/2;
            if (labelY < 0 )
                labelY = 0;

            target.drawText(lines[l], labelX+left, labelY+top +
                    target.getFontHeight()*(l+1) );
        }
    }
}
