/*
 * Implements the drawing interface on top of an Android Canvas, turning each draw call into canvas
 * operations. The current colour and font are kept in fields set through setColor and setFont.
 * Every shape or text call builds a fresh Paint from them, so an AndroidColor must be set before
 * drawing, and drawText(String, int, int) also needs an AndroidFont. Images are drawn by casting
 * the Document to AndroidImage and painting its Bitmap. Text measurement falls back to the current
 * font, then to a serif typeface, when no font is given.
 */
package com.brivelio.draw.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.brivelio.draw.Color2;
import com.brivelio.draw.Document;
import com.brivelio.draw.DrawTarget;
import com.brivelio.draw.Font;

public class AndroidCanvas extends DrawTarget {

	private Color2 color;
	private Font font=null;
	
	private Canvas canvas;
	private boolean antiAlias=true;
	
	public AndroidCanvas(Object dc){
		// The passed object must be an android Canvas; anything else throws ClassCastException
		// here.
		canvas = (Canvas) dc;
		
	}
	
	
	@Override
	public void setScale(float scale) {

	}

	@Override
	public void setTarget(Object obj) {

	}

	@Override
	public void setColor(Color2 color) {
		this.color = color;
			
	}


	@Override
	public void setFont(Font font) {
		this.font = font;
		
	}


	@Override
	public Color2 getColor() {
		return color;
	}


	@Override
	public Font getFont() {
		return font;
	}


