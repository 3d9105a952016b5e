package com.brivelio.markup;

import java.util.Hashtable;

/**
 * One piece of marked-up text: a run of text, an @-element with its attributes, or a row, space or
 * break. KIND and PROPERTY hold the kind and the element name, VALUE the text or the element's
 * value attribute; other keys are the element's attributes. Keys and names are upper case.
 */
public class Tag
{
	public static final String KIND = "#KIND";
	public static final String PROPERTY = "#PROPERTY";
	public static final String VALUE = "VALUE";

	public static final String TEXT = "TEXT";
	public static final String ELEMENT = "ELEMENT";
	public static final String ROW = "ROW";
	public static final String SPACE = "SPACE";
	public static final String BREAK = "BREAK";

	public static final String ALIGN = "ALIGN";
	public static final String BACKGROUND = "BACKGROUND";
	public static final String BORDER = "BORDER";
	public static final String ROTATION = "ROTATION";
	public static final String LABEL = "LABEL";
	public static final String LINK = "LINK";
	public static final String IGNORE = "IGNORE";
	public static final String SIZE = "SIZE";
	public static final String PADDING = "PADDING";
	public static final String FONT = "FONT";
	public static final String IMAGE = "IMAGE";
	public static final String LINE = "LINE";
	public static final String COLOR = "COLOR";

	private final Hashtable<String, String> values = new Hashtable<String, String>();

	public Tag(String kind)
	{
		values.put(KIND, kind);
	}

	public void put(String key, String value)
	{
		values.put(key.toUpperCase(), value);
	}

	/**
	 * The value under key, "" when there is none.
	 */
	public String get(String key)
	{
		String value = values.get(key.toUpperCase());
		return value == null ? "" : value;
	}

	/**
	 * Whether the value under key equals value, ignoring case.
	 */
	public boolean matches(String key, String value)
	{
		return get(key).equalsIgnoreCase(value);
	}
}
