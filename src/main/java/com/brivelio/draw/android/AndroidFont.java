/*
 * Wraps an Android Typeface together with a text size, built either from an existing Typeface,
 * with size left at 0, or from a family name, style and size.
 */
package com.brivelio.draw.android;

import android.graphics.Typeface;

import com.brivelio.draw.Font;

public class AndroidFont extends Font {
	private Typeface typeface;
	private int textSize;
	
	public AndroidFont(Object obj){
		typeface = (Typeface) obj;
	}
	
	public AndroidFont(String name,int style,int size){
		int s = Typeface.NORMAL;
		if(style==Font.STYLE_BOLD){
			s = Typeface.BOLD;
		}
		if(style==Font.STYLE_ITALIC){
			s = Typeface.ITALIC;
		}
		if(style==Font.STYLE_BOLD_ITALIC){
			s = Typeface.BOLD_ITALIC;
		}
		
		textSize = size;
		// The name "NULL" passes null to Typeface.create, selecting its default family; a style
		// other than the three checked stays NORMAL.
		if(name.equals("NULL"))
			name = null;
		typeface = Typeface.create(name, s);
	}
	
	public Typeface getTypeface() {
		return typeface;
	}

	public int getTextSize() {
		return textSize;
	}

}
