/*
 * Turns a markup string into a drawable box: it parses the text into tags, measures rows of text
 * and images, then positions and paints the box with optional fill, border, connector line and
 * rotation. The constructor only builds the markup string. setup must run next, because it parses
 * the tags and fills the per-row widths and heights that layoutIn and paint read later. drawAt
 * then sets the final position and size, lets the owning chart adjust and attach the box, and
 * paints it. Sizes and positions written as text resolve to pixels, to a percentage of the chart,
 * or to an axis value through the chart's scale.
 */
package com.brivelio;

import com.brivelio.draw.Color2;
import com.brivelio.draw.Document;
import com.brivelio.draw.DrawFactory;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Font;
import com.brivelio.draw.Polygon;
import com.brivelio.markup.Tag;
import com.brivelio.markup.TagParser;

public class LayoutBox implements Renderable {

  protected static int ALIGN_LEFT = 0;
  protected static int ALIGN_CENTER = 1;
  protected static int ALIGN_RIGHT = 2;

  protected static int SHAPE_RECT = 0;
  protected static int SHAPE_ROUNDRECT = 1;
  protected static int SHAPE_OVAL = 2;

  protected Polygon outline = null;
  protected Chart container = null;

  private String text = "";

  int[] columnWidths = new int[100];
  int[] rowHeights = new int[100];
  int columnIndex = 0;
  int width = 0;
  int height = 0;
  Tag[] tags = null;

  protected Brush background = null;
  protected LineStyle border = null;
  protected int shape = SHAPE_RECT;

  protected String label = "";
  protected int rotation = 0;
  protected int anchor = DrawTarget.CAP_BUTT;

  protected int posX = 0;
  protected int posY = 0;

  protected int align = ALIGN_LEFT;

  protected int lineX = 0;
  protected int lineY = 0;

  protected int paddingX = 2;
  protected int paddingY = 2;

  protected LineStyle underline = null;

  protected String name = "";
  protected String link = "";

  protected boolean ignored = false;

  public LayoutBox(String text, String val, boolean rotate, boolean align) {
    //support simple text
    String tmpText = text;
    if (tmpText.length() == 0) {
      tmpText = val;
    }
    if (rotate) {
      tmpText = "@rotation value='90'@" + tmpText;
    }
    if (align) {
      tmpText = "@align value='CENTER'@" + tmpText;
    }
    int position = tmpText.indexOf("#value#");
    if (position >= 0) {
      tmpText = tmpText.substring(0, position) + val + tmpText.substring(position + 7);
    }
    this.text = tmpText;
  }

  /**
   * Quarter turns swap the reported width and height. Rotations of 180 or plus or minus 45 keep
   * the unrotated size.
   */
  protected int getDisplayWidth() {
    return (rotation == 90 || rotation == -90 || rotation == 270) ? height : width;
  }

  protected int getDisplayHeight() {
    return (rotation == 90 || rotation == -90 || rotation == 270) ? width : height;
  }

  /**
   * Must be called before drawAt: tags stays null until here, and measure, layoutIn and paint all
   * loop over it.
   */
  public void setup(DrawTarget canvas, Chart container) {
    this.container = container;
    tags = new TagParser().parse(this.text);
    measure(canvas);
  }

  /**
   * Order matters: layoutIn sets position and size first so adjustBox sees final values, then the
   * box is attached, then painted.
   */
  public void drawAt(DrawTarget canvas, int posX, int posY, int width, int height) {
    layoutIn(canvas, posX, posY, width, height);
    if (container != null) {
      container.adjustBox(this);
    }
    if (container != null) {
      container.attachBox(this);
    }
    paint(canvas);
  }

