package com.jalratra.chesscircle.ui.activity;

import java.util.Comparator;

import com.jalratra.chesscircle.model.BillItem;

final class BillComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        BillItem dealLog0 = (BillItem) o1;
        BillItem dealLog1 = (BillItem) o2;
        return compareBills(dealLog0, dealLog1);
    }

    /**
     * When scores differ, the higher score sorts first; for example, scores 30 and 10 give -1.
     * When scores are equal, the higher position sorts first; equal positions compare equal.
     */
    public int compareBills(BillItem dealLog0, BillItem dealLog1) {

        int retVal = 0;

        if (dealLog0.getScore() != dealLog1.getScore()) {

            long score = dealLog0.getScore() - dealLog1.getScore();
            if (score != 0) {
                retVal = (score > 0) ? -1 : 1;
            }
        } else {

            long position = dealLog0.getPosition() - dealLog1.getPosition();

            if (position != 0) {
                retVal = (position > 0) ? -1 : 1;
            }
        }

        return retVal;
    }
}
