package com.jalratra.chesscircle.vip;

/**
 * VIP levels as the IM user extension stores them.
 */
public class VipLevel {
    public static final int NONE = 0;
    public static final int WHITE = 1;
    public static final int BLACK = 2;
    public static final int DEFAULT = NONE;
}