  /**
   * Walks the tags once. Each ROW tag advances columnIndex and starts a new row height at the
   * current font height. TEXT and IMAGE tags add to the current row's width, and font tags can
   * raise the row's height. The box's size is the widest row plus 2*paddingX by the sum of row
   * heights plus 2*paddingY, and a SIZE tag can only enlarge it. For example, rows 40 and 60 wide,
   * each 12 high, with padding 2, give 64 by 28.
   */
  protected void measure(DrawTarget canvas) {
    Font oldFont = canvas.getFont();
    this.posX = 0;
    this.posY = 0;
    width = 1;
    height = 1;
    // Row 0 starts at the canvas's current font height, so a box without font tags still has one
    // text line of height.
    rowHeights[columnIndex] = canvas.getFontHeight();
    for (int i = 0; i < tags.length; i++) {
      if (tags[i].matches(Tag.KIND, Tag.ROW)) {
        columnIndex++;
        rowHeights[columnIndex] = canvas.getFontHeight();
      }
      if (tags[i].matches(Tag.KIND, Tag.TEXT)) {
        columnWidths[columnIndex] += canvas.measureText(tags[i].get(Tag.VALUE));
      }
      if (tags[i].matches(Tag.KIND, Tag.ELEMENT)) {
        //find alignment
        if (tags[i].matches(Tag.PROPERTY, Tag.ALIGN)) {
          if (tags[i].matches(Tag.VALUE, "CENTER")) {
            align = ALIGN_CENTER;
          }
          if (tags[i].matches(Tag.VALUE, "LEFT")) {
            align = ALIGN_LEFT;
          }
          if (tags[i].matches(Tag.VALUE, "RIGHT")) {
            align = ALIGN_RIGHT;
          }
        }
        //find background
        if (tags[i].matches(Tag.PROPERTY, Tag.BACKGROUND)) {
          background = ChartConfig.parseFill(tags[i].get(Tag.VALUE));
        }
        //find border and its shape
        if (tags[i].matches(Tag.PROPERTY, Tag.BORDER)) {
          border = ChartConfig.parseStyle(tags[i].get(Tag.VALUE));
          if (tags[i].matches("SHAPE", "ROUNDRECT")) {
            shape = SHAPE_ROUNDRECT;
          }
          if (tags[i].matches("SHAPE", "OVAL")) {
            shape = SHAPE_OVAL;
          }
        }
        //support label rotation anchored around CENTER or LEFTTOP
        if (tags[i].matches(Tag.PROPERTY, Tag.ROTATION)) {
          rotation = parseIntSafe(tags[i].get(Tag.VALUE));
          // parseIntSafe yields 0 for a malformed number, and any angle outside the listed set
          // also falls back to 0, which means no rotation.
          if (rotation != 90 && rotation != -90 && rotation != 180 && rotation != 270 && rotation != 45 && rotation != -45) {
            rotation = 0;//sanity check
          }
          // The anchor chosen here is handed to drawDocumentRegion when the rotated offscreen
          // image is pasted in paint.
          if (tags[i].matches("CENTER", "LEFTTOP")) {
            anchor = DrawTarget.CAP_ROUND;
          }
        }
        if (tags[i].matches(Tag.PROPERTY, Tag.LABEL)) {
          label = tags[i].get(Tag.VALUE);
        }
        if (tags[i].matches(Tag.PROPERTY, Tag.LINK)) {
          link = tags[i].get(Tag.VALUE);
        }
        //support hiding by IGNORE TRUE
        if (tags[i].matches(Tag.PROPERTY, Tag.IGNORE) && tags[i].matches("IGNORE", "TRUE")) {
          ignored = true;
        }
        //support size width,height
        if (tags[i].matches(Tag.PROPERTY, Tag.SIZE)) {
          // SIZE only grows the box. A value of "30px,10px" on a box measured at 64 by 28 leaves
          // it unchanged.
          if (!ignored) {
            String[] def = ChartConfig.split(tags[i].get(Tag.VALUE), ",");
            if (def == null) {
              def = new String[0];
            }
            if (def.length > 0) {
              int tmpX = parseHorizontal(def[0]);
              if (tmpX > this.width) {
                this.width = tmpX;
              }
            }
            if (def.length > 1) {
              int tmpY = parseVertical(def[1]);
              if (tmpY > this.height) {
                this.height = tmpY;
              }
            }
          }
        }
        // Replaces the default padding of 2. The new padding enters both the size totals below and
        // the text offsets in paint.
        if (tags[i].matches(Tag.PROPERTY, Tag.PADDING)) {
          String[] def = ChartConfig.split(tags[i].get(Tag.VALUE), ",");
          if (def == null) {
            def = new String[0];
          }
          if (def.length > 0) {
            paddingX = parseHorizontal(def[0]);
          }
          if (def.length > 1) {
            paddingY = parseVertical(def[1]);
          }
        }
        //change font to specified font and adjust row height to include font height
        if (tags[i].matches(Tag.PROPERTY, Tag.FONT)) {
          Font font = ChartConfig.parseFont(tags[i].get(Tag.VALUE));
          if (font != null) {
            canvas.setFont(font);
            // The row grows to the tallest font used in it. The font stays set for later tags and
            // is restored at the end of measure.
            if (canvas.getFontHeight() > rowHeights[columnIndex]) {
              rowHeights[columnIndex] = canvas.getFontHeight();
            }
          }
        }
        if (tags[i].matches(Tag.PROPERTY, Tag.IMAGE)) {
          Document doc = DrawFactory.createDocument(tags[i].get(Tag.VALUE));
          columnWidths[columnIndex] += doc.getWidth();
        }
      }
    }

    //determine max size, including padding
    int tmpHeight = 2 * paddingY;
    int tmpWidth = 0;
    for (int i = 0; i <= columnIndex; i++) {
      int colWidth = columnWidths[i] + (2 * paddingX);
      if (tmpWidth < colWidth) {
        tmpWidth = colWidth;
      }
      tmpHeight += rowHeights[i];
    }
    if (tmpWidth > width) {
      width = tmpWidth;
    }
    if (tmpHeight > height) {
      height = tmpHeight;
    }

    //restore font
    canvas.setFont(oldFont);
  }

