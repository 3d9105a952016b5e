/*
 * Represents a colour as a single Android ARGB int, built from red, green and blue parts, from a
 * raw int, or from a string naming a colour or giving a number. The channel getters read the parts
 * back with android.graphics.Color, and darker and brighter derive new instances by scaling each
 * part. getColor hands the raw int to AndroidCanvas, which sets it on each Paint.
 */
package com.brivelio.draw.android;

import android.graphics.Color;

import com.brivelio.draw.Color2;

public class AndroidColor extends Color2{

	/**
	 * Packed ARGB value; every path that builds it from a name or from RGB parts sets alpha to
	 * 0xff.
	 */
	private int colorValue;
	
	public AndroidColor(Object color){
		// A non-String argument is unboxed as an Integer and kept as the full ARGB value, alpha
		// included; null or any other type throws here.
		if(color instanceof String){
			parseColor((String)color);
		}else{
			colorValue = (Integer)color;
		}
	}
	
	public AndroidColor(int r,int g,int b){
		colorValue = Color.rgb(r, g, b);
	}
	
	@Override
	public int getRed() {
		int red = Color.red(colorValue);
		return red;
	}

	@Override
	public int getBlue() {
		return Color.blue(colorValue);
	}

	@Override
	public int getGreen() {
		return Color.green(colorValue);
	}
	
	private void setRgb(int rgb){
		// Keeps only the low 24 bits as red, green and blue and forces full alpha; 0x808000
		// becomes 0xff808000.
		colorValue = Color.rgb(((rgb>>16)&0xff),((rgb>>8)&0xff),(rgb&0xff));
	}
	
