/*
 * Orders GameInfo entries for sorting by the lowest flag bit, then time, then rank, then id. Each
 * key is compared in descending order, so entries with the bit set come first, and among those the
 * newest come first.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.jalratra.chesscircle.model.GameInfo;

import java.util.Comparator;

final class ContactComparator implements Comparator<GameInfo> {
    @Override
    public int compare(GameInfo gameInfo, GameInfo gameInfo2) {
        return compareGames(gameInfo, gameInfo2);
    }

    public int compareGames(GameInfo g1, GameInfo g2) {
        int finalResult = -1;
        // Only bit 0 of the flags counts. For example, flags 3 against 2 give 1 - 0 = 1, so g1
        // gets -1 and sorts first.
        long flags_diff = (long) ((int) (g1.getFlags() & 1L)) -
                (long) ((int) (g2.getFlags() & 1L));
        long time_diff = g1.getTime() - g2.getTime();
        if (flags_diff != 0L) {
            if (flags_diff <= 0L) {
                finalResult = 1;
            }
            return finalResult;
        }
        if (time_diff != 0L) {
            if (time_diff <= 0L) {
                finalResult = 1;
            }
            return finalResult;
        }
        // Entries that tie on the flag bit and on time fall through to rank, and then to id.
        if (g1.getRank() != g2.getRank()) {
            flags_diff = g1.getRank() - g2.getRank();
            if (flags_diff != 0L) {
                if (flags_diff <= 0L) {
                    finalResult = 1;
                }
                return finalResult;
            }
            return 0;
        }
        long ret = g1.getId() - g2.getId();
        if (ret != 0L) {
            if (0L < ret) {
                finalResult = -1;
            } else {
                finalResult = 1;
            }
            return finalResult;
        }
        return 0;
    }
}