  /**
   * The caller's width and height replace the measured ones. After that, SIZE tags and the content
   * totals can only enlarge them. The totals reuse columnWidths and rowHeights filled by measure,
   * so measure must have run first.
   */
  protected void layoutIn(DrawTarget canvas, int posX, int posY, int width, int height) {
    this.posX = posX;
    this.posY = posY;
    this.width = width;
    this.height = height;
    for (int i = 0; i < tags.length; i++) {
      //note that special values like the size of the box must be parsed out first.
      if (tags[i].matches(Tag.KIND, Tag.ELEMENT)) {
        //support hiding by IGNORE TRUE, otherwise use the given position
        if (tags[i].matches(Tag.PROPERTY, Tag.IGNORE)) {
          if (tags[i].matches("IGNORE", "TRUE")) {
            ignored = true;
          }
          if (!ignored) {
            String[] def = ChartConfig.split(tags[i].get(Tag.VALUE), ",");
            if (def == null) {
              def = new String[0];
            }
            if (def.length > 0) {
              // Resolves against the posX parameter, not the field. For example, "+10px" with posX
              // 100 gives 110, and "50%" gives half the chart width.
              this.posX = resolveHorizontal(def[0], posX);
            }
            if (def.length > 1) {
              this.posY = resolveVertical(def[1], posY);
            }
          }
        }
        if (tags[i].matches(Tag.PROPERTY, Tag.LINE)) {
          if (!ignored) {
            // The tag's LINE attribute supplies the stroke style, while VALUE gives the anchor
            // point. That point goes through parseHorizontal and parseVertical, so a leading + or
            // - is not treated as relative.
            underline = ChartConfig.parseStyle(tags[i].get("LINE"));
            String[] def = ChartConfig.split(tags[i].get(Tag.VALUE), ",");
            if (def == null) {
              def = new String[0];
            }
            if (def.length > 0) {
              lineX = parseHorizontal(def[0]);
            }
            if (def.length > 1) {
              lineY = parseVertical(def[1]);
            }
          }
        }
        //support size width,height
        if (tags[i].matches(Tag.PROPERTY, Tag.SIZE)) {
          if (!ignored) {
            String[] def = ChartConfig.split(tags[i].get(Tag.VALUE), ",");
            if (def == null) {
              def = new String[0];
            }
            if (def.length > 0) {
              int tmpX = parseHorizontal(def[0]);
              if (tmpX > this.width) {
                this.width = tmpX;
              }
            }
            if (def.length > 1) {
              int tmpY = parseVertical(def[1]);
              if (tmpY > this.height) {
                this.height = tmpY;
              }
            }
          }
        }
      }
    }

    //determine max size, including padding
    int tmpHeight = 2 * paddingY;
    int tmpWidth = 0;
    for (int i = 0; i <= columnIndex; i++) {
      int colWidth = columnWidths[i] + (2 * paddingX);
      if (tmpWidth < colWidth) {
        tmpWidth = colWidth;
      }
      tmpHeight += rowHeights[i];
    }
    if (tmpWidth > this.width) {
      this.width = tmpWidth;
    }
    if (tmpHeight > this.height) {
      this.height = tmpHeight;
    }
  }

