package com.jalratra.chesscircle.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class SpecialCharFilter implements InputFilter {
	private final String pattern;
	
	public SpecialCharFilter() {
		pattern = "[^a-zA-Z0-9\u4e00-\u9fa5_]";
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		
		Pattern p = Pattern.compile(pattern);
		
		// matches() must match the whole chunk against a one-character class, so only a chunk of
		// exactly one disallowed character is dropped, and the space test lets " " through.
		if (!source.equals(" ") && p.matcher(source.toString()).matches()) {
			return "";
		}
		
		return source;
	}

}
