/*
 * Holds an Android Bitmap as a drawable document, loaded from assets, a file, a stream or an
 * existing bitmap, or created empty at a given size. getCanvas and createCanvas wrap a new Canvas
 * over that bitmap in an AndroidCanvas, so drawing through them writes into the image, and
 * AndroidCanvas reads the bitmap back to paint it elsewhere.
 */
package com.brivelio.draw.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.brivelio.draw.Color2;
import com.brivelio.draw.Document;
import com.brivelio.draw.DrawTarget;
import com.brivelio.view.ChartView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidImage extends Document {
	
	private Bitmap bitmap=null;
	/**
	 * Shared by all instances: once set, string arguments are read as asset names instead of file
	 * paths.
	 */
	public static AssetManager assets;
	
	// A string is opened from the assets when set, otherwise decoded as a file path
	public AndroidImage(Object obj){
		if(obj instanceof String){
			if(assets!=null){
	    		InputStream is;
				try {
					is = assets.open((String)obj);
		    		bitmap = BitmapFactory.decodeStream(is);
		    		is.close();
				} catch (IOException e) {
					// A failed open is logged and leaves bitmap null, which the drawing code
					// treats as nothing to draw.
					Log.e(ChartView.TAG, "Cannot open file "+obj, e);
				}
			}else{
				bitmap = BitmapFactory.decodeFile((String)obj);
			}
		}else if(obj instanceof InputStream){
			bitmap = BitmapFactory.decodeStream((InputStream)obj);
		}else if(obj instanceof Bitmap){
			bitmap = (Bitmap) obj;
		}
	}
	
	public AndroidImage(int width, int height){
		bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
	}
	
	public AndroidImage(int width, int height, Color2 color){
		bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
	}
	
	@Override
	public DrawTarget getCanvas() {
		DrawTarget canvas = null;
		if (bitmap==null)
			return null;
		
		canvas = new AndroidCanvas(new Canvas(bitmap)); 
		return canvas;
	}

	@Override
	public int getWidth() {
		// A missing bitmap reports size 1 rather than 0.
		return bitmap==null?1:bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return bitmap==null?1:bitmap.getHeight();
	}
	
	public Bitmap getBitmap(){
		return this.bitmap;
	}

	@Override
	public boolean saveToStream(String type, OutputStream outputStream) {
		return false;
	}

	@Override
	public DrawTarget createCanvas(int degrees, int px, int py) {
		DrawTarget canvas = null;
		if (bitmap==null)
			return null;
		Canvas cas = new Canvas(bitmap);
		// The rotation is set on this canvas only, so later draws through it land rotated about
		// (px, py) on the bitmap.
		cas.rotate(degrees, px, py);
		canvas = new AndroidCanvas(cas); 
		return canvas;
	}

}
