/*
 * Names the app message table and its columns as constant strings. The columns array gathers ten
 * of them in one fixed order, while the _ID and _COUNT names come from BaseColumns.
 */
package com.jalratra.chesscircle.database;

import android.provider.BaseColumns;

/**
 * 应用消息数据库表
 *
 */
public class AppMsgColumns implements BaseColumns {
	public static final String tableName = "app_msg";
	
	public static final String targetId = "targetid";
	
	public static final String messageId = "messageid";
	
	public static final String fromId = "fromid";
	
	public static final String type = "type";
	
	public static final String time = "time";
	
	public static final String status = "status";
	
	public static final String content = "content";
	
	public static final String attach = "attach";
	
	public static final String unread = "unread";
	
	public static final String key = "key";
	
	/**
	 * Holds every column constant above except tableName; the inherited _ID is not included, so a
	 * caller needing it must add it.
	 */
	public static final String[] columns = {
		targetId,
		messageId,
		fromId,
		type,
		time,
		status,
		content,
		attach,
		unread,
		key
	};
}