  /**
   * Drawing state is saved here and restored at the end, so the caller's canvas keeps its font and
   * color even after font and color tags.
   */
  protected void paint(DrawTarget canvas) {
    int tmpPosX = posX;
    int tmpPosY = posY;
    Font oldFont = canvas.getFont();
    Color2 oldColor = canvas.getColor();

    //draw the line from its anchor point to the nearest edge of the box
    if (underline != null && rotation == 0) {
      if (lineY > posY) {
        if (lineX <= posX) {
          underline.drawLine(canvas, lineX, lineY, posX, posY + height - 1);
        } else {
          underline.drawLine(canvas, lineX, lineY, posX + width, posY + height - 1);
        }
      } else {
        if (lineX <= posX) {
          underline.drawLine(canvas, lineX, lineY, posX, posY);
        } else {
          underline.drawLine(canvas, lineX, lineY, posX + width, posY);
        }
      }
    }

    //adjust start for width and padding
    int tmpPosXLine = tmpPosX;
    int tmpPosYLine = tmpPosY + paddingY;
    int tmpPosXCol = 0;

    //draw rotated boxes onto an offscreen document first
    DrawTarget tmpCanvas = null;
    Document tmpOffscreen = null;
    // A rotated box is painted into an offscreen document the size of the box. The posX and posY
    // fields are zeroed so all drawing uses box-local coordinates, and they are restored before
    // the paste. Font and color are copied so the text looks the same.
    if (rotation != 0) {
      Color2 c = DrawFactory.createColor(1, 1, 1);
      tmpOffscreen = DrawFactory.createDocument(width, height, c);
      tmpCanvas = tmpOffscreen.createCanvas(rotation, tmpPosX, tmpPosYLine);
      tmpCanvas.setFont(canvas.getFont());
      tmpCanvas.setColor(canvas.getColor());
      this.posX = 0;
      this.posY = 0;
      tmpPosXLine = 0;
      tmpPosYLine = paddingY;
    } else {
      tmpCanvas = canvas;
    }

    //paint background
    if (background != null) {
      Color2 color = tmpCanvas.getColor();
      if (shape == SHAPE_RECT) {
        background.drawBounds(tmpCanvas, this.posX, this.posY, this.posX + width - 1, this.posY + height - 1);
      }
      if (shape == SHAPE_ROUNDRECT) {
        background.fillBounds(tmpCanvas, this.posX, this.posY, this.posX + width - 1, this.posY + height - 1);
      }
      if (shape == SHAPE_OVAL) {
        // The oval starts 10% of the size left of and above the box and spans 120% of the width
        // and 130% of the height. For a box 100 by 50, that is posX-10 and posY-5, with extent 119
        // by 64.
        background.drawRegion(tmpCanvas, (int) (this.posX - (0.1 * width)), (int) (this.posY - (0.1 * height)), (int) (width + (0.2 * width) - 1), (int) (height + (0.3 * height) - 1), 0, 360);
      }
      tmpCanvas.setColor(color);
    }

    //move x position for alignment
    if (align == ALIGN_CENTER) {// center
      tmpPosXLine += (width - (2 * paddingX) - columnWidths[0]) / 2;
    }
    if (align == ALIGN_RIGHT) {// right
      tmpPosXLine += width - (2 * paddingX) - columnWidths[0];
    }
    tmpPosXCol += tmpPosXLine + paddingX;
    int currentCol = 0;

    for (int i = 0; i < tags.length; i++) {
      // ROW tags arrive in the same order as in measure, so currentCol indexes the same entries in
      // rowHeights and columnWidths. The previous row's height moves the line down.
      if (tags[i].matches(Tag.KIND, Tag.ROW)) {
        currentCol++;
        tmpPosXLine = posX;
        tmpPosYLine += rowHeights[currentCol - 1];
        if (align == ALIGN_CENTER) {// center
          tmpPosXLine += (width - (2 * paddingX) - columnWidths[currentCol]) / 2;
        }
        if (align == ALIGN_RIGHT) {// right
          tmpPosXLine += width - (2 * paddingX) - columnWidths[currentCol];
        }
        tmpPosXCol = tmpPosXLine + paddingX;
      }
      if (tags[i].matches(Tag.KIND, Tag.SPACE)) {
        tmpPosXCol += tmpCanvas.measureText(" ");
      }
      // A break returns x to the start of the current row without moving down.
      if (tags[i].matches(Tag.KIND, Tag.BREAK)) {
        tmpPosXCol = tmpPosXLine + paddingX;
      }
      if (tags[i].matches(Tag.KIND, Tag.TEXT)) {
        String text = tags[i].get(Tag.VALUE);
        // The text is drawn at the row's top plus that row's height, so each row's text sits on
        // its bottom edge.
        tmpCanvas.drawText(text, tmpPosXCol, tmpPosYLine + rowHeights[currentCol]);
        tmpPosXCol += tmpCanvas.measureText(text);
      }
      if (tags[i].matches(Tag.KIND, Tag.ELEMENT)) {
        //change font to specified font
        if (tags[i].matches(Tag.PROPERTY, Tag.FONT)) {
          Font font = ChartConfig.parseFont(tags[i].get(Tag.VALUE));
          if (font != null) {
            tmpCanvas.setFont(font);
          }
        }
        //change color to specified color
        if (tags[i].matches(Tag.PROPERTY, Tag.COLOR)) {
          Color2 color = ChartConfig.parseColor(tags[i].get(Tag.VALUE));
          if (color != null) {
            tmpCanvas.setColor(color);
          }
        }
        if (tags[i].matches(Tag.PROPERTY, Tag.IMAGE)) {
          Document doc = DrawFactory.createDocument(tags[i].get(Tag.VALUE));
          tmpCanvas.drawDocument(doc, tmpPosXCol, tmpPosYLine);
          tmpPosXCol += doc.getWidth();
        }
      }
    }

    //paint border
    if (border != null) {
      if (shape == SHAPE_RECT) {
        border.drawBox(tmpCanvas, this.posX, this.posY, this.posX + width - 1, this.posY + height - 1);
      }
      if (shape == SHAPE_ROUNDRECT) {
        border.drawFramedBox(tmpCanvas, this.posX, this.posY, this.posX + width - 1, this.posY + height - 1);
      }
      if (shape == SHAPE_OVAL) {
        border.drawCurve(tmpCanvas, (int) (this.posX - (0.1 * width)), (int) (this.posY - (0.1 * height)), (int) (width + (0.2 * width) - 1), (int) (height + (0.3 * height) - 1), 0, 360);
      }
    }

    // Rotated boxes keep a null outline and are not added to the container's boxes. Only unrotated
    // boxes get an outline and are registered.
    outline = null;

    if (rotation != 0) {
      //paste the rotated offscreen document onto the main canvas
      this.posX = tmpPosX;
      this.posY = tmpPosY;
      canvas.drawDocumentRegion(tmpOffscreen, rotation, this.posX, this.posY, anchor);
    } else {
      //use width and height that were already set
      outline = new Polygon();
      outline.addPoint(this.posX, this.posY);
      outline.addPoint(this.posX, this.posY + height - 1);
      outline.addPoint(this.posX + width - 1, this.posY + height - 1);
      outline.addPoint(this.posX + width - 1, this.posY);
      //register this box with the chart
      if (container != null) {
        container.boxes.addElement(this);
      }
    }
    canvas.setFont(oldFont);
    canvas.setColor(oldColor);
  }

