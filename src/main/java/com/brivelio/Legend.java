/*
 * Collects legend entries as two parallel lists, labels and symbols, and draws them centred in the
 * area held in the inherited left, top, bottom and right fields. In that area bottom serves as the
 * available width and right as the available height. draw picks one layout: a non-empty caption
 * replaces the entries and is rendered by LayoutBox, and otherwise the entries go in a column or a
 * row depending on vertical. Both layouts measure every label and symbol and size a box from the
 * largest. They then paint background and border around the box, draw all labels, and afterwards
 * all symbols.
 */
package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Document;
import com.brivelio.draw.Font;
import java.util.Enumeration;
import java.util.Vector;

// container for legend items
public class Legend extends BarPadding
{
  /**
   * Fills the padded box behind the entries; null leaves it unfilled.
   */
  public Brush background;
  /**
   * Frames the same padded box; null draws no frame.
   */
  public LineStyle border;
  /**
   * Symbols by entry index; each is a LineStyle, Brush, Document or null, and any other object
   * takes no space and draws nothing.
   */
  Vector symbols= new Vector(10, 10);

  /**
   * Labels by entry index, kept the same length as symbols by addEntry; each must be a String,
   * since both draw methods cast them.
   */
  Vector labels= new Vector(10, 10);

  /**
   * Margin in pixels added on every side of the measured box for background and border only; entry
   * positions ignore it.
   */
  public int padding= 8;
  public String title= null;
  public Color2 labelColor= DrawFactory.createColorFromObject(Color2.FOREGROUND);
  public Font font= DrawFactory.createFont("Arial", Font.STYLE_PLAIN, 10);
  /**
   * Chooses drawVertical (one entry per row) over drawHorizontal (all entries in one row).
   */
  public boolean vertical= true;

  /**
   * When non-null and non-empty, draw renders this text instead of the entries.
   */
  public String caption= "";

  public Legend()
  {
    // When Chart.getLicenseType() is anything but 1, a demo entry with no symbol is placed first.
    if (Chart.getLicenseType() != 1) addEntry("RChart demo", null);
    else if (title!=null)
      addEntry(title, null);
   }

  /**
   * Appends the label and its symbol at the same index in both lists; a null symbol gives a
   * text-only entry.
   */
  public void addEntry(String label, Object symbol)
  {
    symbols.addElement(symbol);
    labels.addElement(label);
   } // addEntry

  public void draw(DrawTarget c)
  {
    if (caption!=null && caption.length()>0)
    {
      LayoutBox layoutBox= new LayoutBox(caption, "", false, true);

      // The caption box is prepared against this target and parentPath, then drawn over the whole
      // legend area; background, border and entries are skipped.
      layoutBox.setup(c, parentPath);
      layoutBox.drawAt(c, left, top, bottom, right);

      return;
    } // if
    if (vertical) drawVertical(c);
    else drawHorizontal(c);
   } // draw

