/*
 * Database access for app messages, through DatabaseManager on the app_msg table. save upserts on
 * the triple of sender, type and key, and writes the row id back into the message. queryAll
 * rebuilds AppMessage objects, decoding each attachment by the message type. The other methods
 * update or delete rows in place. Every method ends with dm.clearState().
 */
package com.jalratra.chesscircle.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageStatus;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageType;
import com.jalratra.chesscircle.chat.notification.parser.NotificationParser;
import com.jalratra.chesscircle.database.AppMsgColumns;
import com.jalratra.chesscircle.db.DatabaseManager;

import java.util.ArrayList;

/**
 * 应用消息存储（app_msg 表）：同一发送方、同类、同 key 的消息只保留最新一条
 */
public class AppMessageDao {

	/**
	 * 保存新收到的消息（未读），替换同一发送方同类同 key 的旧消息；messageId 取记录主键
	 */
	public synchronized static void save(Context context, AppMessage message) {
		DatabaseManager dm = DatabaseManager.getInstance(context, AppMsgColumns.tableName);
		String where = AppMsgColumns.fromId + "=? AND " + AppMsgColumns.type + "=? AND " + AppMsgColumns.key + "=?";
		String[] args = new String[] { message.getFromAccount(), String.valueOf(message.getType().getValue()),
				String.valueOf(message.getKey()) };
		ContentValues values = new ContentValues();
		values.put(AppMsgColumns.targetId, message.getTargetId());
		values.put(AppMsgColumns.fromId, message.getFromAccount());
		values.put(AppMsgColumns.type, message.getType().getValue());
		values.put(AppMsgColumns.time, message.getTime());
		values.put(AppMsgColumns.status, message.getStatus().getValue());
		values.put(AppMsgColumns.content, message.getContent());
		// The attachment is stored as JSON, and a missing attachment stays NULL. queryAll reads it
		// back through NotificationParser.parseAppAttachment using the stored type.
		values.put(AppMsgColumns.attach, message.getAttachment() == null ? null : JSON.toJSONString(message.getAttachment()));
		// The column records unread, the reverse of isRead: 1 means not yet read.
		values.put(AppMsgColumns.unread, message.isRead() ? 0 : 1);
		values.put(AppMsgColumns.key, message.getKey());
		Cursor cursor = dm.query(new String[] { AppMsgColumns._ID }, where, args, null, null, null);
		// When a row already matches, the message takes that row's id and every column is
		// overwritten. The replaced message therefore keeps its old id, while its time, status and
		// unread flag come from the new message.
		if (cursor.moveToFirst()) {
			message.setMessageId(cursor.getLong(0));
			dm.update(values, where, args);
		} else {
			// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails; that value
			// becomes messageId as it is.
			message.setMessageId(dm.getDatabase().insert(AppMsgColumns.tableName, null, values));
		}
		cursor.close();
		dm.clearState();
	}

	/**
	 * 全部消息，新的在前
	 */
	public static ArrayList<AppMessage> queryAll(Context context) {
		DatabaseManager dm = DatabaseManager.getInstance(context, AppMsgColumns.tableName);
		// The null projection reads all columns. Rows are ordered newest first, and rows with the
		// same time put the later-inserted one, with the higher id, first.
		Cursor cursor = dm.query(null, null, null, null, null, AppMsgColumns.time + " DESC, " + AppMsgColumns._ID + " DESC");
		ArrayList<AppMessage> list = new ArrayList<AppMessage>();
		while (cursor.moveToNext()) {
			AppMessage message = new AppMessage();
			message.setMessageId(cursor.getLong(cursor.getColumnIndex(AppMsgColumns._ID)));
			message.setTargetId(cursor.getString(cursor.getColumnIndex(AppMsgColumns.targetId)));
			message.setFromAccount(cursor.getString(cursor.getColumnIndex(AppMsgColumns.fromId)));
			message.setType(AppMessageType.fromValue(cursor.getInt(cursor.getColumnIndex(AppMsgColumns.type))));
			message.setTime(cursor.getLong(cursor.getColumnIndex(AppMsgColumns.time)));
			// The stored value is used as an index into values(). This works only while each
			// status's value equals its position, as AppMessageStatus declares with 0 to 4;
			// reordering or renumbering the enum would read back the wrong status.
			message.setStatus(AppMessageStatus.values()[cursor.getInt(cursor.getColumnIndex(AppMsgColumns.status))]);
			message.setContent(cursor.getString(cursor.getColumnIndex(AppMsgColumns.content)));
			message.setAttachment(NotificationParser.parseAppAttachment(message.getType(),
					cursor.getString(cursor.getColumnIndex(AppMsgColumns.attach))));
			// An unread column of 0 means the message has been read.
			message.setRead(cursor.getInt(cursor.getColumnIndex(AppMsgColumns.unread)) == 0);
			message.setKey(cursor.getString(cursor.getColumnIndex(AppMsgColumns.key)));
			list.add(message);
		}
		cursor.close();
		dm.clearState();
		return list;
	}

	public static void markAllRead(Context context) {
		DatabaseManager dm = DatabaseManager.getInstance(context, AppMsgColumns.tableName);
		ContentValues values = new ContentValues();
		values.put(AppMsgColumns.unread, 0);
		// Only rows still marked 1 are touched.
		dm.update(values, AppMsgColumns.unread + "=?", new String[] { "1" });
		dm.clearState();
	}

	public static void updateStatus(Context context, String fromId, String key, AppMessageStatus status) {
		DatabaseManager dm = DatabaseManager.getInstance(context, AppMsgColumns.tableName);
		ContentValues values = new ContentValues();
		values.put(AppMsgColumns.status, status.getValue());
		// Rows are matched on sender and key only, so the update reaches every type that shares
		// that pair.
		dm.update(values, AppMsgColumns.fromId + "=? AND " + AppMsgColumns.key + "=?", new String[] { fromId, key });
		dm.clearState();
	}

	public static void delete(Context context, AppMessage message) {
		DatabaseManager dm = DatabaseManager.getInstance(context, AppMsgColumns.tableName);
		// This deletes by the row id that save or queryAll placed in messageId.
		dm.delete(AppMsgColumns._ID + "=?", new String[] { String.valueOf(message.getMessageId()) });
		dm.clearState();
	}
}
