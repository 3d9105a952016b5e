package com.brivelio.markup;

import java.util.Vector;

/**
 * Splits marked-up text into tags. An element is written @NAME attr='value' ...@ (names in
 * either case, values in single or double quotes); the text between elements becomes TEXT tags;
 * a line break (a newline or the two characters \n) starts a new ROW. The elements ROW, SPACE and
 * BREAK give tags of those kinds.
 */
public class TagParser
{
	public Tag[] parse(String text)
	{
		Vector<Tag> tags = new Vector<Tag>();
		StringBuilder run = new StringBuilder();
		int i = 0;
		while (i < text.length())
		{
			char ch = text.charAt(i);
			if (ch == '@')
			{
				int end = findEnd(text, i + 1);
				if (end > i + 1)
				{
					addText(tags, run);
					tags.addElement(parseElement(text.substring(i + 1, end)));
					i = end + 1;
					continue;
				}
			}
			if (ch == '\n' || (ch == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'n'))
			{
				addText(tags, run);
				tags.addElement(new Tag(Tag.ROW));
				i += ch == '\n' ? 1 : 2;
				continue;
			}
			if (ch != '\r')
				run.append(ch);
			i++;
		}
		addText(tags, run);
		Tag[] result = new Tag[tags.size()];
		tags.copyInto(result);
		return result;
	}

	// index of the '@' closing the element that starts at from, skipping quoted values; -1 if the
	// text there is no element (a name of letters followed by a blank or the closing '@')
	private int findEnd(String text, int from)
	{
		int name = from;
		while (name < text.length() && Character.isLetter(text.charAt(name)))
			name++;
		if (name == from || name == text.length() || (text.charAt(name) != '@' && text.charAt(name) != ' '))
			return -1;
		char quote = 0;
		for (int i = name; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			if (quote != 0)
			{
				if (ch == quote)
					quote = 0;
			}
			else if (ch == '\'' || ch == '"')
				quote = ch;
			else if (ch == '@')
				return i;
		}
		return -1;
	}

	private void addText(Vector<Tag> tags, StringBuilder run)
	{
		if (run.length() > 0)
		{
			Tag tag = new Tag(Tag.TEXT);
			tag.put(Tag.VALUE, run.toString());
			tags.addElement(tag);
			run.setLength(0);
		}
	}

	private Tag parseElement(String body)
	{
		int i = 0;
		while (i < body.length() && !Character.isWhitespace(body.charAt(i)))
			i++;
		String name = body.substring(0, i).toUpperCase();
		if (name.equals(Tag.ROW) || name.equals(Tag.SPACE) || name.equals(Tag.BREAK))
			return new Tag(name);
		Tag tag = new Tag(Tag.ELEMENT);
		tag.put(Tag.PROPERTY, name);
		while (i < body.length())
		{
			while (i < body.length() && Character.isWhitespace(body.charAt(i)))
				i++;
			int eq = body.indexOf('=', i);
			if (eq < 0)
				break;
			String key = body.substring(i, eq).trim();
			i = eq + 1;
			while (i < body.length() && Character.isWhitespace(body.charAt(i)))
				i++;
			String value;
			if (i < body.length() && (body.charAt(i) == '\'' || body.charAt(i) == '"'))
			{
				int close = body.indexOf(body.charAt(i), i + 1);
				if (close < 0)
					close = body.length();
				value = body.substring(i + 1, close);
				i = close + 1;
			}
			else
			{
				int start = i;
				while (i < body.length() && !Character.isWhitespace(body.charAt(i)))
					i++;
				value = body.substring(start, i);
			}
			tag.put(key, value);
		}
		return tag;
	}
}
