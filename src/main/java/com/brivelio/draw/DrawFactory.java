/*
 * Static factory that hands out Android-backed colors, fonts, canvases and image documents behind
 * the Color2, Font, DrawTarget and Document types. It also keeps one global drawing mode shared by
 * all callers, chosen when the class loads from the java.version property.
 */
package com.brivelio.draw;

import com.brivelio.draw.android.AndroidCanvas;
import com.brivelio.draw.android.AndroidColor;
import com.brivelio.draw.android.AndroidFont;
import com.brivelio.draw.android.AndroidImage;

public class DrawFactory
{
	public static int MODE_DEFAULT = 0;
	public static int MODE_FAST = 1;
	public static int MODE_LEGACY = 2;

	private static int mode = MODE_DEFAULT;

	static
	{
		String ver = System.getProperty("java.version");
		// Any version string beginning with "1.1", such as "1.1.8", selects legacy mode.
		if (ver.indexOf("1.1") == 0)
		{
			setMode(MODE_LEGACY);
		}

	}

	public static void setMode(int mode)
	{
		DrawFactory.mode = mode;
	}

	public static int getMode()
	{
		return mode;
	}

	public static Color2 createColor(String str)
	{
		return new AndroidColor(str);
	}

	public static Color2 createColor(int r, int g, int b)
	{
		return new AndroidColor(r, g, b);
	}

	public static Color2 createColorFromObject(Object c)
	{
		return new AndroidColor(c);
	}

	public static Font createFont(String name, int style, int size)
	{
		return new AndroidFont(name, style, size);
	}

	public static Font createFont(Object data)
	{
		return new AndroidFont(data);
	}

	public static DrawTarget createCanvas(Object targer)
	{
		return new AndroidCanvas(targer);
	}


	/**
	 * Exceptions from the image constructor are printed and swallowed, so callers get null on
	 * failure.
	 */
	public static Document createDocument(Object x)
	{
		Document doc = null;
		try
		{
			doc = new AndroidImage(x);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return doc;
	}

	public static Document createDocument(String f)
	{
		Document doc = null;
		try
		{
			doc = new AndroidImage(f);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return doc;
	}

	/**
	 * Unlike the Object and String overloads, this one lets constructor exceptions propagate to
	 * the caller.
	 */
	public static Document createDocument(int w, int h)
	{
		Document doc = new AndroidImage(w, h);
		return doc;
	}
	public static Document createDocument(int w, int h, Color2 background)
	{
		Document doc = new AndroidImage(w, h, background);
		return doc;
	}

	/**
	 * Starts a new thread on each call and does not wait for it.
	 */
	public static void runAsync(Runnable run)
	{
		Thread thread = new Thread(run);
		thread.start();
	}

}