  /**
   * Lays all entries in one row of equal slots: the widest symbol plus 3 pixels, then the widest
   * label plus 5.
   */
  public void drawHorizontal(DrawTarget c)
  {
    c.setFont(font);
    int fontHeight= c.getFontHeight();

    Enumeration en= labels.elements();
    int maxLabelWidth= 0;

    int thisLabelWidth= 0;
    while (en.hasMoreElements())
    {
      String thisLabel= (String) en.nextElement();
      thisLabelWidth= c.measureText(thisLabel);
      if (thisLabelWidth> maxLabelWidth)
        maxLabelWidth= thisLabelWidth;
     } // while
    // Example: three labels whose widest measures 40 give 3 * 45 = 135.
    int totalLabelWidth= labels.size() * (maxLabelWidth+5);

    int maxSymbolHeight= 0;
    int maxSymbolWidth= 0;
    en= symbols.elements();
    while (en.hasMoreElements())
    {
      int thisSymbolWidth= 0;
      int thisSymbolHeight= 0;
      Object thisSymbol= en.nextElement();
      // LineStyle and Brush symbols count as 10 by 10, a Document uses its own size, and null or
      // other objects count as 0.
      if (thisSymbol instanceof LineStyle)
      {
        thisSymbolWidth= 10;
        thisSymbolHeight= 10;
      } // if
      if (thisSymbol instanceof Brush)
      {
        thisSymbolWidth= 10;
        thisSymbolHeight= 10;
      } // if
      if (thisSymbol instanceof Document)
      {
        thisSymbolWidth= ((Document) thisSymbol).getWidth();
        thisSymbolHeight= ((Document) thisSymbol).getHeight();
      } // if

      if (thisSymbolWidth>maxSymbolWidth) maxSymbolWidth= thisSymbolWidth;
     if (thisSymbolHeight>maxSymbolHeight) maxSymbolHeight= thisSymbolHeight;
     } // while

    // Continuing the example with 10-pixel symbols: 135 + 13 * 3 = 174; the height is one row, the
    // taller of the font and the tallest symbol.
    int legendWidth= totalLabelWidth+ (maxSymbolWidth+3)* labels.size();
    int legendHeight= fontHeight;

    if (maxSymbolHeight>fontHeight)
      legendHeight= maxSymbolHeight;

    // Centres the box; when it is larger than the area the offset is clamped to 0, so it starts at
    // the left or top edge.
    int offsetX= (bottom- legendWidth)/ 2;
    int offsetY= (right- legendHeight)/ 2;
    if (offsetY<0) offsetY= 0;
    if (offsetX<0) offsetX= 0;

    int x1= left+ offsetX;
    int y1= top+ offsetY;
    int x2= left+ offsetX+ legendWidth;
    int y2= top+ offsetY+ legendHeight;

    // Background and border are painted before any text or symbol so they sit underneath.
    if (background!=null)
      background.drawBounds(c, x1- padding, y1- padding, x2+ padding, y2+ padding);
    if (border!=null)
      border.drawBox(c, x1- padding, y1- padding, x2+ padding, y2+ padding);

    int thisX= 0;
    for (int i= 1; i<= labels.size(); i++)
    {
      // Text is placed with its y at the bottom of the row, as TextLabel also passes top plus font
      // height.
      c.setColor(labelColor);
      c.drawText((String) labels.elementAt(i- 1), offsetX+ thisX+ maxSymbolWidth+ 3+ left, top+ offsetY+ legendHeight);
      // Advances by the full slot width so label i starts just after symbol i.
      thisX= thisX+ maxSymbolWidth+ 3+ maxLabelWidth+ 5;
    } // for

    thisX= 0;
    // Symbols are drawn in a second pass, at each slot's left edge, in the same order as the
    // labels.
    for (int i= 1; i<= labels.size(); i++)
    {
      Object thisSymbol= symbols.elementAt(i- 1);
      if (thisSymbol instanceof Document)
        c.drawDocument((Document) thisSymbol, left+ offsetX+ thisX, top+ offsetY);

      // A line runs across the slot at half the tallest symbol's height, 2 pixels shorter than the
      // widest symbol.
      if (thisSymbol instanceof LineStyle)
        ((LineStyle) thisSymbol).drawLine(c, left+ offsetX+ thisX, top+ offsetY+ maxSymbolHeight/ 2, left+ offsetX+ maxSymbolWidth- 2+ thisX, top+ offsetY+ maxSymbolHeight/ 2);

      if (thisSymbol instanceof Brush)
      {
        // A brush draws a square half the widest symbol's width from the row top; with 10-pixel
        // symbols that is 5 by 5.
        int thisSymbolWidthHalf= maxSymbolWidth/ 2 ;
        ((Brush) thisSymbol).drawBounds(c, left+ offsetX+ thisX, top+ offsetY, left+ offsetX+ thisX+ thisSymbolWidthHalf, top+ offsetY+ thisSymbolWidthHalf);
      } // if

      thisX= thisX+ maxSymbolWidth+ 3+ maxLabelWidth+ 5;
    } // for
   } // drawHorizontal

