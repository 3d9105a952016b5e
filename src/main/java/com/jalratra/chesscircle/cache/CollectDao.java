/*
 * Stores and reads favourited hands in the HandsCollectColumns table, using a DatabaseManager
 * fetched for that table on each call. Writes are upserts: a query decides between insert and
 * update, which reuse the same where clause. saveCollect matches on gid plus handsCnt, while
 * saveCollects matches on hid alone. Reads rebuild each row as a HandRecord through readCollect,
 * which parses the stored raw data and then copies in the file, collect-time and hid columns.
 * Methods that run a query close their cursor and call clearState on the manager before returning.
 */
package com.jalratra.chesscircle.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalratra.chesscircle.hands.history.HandHistoryParser;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.db.DatabaseManager;
import com.jalratra.chesscircle.database.HandsCollectColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CollectDao {

	/**
	 * Upserts one hand by gid and handsCnt: game "g1" with hand count 12 matches the row whose gid
	 * is "g1" and whose handsCnt is "12".
	 */
	public static void saveCollect(Context context, HandRecord record ){

		// The manager is looked up by table name, so every query, insert and update below goes to
		// the hands-collect table.
		DatabaseManager dm = DatabaseManager.getInstance(context, HandsCollectColumns.tableName);
		Cursor cursor = null;
		try {
			String whereString = HandsCollectColumns.gid + "= ? and " + HandsCollectColumns.handsCnt + "= ? ";
			// Selection arguments are strings, so the int hand count is passed as its decimal
			// text, for example 12 becomes "12".
			String[] whereValue = new String[] { record.getGameInfo().getGid(),String.valueOf(record.getHandsCount())};
			cursor = dm.query(null, whereString, whereValue, null,
                        null, null);
			ContentValues values = new ContentValues();
			values.put(HandsCollectColumns.gid, record.getGameInfo().getGid());
			values.put(HandsCollectColumns.createTime, record.getGameInfo().getCreateTime());
			values.put(HandsCollectColumns.fileName, record.getFileName());
			values.put(HandsCollectColumns.filePath, record.getFilePath());
			values.put(HandsCollectColumns.handsCnt, record.getHandsCount());
			values.put(HandsCollectColumns.hid, record.getHid());
			values.put(HandsCollectColumns.data, record.getRawData());
            values.put(HandsCollectColumns.collectTime, record.getCollectTime());
			// A null cursor means nothing is written. An empty result inserts a new row. Any match
			// is updated with the same where clause, so every row sharing that gid and handsCnt
			// gets these values.
			if (cursor != null) {
				if (cursor.getCount() == 0)
					dm.insert(values);
				else
					dm.update(values, whereString, whereValue);
			}
		} catch (Exception ex) {
		} finally{
			if(cursor != null && !cursor.isClosed())
			cursor.close();
		}
		// This runs after the finally block even when the write threw, because the catch above
		// swallows the exception without rethrowing.
		dm.clearState();
	}

	/**
	 *  保存收藏列表
	 * @param context
	 * @param collects
	 * @param clearOld 是否先清空表中原有数据
     */
	public static void saveCollects(Context context, ArrayList<HandRecord> collects, boolean clearOld){

		Cursor cursor = null;
		DatabaseManager dm = DatabaseManager.getInstance(context, HandsCollectColumns.tableName);
		// With clearOld the whole table is emptied before the loop starts. Afterwards it holds
		// only records from this list, and only up to the first record that fails.
		if(clearOld){
			dm.delete(null, null);
		}
		try {
			// Unlike saveCollect, rows here are matched on hid alone. A null list throws inside
			// the try and is logged, so nothing is saved.
			for (HandRecord record : collects) {
				// Each iteration closes the previous record's cursor before opening a new one. The
				// last cursor is closed in the finally block.
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				String whereString = HandsCollectColumns.hid + "= ?";
				String[] whereValue = new String[] { record.getHid()};
				cursor = dm.query(null, whereString, whereValue, null,
                        null, null);
				ContentValues values = new ContentValues();
				values.put(HandsCollectColumns.gid, record.getGameInfo().getGid());
				values.put(HandsCollectColumns.createTime, record.getGameInfo().getCreateTime());
                values.put(HandsCollectColumns.collectTime, record.getCollectTime());
				values.put(HandsCollectColumns.fileName, record.getFileName());
				values.put(HandsCollectColumns.filePath, record.getFilePath());
				values.put(HandsCollectColumns.handsCnt, record.getHandsCount());
				values.put(HandsCollectColumns.hid, record.getHid());
				values.put(HandsCollectColumns.data, record.getRawData());
				// As in saveCollect, a null cursor skips the write. An exception on one record
				// ends the whole loop: records before it stay written, the rest are skipped, and
				// the failure is logged.
				if (cursor != null) {
					if (cursor.getCount() == 0)
						dm.insert(values);
					else
						dm.update(values, whereString, whereValue);
				}
			}
		} catch (Exception ex) {
			Log.e("collect", "saveCollects failed", ex);
		} finally{
			if(cursor != null && !cursor.isClosed())
			cursor.close();
		}
		dm.clearState();
	}
	
	
	public static void deleteCollect(Context context, String hid){
		DatabaseManager dm = DatabaseManager.getInstance(context, HandsCollectColumns.tableName);
		// Removes every row whose hid equals the argument.
		dm.delete(HandsCollectColumns.hid + "= ?", new String[]{hid});
	}
	
	
	public static void clearAll(Context context){
		DatabaseManager dm = DatabaseManager.getInstance(context, HandsCollectColumns.tableName);
		// A null where clause and null arguments delete all rows of the table.
		dm.delete(null, null);
	}
	
	/**
	 * 返回以fileName为key、hid为value的map
	 * @param context
	 * @return
	 */
	public static Map<String, String> loadIdMap(Context context){
		
		DatabaseManager dm = DatabaseManager.getInstance(context, HandsCollectColumns.tableName);
		String[] selectors = new String[]{HandsCollectColumns.hid, HandsCollectColumns.fileName};
		// Only the hid and fileName columns are selected, and no ordering is given.
		Cursor cursor = dm.query(selectors, null, null, null, null, null);
		Map<String, String> records = new HashMap<String, String>();
		if(cursor != null){
			while (cursor.moveToNext()) {
				String hid = cursor.getString(cursor.getColumnIndex(HandsCollectColumns.hid));
				String resId = cursor.getString(cursor.getColumnIndex(HandsCollectColumns.fileName));
				// The map is keyed by fileName. When two rows share a file name, the row that
				// comes later in cursor order replaces the earlier hid.
				records.put(resId, hid);
			}
			cursor.close();
		}
		dm.clearState();
		return records;
	}

	
	public static ArrayList<HandRecord> loadAll(Context context){
		
		DatabaseManager dm = DatabaseManager.getInstance(context, HandsCollectColumns.tableName);
		// Rows are sorted by collectTime descending, so the most recently collected hand comes
		// first in the returned list.
		Cursor cursor = dm.query(null, null, null, null, null,HandsCollectColumns.collectTime + " DESC");
		ArrayList<HandRecord> list = new ArrayList<HandRecord>();
		HandRecord record;
		if(cursor != null){
			while (cursor.moveToNext()) {
				record = readCollect(cursor);
				// A row whose raw data fails to parse makes readCollect return null. The row is
				// dropped and the load carries on with the rest.
				if (record == null)
					continue;
                // Every row in this table is a collected hand, so the flag is set here instead of
                // being read from a column.
                record.setCollected(true);
				list.add(record);
                Log.d("collect",record.getHid() + ":" + record.getCollectTime());
			}
			cursor.close();
		}
		dm.clearState();
		return list;
	}

	public static HandRecord findCollect(Context context, String gid, String handsNo){
		DatabaseManager dm = DatabaseManager.getInstance(context, HandsCollectColumns.tableName);
		HandRecord hand = null;
		String whereString = HandsCollectColumns.gid + "= ? and " + HandsCollectColumns.handsCnt + "= ? ";
		String[] whereValue = new String[] { gid,handsNo};
		Cursor cursor = dm.query(null, whereString, whereValue, null,
                    null, null);
		if (cursor != null) {
			if (cursor.getCount() != 0) {
				// Only the first matching row is read. The result is also null when that row's
				// data fails to parse.
				if (cursor.moveToNext()) {
					hand = readCollect(cursor);
				}
			}
			cursor.close();
		}
		dm.clearState();
		return hand;
	}
	
	public static boolean exists(Context context, String gid, int handsNo){
		DatabaseManager dm = DatabaseManager.getInstance(context, HandsCollectColumns.tableName);
		boolean collect = false;
		String whereString = HandsCollectColumns.gid + "= ? and " + HandsCollectColumns.handsCnt + "= ? ";
		// This uses the same gid and handsCnt match as findCollect but parses no row. A row with
		// unreadable data therefore still counts as existing.
		String[] whereValue = new String[] { gid,String.valueOf(handsNo)};
		Cursor cursor = dm.query(null, whereString, whereValue, null,
                    null, null);
		if (cursor != null) {
			if (cursor.getCount() != 0) {
				if (cursor.moveToNext()) {
					collect = true;
				}
			} 
			cursor.close();
		} 
		dm.clearState();
		return collect;
	}
	
	/**
	 * Builds a HandRecord from the current cursor row, or returns null when the parser does.
	 */
	private static HandRecord readCollect(Cursor cursor) {
		HandRecord record;
		String data = cursor.getString(cursor.getColumnIndex(HandsCollectColumns.data));
		try {
			// The hand itself comes from the stored raw data. The gid, createTime and handsCnt
			// columns are not read back, so those values are whatever the parser produces.
			record = HandHistoryParser.parseHand(data);
			if(record != null){
				// After a non-null parse, the file name, path, collect time and hid are taken from
				// their own columns and set over the parsed record.
				record.setFileName(cursor.getString(cursor.getColumnIndex(HandsCollectColumns.fileName)));
				record.setFilePath(cursor.getString(cursor.getColumnIndex(HandsCollectColumns.filePath)));
                record.setCollectTime(cursor.getLong(cursor.getColumnIndex(HandsCollectColumns.collectTime)));
				record.setHid(cursor.getString(cursor.getColumnIndex(HandsCollectColumns.hid)));
			}
		} catch (JSONException e) {
			// A JSON parse error returns null. loadAll skips that row, and findCollect reports it
			// as not found.
			record = null;
			e.printStackTrace();
		}
		return record;
	}
}
