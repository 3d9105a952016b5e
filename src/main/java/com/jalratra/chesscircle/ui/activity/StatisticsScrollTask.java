/*
 * Selects the daily-gain entry five from the end of dailyRecords, passing false. With 12 records
 * that is index 7; fewer than 5 records give a negative index.
 */
package com.jalratra.chesscircle.ui.activity;

class StatisticsScrollTask implements Runnable {
    final StatisticsActivity activity;

    StatisticsScrollTask(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dailyGainView.selectItem(activity.dailyRecords.size() - 5, false);
    }
}