  /**
   * Stacks one entry per row; each row is as tall as the font or the tallest symbol, whichever is
   * larger, and the box is the widest symbol plus the widest label, with no gap between them.
   */
  public void drawVertical(DrawTarget c)
  {
    c.setFont(font);
    int fontHeight= c.getFontHeight();

    Enumeration en= labels.elements();
    int maxLabelWidth= 0;

    int thisLabelWidth= 0;
    while (en.hasMoreElements())
    {
      String thisLabel= (String) en.nextElement();
      thisLabelWidth= c.measureText(thisLabel);
      if (thisLabelWidth> maxLabelWidth)
        maxLabelWidth= thisLabelWidth;
     } // while

    int maxSymbolHeight= 0;
    int maxSymbolWidth= 0;
    en= symbols.elements();
    while (en.hasMoreElements())
    {
      int thisSymbolWidth= 0;
      int thisSymbolHeight= 0;
      Object thisSymbol= en.nextElement();
      if (thisSymbol instanceof LineStyle)
      {
        thisSymbolWidth= 10;
        thisSymbolHeight= 10;
      } // if
      if (thisSymbol instanceof Brush)
      {
        thisSymbolWidth= 10;
        thisSymbolHeight= 10;
      } // if
      if (thisSymbol instanceof Document)
      {
        thisSymbolWidth= ((Document) thisSymbol).getWidth();
        thisSymbolHeight= ((Document) thisSymbol).getHeight();
      } // if

      if (thisSymbolWidth>maxSymbolWidth) maxSymbolWidth= thisSymbolWidth;
      if (thisSymbolHeight>maxSymbolHeight) maxSymbolHeight= thisSymbolHeight;
     } // while

    int fontHeightToUse= fontHeight;
    if (maxSymbolHeight>fontHeight) fontHeightToUse= maxSymbolHeight;

    int legendWidth= maxSymbolWidth+ maxLabelWidth;
    // Example: a 12-pixel font, 10-pixel symbols and four labels give rows of 12 and a height of
    // 48.
    int legendHeight= labels.size()* fontHeightToUse;

    int offsetX= (bottom- legendWidth)/ 2;
    int offsetY= (right- legendHeight)/ 2;
    if (offsetY<0) offsetY= 0;
    if (offsetX<0) offsetX= 0;

    int x1= left+ offsetX;
    int y1= top+ offsetY;
    // x2 and y2 repeat the box width and height, so the padded frame matches the centred box.
    int x2= left+ offsetX+ maxSymbolWidth+ maxLabelWidth;
    int y2= top+ offsetY+ labels.size()* fontHeightToUse;

    if (background!=null)
      background.drawBounds(c, x1- padding, y1- padding, x2+ padding, y2+ padding);
    if (border!=null)
      border.drawBox(c, x1- padding, y1- padding, x2+ padding, y2+ padding);

    for (int i= 1; i<= labels.size(); i++)
    {
      c.setColor(labelColor);
      // Label i, counted from 1, sits with its y at the bottom of row i, right of the symbol
      // column; with rows of 12 the third label is at top + offsetY + 36.
      c.drawText((String) labels.elementAt(i- 1), offsetX+ maxSymbolWidth+ left, top+ offsetY+ i* fontHeightToUse);
    } // for

    for (int i= 1; i<= labels.size(); i++)
    {
      Object thisSymbol= symbols.elementAt(i- 1);
      // A Document symbol is shifted by fontHeightToUse - maxSymbolHeight, which keeps it inside
      // its row.
      if (thisSymbol instanceof Document)
        c.drawDocument((Document) thisSymbol, left+ offsetX, top+ offsetY+ (i-1)* fontHeightToUse+ (fontHeightToUse- maxSymbolHeight));
      // The line is drawn at half the tallest symbol's height, measured from the row top.
      if (thisSymbol instanceof LineStyle)
        ((LineStyle) thisSymbol).drawLine(c, left+ offsetX, (i- 1)* fontHeightToUse+ (top+ offsetY+ maxSymbolHeight/ 2), left+ offsetX+ maxSymbolWidth- 2, (i- 1)* fontHeightToUse+ (top+ offsetY+ maxSymbolHeight/ 2));

     if (thisSymbol instanceof Brush)
      {
        // The square starts at the row's vertical middle; with rows of 12 and 10-pixel symbols it
        // spans 6 to 11 below the row top.
        int thisSymbolWidthHalf= maxSymbolWidth/ 2 ;
        ((Brush) thisSymbol).drawBounds(c, left+ offsetX, top+ offsetY+ (fontHeightToUse/ 2)+ (i- 1)* fontHeightToUse, left+ offsetX+ thisSymbolWidthHalf, top+ offsetY+ (fontHeightToUse/ 2)+ (i- 1)* fontHeightToUse+ thisSymbolWidthHalf);
      } // if

    } // for
   } // drawVertical
} // Legend
