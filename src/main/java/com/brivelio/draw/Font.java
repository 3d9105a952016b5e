/*
 * Base font type with style constants, where STYLE_BOLD_ITALIC equals STYLE_BOLD | STYLE_ITALIC.
 */
package com.brivelio.draw;

/**
 * Font wrapper
 */
public abstract class Font
{

	public static int STYLE_PLAIN = 0;
	public static int STYLE_BOLD = 1;
	public static int STYLE_ITALIC = 2;
	public static int STYLE_BOLD_ITALIC = 3;

}
