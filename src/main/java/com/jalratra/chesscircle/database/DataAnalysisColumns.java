/*
 * Names the dataanalysis table and its thirteen statistic columns as mutable static strings; no
 * array bundles them as the message tables do.
 */
package com.jalratra.chesscircle.database;

import android.provider.BaseColumns;

public class DataAnalysisColumns implements BaseColumns {
	public static String tableName = "dataanalysis";

	public static String wsd = "wsd";
	
	public static String wtsd = "wtsd";
	
	public static String wwsf = "wwsf";
	
	public static String af = "af";
	
	public static String afq = "afq";
	
	public static String vpip = "vpip";
	
	public static String pfr = "pfr";
	
	/**
	 * Java names use camel case while stored names use underscores, e.g. pfrVpip maps to pfr_vpip.
	 */
	public static String pfrVpip = "pfr_vpip";
	
	public static String threeBet = "three_bet";
	
	public static String attToStlLp = "att_to_stl_lp";
	
	public static String foldBlindToStl = "fold_blind_to_stl";
	
	public static String sbThreeBetStealAtt = "sb_three_bet_steal_att";
	
	public static String bbThreeBetStealAtt = "bb_three_bet_steal_att";
	
}
