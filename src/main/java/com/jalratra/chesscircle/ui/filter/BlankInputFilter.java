/*
 * Input filter that blocks a chunk equal to a single space or a single newline by returning an
 * empty string; any other chunk passes unchanged.
 */
package com.jalratra.chesscircle.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class BlankInputFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (source.equals(" ") || source.toString().matches("\\n"))  { 
			return ""; 
		}  
		return source;
	}

}
