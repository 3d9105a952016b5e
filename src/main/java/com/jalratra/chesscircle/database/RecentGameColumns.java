/*
 * Only the recentgame table name; column names come from BaseColumns.
 */
package com.jalratra.chesscircle.database;

import android.provider.BaseColumns;

public class RecentGameColumns implements BaseColumns {
	
	public static String tableName = "recentgame";
}
