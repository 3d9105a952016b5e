/*
 * Names the system message table and its nine columns; the layout matches AppMsgColumns except
 * that it has no key column.
 */
package com.jalratra.chesscircle.database;

import android.provider.BaseColumns;

/**
 * 系统消息数据库表
 *
 */
public class SystemMsgColumns implements BaseColumns {
	public static final String tableName = "system_msg";
	
	public static final String targetId = "targetid";
	
	public static final String messageId = "messageid";
	
	public static final String fromId = "fromid";
	
	public static final String type = "type";
	
	public static final String time = "time";
	
	public static final String status = "status";
	
	public static final String content = "content";
	
	public static final String attach = "attach";
	
	public static final String unread = "unread";
	
	/**
	 * Nine entries, one per column constant; tableName and the inherited _ID are not in it.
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
		unread
	};
}
