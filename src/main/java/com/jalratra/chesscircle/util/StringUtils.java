package com.jalratra.chesscircle.util;

/**
 * Cleans names and texts typed in before they are sent.
 */
public class StringUtils {

    /** Line breaks and tabs removed, ends trimmed; null gives "". */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n\\t]", "").trim();
    }
}
