/*
 * Formats an int count for display, leaving values under six digits as they are and showing larger
 * ones in units of ten thousand with one truncated decimal and a localized suffix.
 */
package com.jalratra.chesscircle.ui.format;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;

public class CountFormatter {

    /**
     * 格式化数字展示
     * 六位数及以上显示x.x万
     */
    public static String formatCount(int count) {
        StringBuffer countBuffer = new StringBuffer();
        // The sign is written first and the magnitude formatted after it, so -123456 becomes
        // "-12.3" plus the suffix.
        if (count < 0) {
            countBuffer.append("-");
        }
        count = Math.abs(count);
        String countStr = String.valueOf(count);
        // Example: 123456 gives 12 and remainder 3456, whose thousands digit 3 adds ".3"; 120500
        // gives plain "12" because 500/1000 is 0.
        if (countStr.length() >= 6) {
            countBuffer.append(count/10000);
            int subCount = count%10000;
            if(subCount/1000 != 0){
                countBuffer.append(".").append(subCount/1000);
            }
            countBuffer.append(ChatCache.getContext().getString(R.string.ten_thousand));
        } else {
            countBuffer.append(count);
        }
        return countBuffer.toString();
    }
}
