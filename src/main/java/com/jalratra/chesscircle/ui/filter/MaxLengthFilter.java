/*
 * Input filter that trims new text so the field never holds more than maxLength chars, counted in
 * UTF-16 units.
 */
package com.jalratra.chesscircle.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入的最大字符数：超出部分被截去
 */
public class MaxLengthFilter implements InputFilter {

    private final int maxLength;

    public MaxLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left after the replaced range is freed. Example: max 10, dest 8 chars, replacing 2
        // gives 10 - 6 = 4.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        // If the whole insert fits, null accepts it unchanged.
        if (keep >= end - start) {
            return null;
        }
        // Turns a length into an end index in source; inserting 6 chars from start 0 with 4 free
        // keeps chars 0..3.
        keep += start;
        // never split a surrogate pair
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