	@Override
	public void drawCurve(int x, int y, int w, int h, int angStart,int angEnd) {
		Paint paint = new Paint();
		paint.setAntiAlias(antiAlias);
		paint.setColor(((AndroidColor)color).getColor());
		paint.setStyle(Paint.Style.STROKE);
		RectF rectF = new RectF(x, y, x+w, y+h); 
		// The start angle is shifted by -180 and angEnd is handed over as the sweep length, not as
		// an end angle; angStart 90 with angEnd 45 strokes 45 degrees clockwise from -90, the top
		// of the oval.
		canvas.drawArc(rectF,angStart-180, angEnd, false, paint);
		
	}


	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		Paint paint = new Paint();
		paint.setAntiAlias(antiAlias);
		paint.setColor(((AndroidColor)color).getColor());
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}


	@Override
	public int measureFontHeight(Font font) {
		Paint paint = new Paint();
		// null stands for the current font (DrawTarget.getFontHeight and measureText pass null)
		if(font==null)
			font = this.font;
		if(font==null)
			font = new AndroidFont(Typeface.SERIF);
		paint.setTypeface(((AndroidFont)font).getTypeface());
		paint.setTextSize(((AndroidFont)font).getTextSize());
		// Font metrics give top as a negative offset above the baseline and bottom as a positive
		// offset below it, so their absolute values add up to the full line extent; top -20.3 and
		// bottom 5.1 give 25.
		int v = (int)(Math.abs(paint.getFontMetrics().top)+Math.abs(paint.getFontMetrics().bottom));
		return v;
	}


	@Override
	public int measureTextWidth(Font font, String s) {
		int w = 0;
		Paint paint = new Paint();
		// null stands for the current font (DrawTarget.getFontHeight and measureText pass null)
		if(font==null)
			font = this.font;
		if(font==null)
			font = new AndroidFont(Typeface.SERIF);
		paint.setTypeface(((AndroidFont)font).getTypeface());
		paint.setTextSize(((AndroidFont)font).getTextSize());
		// s must not be null; an empty string yields 0.
		float[] widths = new float[s.length()];
		paint.getTextWidths(s, widths);
		for(int i=0; i<widths.length; i++){
			// Each glyph width is truncated before summing, so three glyphs of 7.6 report 21
			// rather than 22.8.
			w += (int)widths[i];
		}
		return w;
	}


	// Draws the text rotated by 90 degrees around (x, y)
	@Override
	public boolean drawText(Font f, Color2 col, String txt, int align, int x, int y, boolean invert) {
		// Saves the current font and colour so the temporary overrides below are undone after
		// drawing; null arguments keep the current ones.
		Font oldFont = font;
		Color2 oldColor = color;
		if(f!=null)
			font = f;
		if(col!=null)
			color = col;
		// Rotating about (x, y) and back again leaves the canvas matrix as it was, so later calls
		// are drawn unrotated.
		canvas.rotate(90, x, y);
		drawText(txt, x, y );
		canvas.rotate(-90, x, y);
		font = oldFont;
		color = oldColor;
		return true;
	}


	@Override
	public void drawDocumentRegion(Document doc, int align, int x, int y, int valign) {
		drawDocument(doc, x, y);
	}

	
	@Override
	public void drawText(String text, int x, int y) {
		Paint paint = new Paint();
		paint.setAntiAlias(antiAlias);
		paint.setColor(((AndroidColor)color).getColor());
		paint.setStyle(Paint.Style.STROKE);
		// font must already be an AndroidFont; unlike the measuring methods there is no fallback,
		// and a null font fails here.
		paint.setTypeface(((AndroidFont)font).getTypeface());
		paint.setTextSize(((AndroidFont)font).getTextSize());
		canvas.drawText(text, x, y, paint);
	}


	@Override
	public void drawDocument(Document document, int x, int y) {
		if(document==null)
			return;
		// The document must be an AndroidImage; a null document or a null bitmap draws nothing.
		Bitmap bitmap = ((AndroidImage)document).getBitmap();
		if(bitmap==null)
			return;
		Paint p = new Paint();
		canvas.drawBitmap(bitmap, x, y, p);
	}


	@Override
	public void drawDocumentScaled(Document doc, int destX, int destY,
			int destRight, int destBottom, int srcX, int srcY, int srcRight,
			int srcBottom) {
		System.currentTimeMillis();
		Bitmap bitmap = ((AndroidImage)doc).getBitmap();
		if(bitmap==null)
			return;
		Paint p = new Paint();
		// Rect takes right and bottom edges, not sizes; source 0,0,100,50 into destination
		// 0,0,200,100 doubles the image.
		canvas.drawBitmap(bitmap, new Rect(srcX,srcY,srcRight,srcBottom),new Rect(destX,destY,destRight,destBottom), p);
	}


	@Override
	public void drawPolyline(int[] x, int[] y, int length) {
		Paint paint = new Paint();
		paint.setAntiAlias(antiAlias);
		// FILL together with the closing line back to the first point makes this a filled shape.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(((AndroidColor)color).getColor());
		Path path = new Path();
		// length must be at least 1 since x[0] and y[0] are read first, and only the first length
		// entries are used.
		path.moveTo(x[0], y[0]);
		for (int i = 1; i < length; i++) {
			path.lineTo(x[i], y[i]);
		}
		path.lineTo(x[0], y[0]);
		canvas.drawPath(path, paint);		
	}


	@Override
	public void drawRect(int x, int y, int width, int height) {
		Paint paint = new Paint();
		paint.setAntiAlias(antiAlias);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(((AndroidColor)color).getColor());
		// Width and height are turned into right and bottom edges for RectF.
		canvas.drawRect(new RectF(x,y,x+width,y+height), paint);
	}
	
	
	@Override
	public void drawPolygon(int[] x, int[] y, int length) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(antiAlias);
		paint.setColor(((AndroidColor)color).getColor());
		// Strokes each edge between consecutive points, then closes the outline from the first to
		// the last point.
		for(int i = 1; i < length; i++)
			canvas.drawLine(x[i-1], y[i-1], x[i], y[i], paint);
		canvas.drawLine(x[0], y[0], x[length - 1], y[length - 1], paint);
	}


	@Override
	public void drawBox(int x, int y, int w, int h) {
		super.drawBox(x, y, w, h);
	}

	
	@Override
	public void drawConnector(Color2 col, Color2 col2, int x, int y, int width, int height, boolean horisontal, boolean vertical){
		// col stays as the current colour after this call.
		setColor(col);
		drawRect(x, y, width, height);
	}


	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle,
			int endAngle) {
		Paint paint = new Paint();
		paint.setAntiAlias(antiAlias);
		paint.setColor(((AndroidColor)color).getColor());
		paint.setStyle(Paint.Style.FILL);
		// For exactly 0 and 360 the whole oval is filled first; the wedge path below is still
		// built and drawn after it.
		if(startAngle==0&&endAngle==360){
			canvas.drawArc(new RectF(x,y,x+width,y+height), startAngle, endAngle, false, paint);
		}
		int centery = height/2+y;
		int centerx = width/2+x;
		Path path = new Path();
		path.moveTo(centerx, centery);
		// As in drawCurve, the start is shifted by -180 and endAngle is the sweep; the path runs
		// from the centre to the arc start, along the arc and back to the centre, giving a filled
		// pie slice.
		path.arcTo(new RectF(x,y,x+width,y+height),startAngle-180, endAngle);
		path.lineTo(centerx, centery);
		canvas.drawPath(path, paint);
		
	}


	@Override
	public Object getTarget() {
		return null;
	}
	
	@Override
	public void setLineStyle(int style){
		super.setLineStyle(style);
	}

	@Override
	public void setLineWidth(int width){
		super.setLineWidth(width);
	}
}
