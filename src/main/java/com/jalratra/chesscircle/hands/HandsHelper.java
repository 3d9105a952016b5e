/*
 * Builds a log line for a hand record: the game's creation time, given in seconds, is rendered as
 * a year/month prefix and joined directly to the raw JSON.
 */
package com.jalratra.chesscircle.hands;

import android.util.Log;

import com.jalratra.chesscircle.model.HandRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hand record Helper
 *
 */
public class HandsHelper {

	private static final String TAG = "HandsHelper";

	public static String describeHand(HandRecord hand) {
		if (hand != null && hand.getGameInfo() != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(formatDate(String.valueOf(hand.getGameInfo().getCreateTime())));
			sb.append(hand.getRawData());
			Log.d(TAG, sb.toString());
			return sb.toString();
		}
		// Returned when the hand or its game info is null, so callers must handle null.
		return null;
	}

	public static String formatDate(String time) {
		// Uses the device default time zone and locale, so the same instant can print a different
		// month in different zones.
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/");
		// Long.valueOf throws NumberFormatException on non-numeric text; seconds are scaled to
		// milliseconds for Date, e.g. 86400 becomes 86400000.
		long ltime = Long.valueOf(time);
		return sdr.format(new Date(ltime * 1000L));
	}
}
