/*
 * Holds one shared int array in which option index i maps to values[i] months; for example, index
 * 2 gives 6.
 */
package com.jalratra.chesscircle.chat.team.model;

/**
 * 俱乐部人数上限升级可选的时长（月），依次对应四个时长选项
 */
public class TeamLimitConfig {
    public static final int[] values = {1, 3, 6, 12};
}
