/*
 * Collects the column names of the chat table as string constants, with _ID and _COUNT inherited
 * from BaseColumns. DatabaseHelper adds the record columns to an existing chat table with ALTER
 * TABLE statements built from these names. Because onUpgrade does nothing, changing a value here
 * only changes the column name in databases that are created after the change.
 */
package com.jalratra.chesscircle.database;

import android.provider.BaseColumns;

/**
 * 聊天表. TableSchemas creates it with the chat columns; RecordDao keeps the game records in it
 * with the record columns, which DatabaseHelper adds to the table.
 */
public class ChatTable implements BaseColumns {

	/**
	 * Both column groups below live in this one table.
	 */
	public static String tableName = "chat";

	// chat columns (TableSchemas.CHAT_TABLE_SQL)
	public static String targetId = "targetid";
	public static String fromId = "fromid";
	public static String fromNick = "fromnick";
	public static String fromAvatar = "fromavatar";
	public static String msgType = "msgtype";
	public static String status = "status";
	public static String sendStatus = "sendstatus";
	public static String unread = "unread";
	public static String deleted = "deleted";
	public static String ack = "ack";
	public static String flag = "flag";
	public static String time = "time";
	public static String content = "content";
	public static String extra1 = "extra1";
	public static String extra2 = "extra2";
	public static String extra3 = "extra3";
	public static String extra4 = "extra4";
	public static String extra5 = "extra5";
	public static String extra6 = "extra6";
	public static String extra7 = "extra7";
	public static String extra8 = "extra8";
	public static String isSelf = "isself";

	// game record columns (RecordDao)
	public static String gid = "gid";
	/**
	 * DatabaseHelper gives create_time the type LONG and the other record columns TEXT or INTEGER.
	 */
	public static String title = "title";
	public static String hid = "hid";
	public static String fileName = "file_name";
	public static String handsCount = "hands_count";
	public static String typeId = "type_id";
	public static String timeLimit = "time_limit";
	public static String rounds = "rounds";
	public static String pieceCount = "piece_count";
	public static String moveLimit = "move_limit";
	public static String resultCode = "result_code";
	public static String createTime = "create_time";
	public static String userId = "user_id";
	public static String score = "score";
	public static String result = "result";
	public static String moveCount = "move_count";
	public static String level = "level";
	public static String note = "note";
	public static String remark = "remark";
	public static String path = "path";
	public static String handsJson = "hands_json";
}
