/*
 * Caps badge numbers at MAX_COUNT; for example 150 becomes 99, while 5 and negative values pass
 * unchanged.
 */
package com.jalratra.chesscircle.chat.badge;

public class CountLimiter {

    public static final int MAX_COUNT = 99; // 最大数字

    public static int limitCount(int count) {
        return Math.min(MAX_COUNT, count);
    }
}