  /**
   * A leading + or - offsets relativeTo, an empty string keeps relativeTo, and anything else is
   * absolute. For example, "-5px" with 100 gives 95.
   */
  protected int resolveHorizontal(String s, int relativeTo) {
    int pos = 0;
    if (s.length() != 0) {
      if (s.indexOf("+") == 0) {
        pos = relativeTo + parseHorizontal(s.substring(1));
      } else if (s.indexOf("-") == 0) {
        pos = relativeTo - parseHorizontal(s.substring(1));
      } else {
        pos = parseHorizontal(s);
      }
    } else {
      pos = relativeTo;
    }
    return pos;
  }

  protected int resolveVertical(String s, int relativeTo) {
    int pos = 0;
    if (s.length() != 0) {
      if (s.indexOf("+") == 0) {
        pos = relativeTo + parseVertical(s.substring(1));
      } else if (s.indexOf("-") == 0) {
        pos = relativeTo - parseVertical(s.substring(1));
      } else {
        pos = parseVertical(s);
      }
    } else {
      pos = relativeTo;
    }
    return pos;
  }

  /**
   * "12px" gives 12, and "50%" of a chart 400 wide gives 200. Any other string is read as a data
   * value and mapped through the x axis scale, giving 0 when there is no axis. The indexOf > 0
   * tests need a number before the unit. The percent and axis branches read container, and they
   * throw NumberFormatException on malformed numbers, unlike the px branch.
   */
  protected int parseHorizontal(String s) {
    int pos = 0;
    if (s.indexOf("px") > 0) {//absolute pixels
      pos = parseIntSafe(s.substring(0, s.indexOf("px")));
    } else if (s.indexOf("%") > 0) {//relative size
      int dim = container.getWidth();
      pos = (Integer.parseInt(s.substring(0, s.indexOf("%"))) * dim / 100);
    } else if (container.xAxis != null) {//relative value
      pos = container.xAxis.scale.toPixel(new Double(s).doubleValue());
    }
    return pos;
  }

