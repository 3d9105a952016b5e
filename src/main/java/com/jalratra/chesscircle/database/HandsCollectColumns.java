/*
 * Names the hands_collect table and its eight columns; unlike the other tables here it does not
 * extend BaseColumns, so it inherits no _ID name.
 */
package com.jalratra.chesscircle.database;

public class HandsCollectColumns {
	public static String tableName = "hands_collect";

	public static String gid = "gid";

	public static String createTime = "create_time";

	public static String hid = "hid";

	public static String handsCnt = "hands_cnt";

	public static String fileName = "file_name";

	public static String filePath = "file_path";

	public static String collectTime = "collect_time";

	public static String data = "data";
}
