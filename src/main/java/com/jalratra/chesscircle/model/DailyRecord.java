package com.jalratra.chesscircle.model;

import java.io.Serializable;

/**
 * The chips won or lost on one day; dayTime is the day's start in unix seconds.
 */
public class DailyRecord implements Serializable {

    private int winChip;
    private long dayTime;

    public DailyRecord(int winChip, long dayTime) {
        this.winChip = winChip;
        this.dayTime = dayTime;
    }

    public int getWinChip() {
        return winChip;
    }

    public long getDayTime() {
        return dayTime;
    }
}
