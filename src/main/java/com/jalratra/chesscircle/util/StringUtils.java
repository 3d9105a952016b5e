package com.jalratra.chesscircle.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Cleans names and texts typed in before they are sent; marks a search keyword in a result.
 */
public class StringUtils {

    /** Line breaks and tabs removed, ends trimmed; null gives "". */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n\\t]", "").trim();
    }

    /** The first occurrence of keyWord in orange; the text as it is without one. */
    public static CharSequence highlight(String name, String keyWord) {
        if (TextUtils.isEmpty(keyWord) || name == null || !name.contains(keyWord)) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        int start = name.indexOf(keyWord);
        text.setSpan(new ForegroundColorSpan(Color.rgb(0xFF, 0x98, 0x00)), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
