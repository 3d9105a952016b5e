/*
 * Names the datastatistics table and its twelve statistic columns as mutable static strings, with
 * no array gathering them.
 */
package com.jalratra.chesscircle.database;

import android.provider.BaseColumns;

public class DataStatisticsColumns implements BaseColumns {
	public static String tableName = "datastatistics";

	public static String games = "games";
	public static String hands = "hands";
	public static String handsCountWon = "hands_count_won";
	public static String wsd = "wsd";
	public static String wwsf = "wwsf";
	public static String wsdAfterRiver = "wsd_after_river";
	public static String myCWon = "my_c_won";
	public static String hundredHandsWin = "hundred_hands_win";
	public static String bigBlindWonCnt = "big_blind_won_cnt";
	public static String vpip = "vpip";
	/**
	 * The one name whose stored form drops the camel-case split: wapTmp is stored as waptmp, not
	 * wap_tmp.
	 */
	public static String wapTmp = "waptmp";

	public static String allinChipsAvg = "allin_chips_avg";

}