  /**
   * Same rules as parseHorizontal, but uses the chart's height for percentages and the y axis
   * scale for data values.
   */
  protected int parseVertical(String s) {
    int pos = 0;
    if (s.indexOf("px") > 0) {//absolute pixels
      pos = parseIntSafe(s.substring(0, s.indexOf("px")));
    } else if (s.indexOf("%") > 0) {//relative size
      int dim = container.getHeight();
      pos = (Integer.parseInt(s.substring(0, s.indexOf("%"))) * dim / 100);
    } else if (container.yAxis != null) {//relative value
      pos = container.yAxis.scale.toPixel(new Double(s).doubleValue());
    }
    return pos;
  }

  /**
   * Returns 0 and prints the stack trace when the string is not an integer.
   */
  private int parseIntSafe(String value) {
    int result = 0;
    try {
      result = Integer.parseInt(value);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public String getName() {
    return name;
  }

  public String getLabel() {
    return label;
  }

  public String getLink() {
    return link;
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public void setWidth(int value) {
    width = value;
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public void setHeight(int value) {
    height = value;
  }

  /**
   * Builds a new rectangle whose far corners are at posX+width and posY+height. The outline built
   * in paint stops one pixel short of those edges.
   */
  @Override
  public Polygon getPath() {
    Polygon result = new Polygon();
    result.addPoint(posX, posY);
    result.addPoint(posX + width, posY);
    result.addPoint(posX + width, posY + height);
    result.addPoint(posX, posY + height);
    return result;
  }

}
