/*
 * Draws the label text in its colour and font, centred in an area with bottom as width and right
 * as height; text containing @ goes to LayoutBox with the rotated flag instead.
 */
package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Font;

// simple text label
public class TextLabel extends Label
{

  public TextLabel(String initialText, Color2 initialColor, Font initialFont)
  { super(initialText, initialColor, initialFont); }

  @Override
  protected void draw(DrawTarget c)
  {
    c.setColor(color);
    c.setFont(font);

    if (text.indexOf("@")>=0)
    {
      LayoutBox textContainer= new LayoutBox(text, "", rotated, true);
      textContainer.setup(c, parentPath);
      textContainer.drawAt(c, left, top, bottom, right);
    }
    else
    {
      int fontWidth= c.measureText(text);
      int leftGap= 0;
      // Overlong text gets no gap instead of a negative one; y is top plus gap plus font height.
      if (fontWidth< bottom) leftGap= (bottom- fontWidth)/ 2;
      int fontHeight= c.getFontHeight();
      int topGap= 0;
      if (fontHeight< right)
        topGap= (right- fontHeight)/ 2;
      c.drawText(text, leftGap+ left, topGap+ top+ fontHeight);
    } // else
  } // draw

} // TextLabel