	// Accepts a colour name or a number (decimal, "0x..." or "x..." hex); falls back to black
	private void parseColor(String color){
		// Upper-casing makes name matching case-insensitive against upper-case constants and lets
		// the hex prefix below be tested as "0X".
		color = color.toUpperCase();
		// The branches are tried in order and the first name that matches sets the value.
		if (color.compareTo(Color2.RED)==0)
			colorValue = 0xffff0000;
		else if (color.compareTo(Color2.BLACK)==0)
			colorValue = 0xff000000;
		else if (color.compareTo(Color2.BLUE)==0)
			colorValue = 0xff0000ff;
		else if (color.compareTo(Color2.CYAN)==0)
			colorValue = 0xff00ffff;
		else if	(color.compareTo(Color2.DARK_GRAY)==0)
			colorValue = 0xff444444;
		else if (color.compareTo(Color2.GRAY)==0)
			colorValue = 0xff888888;
		else if	(color.compareTo(Color2.GREEN)==0)
			colorValue = 0xff00ff00;
		else if	(color.compareTo(Color2.LIGHT_GRAY)==0)
			colorValue = 0xffcccccc;
		else if	(color.compareTo(Color2.MAGENTA)==0)
			colorValue = 0xffff00ff;
		else if	(color.compareTo(Color2.ORANGE)==0)
			setRgb(0xff7500);
		else if	(color.compareTo(Color2.PINK)==0)
			setRgb(0xff75ff);
		else if	(color.compareTo(Color2.WHITE)==0)
			colorValue = 0xffffffff;
		else if	(color.compareTo(Color2.YELLOW)==0)
			colorValue = 0xffffff00;
		else if	(color.compareTo(Color2.LIME)==0)
			setRgb(0xff00);
		else if	(color.compareTo(Color2.OLIVE)==0)
			setRgb(0x808000);
		else if	(color.compareTo(Color2.MAROON)==0)
			setRgb(0x800000);
		else if	(color.compareTo(Color2.NAVY)==0)
			setRgb(0x80);
		else if	(color.compareTo(Color2.PURPLE)==0)
			setRgb(0x800080);
		else if	(color.compareTo(Color2.TEAL)==0)
			setRgb(0x8080);
		else if	(color.compareTo(Color2.FUCHSIA)==0)
			setRgb(0xff00ff);
		else if	(color.compareTo(Color2.AQUA)==0)
			setRgb(0x00ffff);
		else if	(color.compareTo(Color2.ALICE_BLUE)==0)
			setRgb(0xf0f8ff);
		else if	(color.compareTo(Color2.ANTIQUE_WHITE)==0)
			setRgb(0xfaebd7);
		else if	(color.compareTo(Color2.AQUAMARINE)==0)
			setRgb(0x7fffd4);
		else if	(color.compareTo(Color2.AZURE)==0)
			setRgb(0xf0ffff);
		else if	(color.compareTo(Color2.BEIGE)==0)
			setRgb(0xf5f5dc);
		else if	(color.compareTo(Color2.BLUE_VIOLET)==0)
			setRgb(0x8a2be2);
		else if	(color.compareTo(Color2.BROWN)==0)
			setRgb(0xa52a2a);
		else if	(color.compareTo(Color2.BURLYWOOD)==0)
			setRgb(0xdeb887);
		else if(color.compareTo(Color2.CORAL)==0)
			setRgb(0xff7f50);
		else if(color.compareTo(Color2.CYAN)==0)
			setRgb(0xffff);
		else if(color.compareTo(Color2.DARK_GOLDENROD)==0)
			setRgb(0xb8860b);
		else if	(color.compareTo(Color2.DARK_GREEN)==0)
			setRgb(0x6400);
		else if	(color.compareTo(Color2.DARK_OLIVE_GREEN)==0)
			setRgb(0x556b2f);
		else if	(color.compareTo(Color2.DARK_ORANGE)==0)
			setRgb(0xff8c00);
		else if	(color.compareTo(Color2.DARK_ORCHID)==0)
			setRgb(0x9932cc);
		else if	(color.compareTo(Color2.DARK_SALMON)==0)
			setRgb(0xe9967a);
		else if	(color.compareTo(Color2.DARK_TURQUOISE)==0)
			setRgb(0xced1);
		else if	(color.compareTo(Color2.DARK_VIOLET)==0)
			setRgb(0x9400d3);
		else if	(color.compareTo(Color2.DEEP_PINK)==0)
			setRgb(0xff1493);
		else if	(color.compareTo(Color2.DEEP_SKY_BLUE)==0)
			setRgb(0xbfff);
		else if	(color.compareTo(Color2.FOREST_GREEN)==0)
			setRgb(0x228b22);
		else if	(color.compareTo(Color2.GOLD)==0)
			setRgb(0xffd700);
		else if	(color.compareTo(Color2.GOLDENROD)==0)
			setRgb(0xdaa520);
		else if	(color.compareTo(Color2.GREEN_YELLOW)==0)
			setRgb(0xadff2f);
		else if	(color.compareTo(Color2.HOT_PINK)==0)
			setRgb(0xff69b4);
		else if	(color.compareTo(Color2.INDIAN_RED)==0)
			setRgb(0xcd5c5c);
		else if	(color.compareTo(Color2.IVORY)==0)
			setRgb(0xfffff0);
		else if	(color.compareTo(Color2.KHAKI)==0)
			setRgb(0xf0e68c);
		else if	(color.compareTo(Color2.LAVENDER)==0)
			setRgb(0xe6e6fa);
		else if	(color.compareTo(Color2.LAWN_GREEN)==0)
			setRgb(0x7cfc00);
		else if	(color.compareTo(Color2.LIGHT_BLUE)==0)
			setRgb(0xADD8E6);
		else if	(color.compareTo(Color2.LIGHT_CORAL)==0)
			setRgb(0xf08080);  //light coral
		else if	(color.compareTo(Color2.LIGHT_CYAN)==0)
			setRgb(0xe0ffff);
		else if	(color.compareTo(Color2.LIGHT_GRAY)==0)
			setRgb(0xd3d3d3);
		else if	(color.compareTo(Color2.LIGHT_PINK)==0)
			setRgb(0xffb6c1);
		else if	(color.compareTo(Color2.LIGHT_SALMON)==0)
			setRgb(0xffa07a);
		else if	(color.compareTo(Color2.LIGHT_SKY_BLUE)==0)
			setRgb(0x87cefa);
		else if	(color.compareTo(Color2.LIGHT_YELLOW)==0)
			setRgb(0xffffe0);
		else if	(color.compareTo(Color2.LIME_GREEN)==0)
			setRgb(0x32cd32);
		else if	(color.compareTo(Color2.MAGENTA)==0)
			setRgb(0xff00ff);
		else if	(color.compareTo(Color2.MEDIUM_BLUE)==0)
			setRgb(0xcd);
		else if	(color.compareTo(Color2.MEDIUM_PURPLE)==0)
			setRgb(0x9370db);
		else if	(color.compareTo(Color2.MIDNIGHT_BLUE)==0)
			setRgb(0x191970);
		else if	(color.compareTo(Color2.ORANGE)==0)
			setRgb(0xffa500);
		else if	(color.compareTo(Color2.ORANGE_RED)==0)
			setRgb(0xff4500);
		else if	(color.compareTo(Color2.ORCHID)==0)
			setRgb(0xda70d6);
		else if	(color.compareTo(Color2.PALE_GREEN)==0)
			setRgb(0x98fb98);
		else if	(color.compareTo(Color2.PALE_TURQUOISE)==0)
			setRgb(0xafeeee);
		else if	(color.compareTo(Color2.PALE_VIOLET_RED)==0)
			setRgb(0xdb7093);
		else if	(color.compareTo(Color2.PINK)==0)
			setRgb(0xffc0cb);
		else if	(color.compareTo(Color2.PLUM)==0)
			setRgb(0xdda0dd);
		else if	(color.compareTo(Color2.PURPLE)==0)
			setRgb(0xa020f0);
		else if	(color.compareTo(Color2.SALMON)==0)
			setRgb(0xfa8072);
		else if	(color.compareTo(Color2.SEA_GREEN)==0)
			setRgb(0x2e8b57);
		else if	(color.compareTo(Color2.SIENNA)==0)
			setRgb(0xa0522d);
		else if	(color.compareTo(Color2.SKY_BLUE)==0)
			setRgb(0x87ceeb);
		else if	(color.compareTo(Color2.SPRING_GREEN)==0)
			setRgb(0xff7f); //spring green
		else if	(color.compareTo(Color2.TURQUOISE)==0)
			setRgb(0x40e0d0);
		else if	(color.compareTo(Color2.VIOLET)==0)
			setRgb(0xee82ee);
		else if	(color.compareTo(Color2.YELLOW_GREEN)==0)
			setRgb(0x9ACD32);  // Yellowgreen
		else {
			try {
				color = color.toUpperCase();
				if (color.startsWith("0X"))
				{
					// Hex digits after the prefix are parsed as an int, so eight-digit values
					// above 0x7FFFFFFF such as 0xFF112233 throw and end as black, while smaller
					// ones lose anything above 24 bits in setRgb.
					int c = Integer.parseInt(color.substring(2),16);
					this.setRgb(c);
				}else if (color.startsWith("X"))
				{
					int c = Integer.parseInt(color.substring(1),16);
					this.setRgb(c);
				}else{
					// A decimal number is taken as 0xRRGGBB; "16711680" gives red, and "-1" keeps
					// its low 24 bits and gives white.
					int c = Integer.parseInt(color);
					this.setRgb(c);
				}
			} catch (Exception ex){
				ex.printStackTrace();
				// Any parse failure leaves the colour opaque black.
				colorValue = 0xff000000;
			}
		}
		
	}

	public int getColor() {
		// Returned unchanged, ready for Paint.setColor.
		return colorValue;
	}

	@Override
	public Color2 darker() {
		int r = getRed();
		int g = getGreen();
		int b = getBlue();
		
		// Integer division steps the reduction in tens: 255 loses 20 to become 235, 150 loses 10,
		// and any part below 100 stays unchanged.
		r -= r/100*10;
		g -= g/100*10;
		b -= b/100*10;
		
		r = Math.min(r, 0xff);
		g = Math.min(g, 0xff);
		b = Math.min(b, 0xff);
				
		return new AndroidColor(r,g,b);
	}

	@Override
	public Color2 brighter() {
		int r = getRed();
		int g = getGreen();
		int b = getBlue();
		
		// Same stepped scaling upwards: 200 becomes 220, and 255 would reach 275 before the clamp
		// below limits it to 255.
		r += r/100*10;
		g += g/100*10;
		b += b/100*10;
		
		r = Math.min(r, 0xff);
		g = Math.min(g, 0xff);
		b = Math.min(b, 0xff);
				
		return new AndroidColor(r,g,b);
	}

}
