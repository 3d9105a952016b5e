/*
 * Colour support for drawing: each named colour is a plain upper-case String, and each role
 * constant points at one of those names. A name becomes a drawable Color2 only when passed to
 * something like DrawFactory.createColorFromObject, as Series does with FOREGROUND. Subclasses
 * supply the channel values and the darker and brighter variants. serialize is built only on the
 * three channel getters, so it works for every subclass without further code.
 */
package com.brivelio.draw;

/**
 * Colour wrapper. The colour names are the upper-case texts AndroidColor.parseColor compares
 * against; the role colours are the names (or ARGB Integers) the library draws with by default.
 */
public abstract class Color2
{
	/**
	 * The value of each name constant is its own identifier. A new colour must keep that form so
	 * that it reads the same whether it is written as the constant or as a literal name.
	 */
	public static final String RED = "RED";
	public static final String BLACK = "BLACK";
	public static final String BLUE = "BLUE";
	public static final String CYAN = "CYAN";
	public static final String DARK_GRAY = "DARK_GRAY";
	public static final String GRAY = "GRAY";
	public static final String GREEN = "GREEN";
	public static final String LIGHT_GRAY = "LIGHT_GRAY";
	public static final String MAGENTA = "MAGENTA";
	public static final String ORANGE = "ORANGE";
	public static final String PINK = "PINK";
	public static final String WHITE = "WHITE";
	public static final String YELLOW = "YELLOW";
	public static final String LIME = "LIME";
	public static final String OLIVE = "OLIVE";
	public static final String MAROON = "MAROON";
	public static final String NAVY = "NAVY";
	public static final String PURPLE = "PURPLE";
	public static final String TEAL = "TEAL";
	public static final String FUCHSIA = "FUCHSIA";
	public static final String AQUA = "AQUA";
	public static final String ALICE_BLUE = "ALICE_BLUE";
	public static final String ANTIQUE_WHITE = "ANTIQUE_WHITE";
	public static final String AQUAMARINE = "AQUAMARINE";
	public static final String AZURE = "AZURE";
	public static final String BEIGE = "BEIGE";
	public static final String BLUE_VIOLET = "BLUE_VIOLET";
	public static final String BROWN = "BROWN";
	public static final String BURLYWOOD = "BURLYWOOD";
	public static final String CORAL = "CORAL";
	public static final String DARK_GOLDENROD = "DARK_GOLDENROD";
	public static final String DARK_GREEN = "DARK_GREEN";
	public static final String DARK_OLIVE_GREEN = "DARK_OLIVE_GREEN";
	public static final String DARK_ORANGE = "DARK_ORANGE";
	public static final String DARK_ORCHID = "DARK_ORCHID";
	public static final String DARK_SALMON = "DARK_SALMON";
	public static final String DARK_TURQUOISE = "DARK_TURQUOISE";
	public static final String DARK_VIOLET = "DARK_VIOLET";
	public static final String DEEP_PINK = "DEEP_PINK";
	public static final String DEEP_SKY_BLUE = "DEEP_SKY_BLUE";
	public static final String FOREST_GREEN = "FOREST_GREEN";
	public static final String GOLD = "GOLD";
	public static final String GOLDENROD = "GOLDENROD";
	public static final String GREEN_YELLOW = "GREEN_YELLOW";
	public static final String HOT_PINK = "HOT_PINK";
	public static final String INDIAN_RED = "INDIAN_RED";
	public static final String IVORY = "IVORY";
	public static final String KHAKI = "KHAKI";
	public static final String LAVENDER = "LAVENDER";
	public static final String LAWN_GREEN = "LAWN_GREEN";
	public static final String LIGHT_BLUE = "LIGHT_BLUE";
	public static final String LIGHT_CORAL = "LIGHT_CORAL";
	public static final String LIGHT_CYAN = "LIGHT_CYAN";
	public static final String LIGHT_PINK = "LIGHT_PINK";
	public static final String LIGHT_SALMON = "LIGHT_SALMON";
	public static final String LIGHT_SKY_BLUE = "LIGHT_SKY_BLUE";
	public static final String LIGHT_YELLOW = "LIGHT_YELLOW";
	public static final String LIME_GREEN = "LIME_GREEN";
	public static final String MEDIUM_BLUE = "MEDIUM_BLUE";
	public static final String MEDIUM_PURPLE = "MEDIUM_PURPLE";
	public static final String MIDNIGHT_BLUE = "MIDNIGHT_BLUE";
	public static final String ORANGE_RED = "ORANGE_RED";
	public static final String ORCHID = "ORCHID";
	public static final String PALE_GREEN = "PALE_GREEN";
	public static final String PALE_TURQUOISE = "PALE_TURQUOISE";
	public static final String PALE_VIOLET_RED = "PALE_VIOLET_RED";
	public static final String PLUM = "PLUM";
	public static final String SALMON = "SALMON";
	public static final String SEA_GREEN = "SEA_GREEN";
	public static final String SIENNA = "SIENNA";
	public static final String SKY_BLUE = "SKY_BLUE";
	public static final String SPRING_GREEN = "SPRING_GREEN";
	public static final String TURQUOISE = "TURQUOISE";
	public static final String VIOLET = "VIOLET";
	public static final String YELLOW_GREEN = "YELLOW_GREEN";

	/**
	 * Role constants are typed Object so that one can hold either a colour name or an ARGB
	 * Integer; all of them shown here hold names. Several roles share a colour: DEFAULT and
	 * FOREGROUND are BLACK, OUTLINE and regionLine are DARK_GRAY, and FILL and alternateLine are
	 * LIGHT_GRAY. Each is a separate constant, so changing one leaves the others as they are.
	 */
	public static final Object DEFAULT = BLACK;
	public static final Object FOREGROUND = BLACK;
	public static final Object ALT_DEFAULT = BLUE;
	public static final Object ALERT = RED;
	public static final Object HIGHLIGHT = ORANGE;
	public static final Object BACKGROUND = WHITE;
	public static final Object OUTLINE = DARK_GRAY;
	public static final Object FILL = LIGHT_GRAY;
	public static final Object defaultLine = GRAY;
	public static final Object alternateLine = LIGHT_GRAY;
	public static final Object regionLine = DARK_GRAY;

	/**
	 * serialize expects each channel in 0–255. A larger value would spill into the neighbouring
	 * channel's bits of the packed number.
	 */
	public abstract int getRed();

	public abstract int getGreen();

	public abstract int getBlue();

	/**
	 * A subclass returns a Color2 from darker and brighter, so the result can itself be serialized
	 * or adjusted again.
	 */
	public abstract Color2 darker();

	public abstract Color2 brighter();

	/**
	 * The colour as "0xRRGGBB", which parseColor reads back.
	 */
	public String serialize()
	{
		// Channels are packed as red in bits 16–23, green in bits 8–15 and blue in bits 0–7. For
		// example, red 0, green 15 and blue 255 give 3840 + 255 = 4095, which toHexString writes
		// as "fff". No alpha is included.
		String hex = Integer.toHexString((getRed() << 16) | (getGreen() << 8) | getBlue());
		// toHexString drops leading zeros, so the text is padded back to six digits. "fff" becomes
		// "000fff", and the return below gives "0x000FFF".
		while (hex.length() < 6)
			hex = "0" + hex;
		return "0x" + hex.toUpperCase();
	}
}
