/*
 * Input filter that removes every character in the pattern's set from newly typed or pasted text
 * and keeps the rest.
 */
package com.jalratra.chesscircle.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 过滤表情符号：输入中的 emoji 被去掉，其余文字保留
 */
public class EmojiFilter implements InputFilter {

    /**
     * Java regex treats \x{...} above the BMP as whole code points, so a surrogate pair is matched
     * and removed as one unit.
     */
    private static final Pattern EMOJI = Pattern.compile(
            "[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{2B00}-\\x{2BFF}\\x{FE0F}\\x{200D}\\x{20E3}]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence input = source.subSequence(start, end);
        // Returning null leaves the input unchanged, so most keystrokes skip the replace.
        if (!EMOJI.matcher(input).find()) {
            return null;
        }
        return EMOJI.matcher(input).replaceAll("");
    }
}
