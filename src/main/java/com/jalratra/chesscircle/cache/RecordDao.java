/*
 * Caches game records in the ChatTable table through a DatabaseManager fetched for that table.
 * saveRecords upserts each ChessRecord keyed on the hid column and writes the game's gid into it,
 * so one gid identifies the row. findRecord and loadAll rebuild records with readRecord.
 * readRecord assembles a GameInfo, an owner UserInfo holding only the uid, and the record's own
 * fields, then parses the stored hands JSON into bill items. The reading methods close their
 * cursor and call clearState before returning.
 */
package com.jalratra.chesscircle.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalratra.chesscircle.model.BillItem;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.UserInfo;
import com.jalratra.chesscircle.util.CircleJsonParser;
import com.jalratra.chesscircle.db.DatabaseManager;
import com.jalratra.chesscircle.database.ChatTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RecordDao {

	/**
	 * Synchronized on the class, so two calls cannot interleave their query-then-write steps. A
	 * null or empty list returns before any manager is fetched.
	 */
	public synchronized static void saveRecords(Context context, ArrayList<ChessRecord> records){
		if(records == null || records.size() == 0)
			return;
		DatabaseManager dm = DatabaseManager.getInstance(context, ChatTable.tableName);
		Cursor cursor = null;
		try {
			for (ChessRecord record : records) {
				String whereString = ChatTable.hid + "= ?";
				// The hid column is matched against the game's gid, and the same gid is written
				// into both gid and hid below. Saving the same game again therefore updates its
				// row instead of adding one.
				String[] whereValue = new String[] { record.getGameInfo().getGid()};
				Log.d("record", record.getGameInfo().getGid());
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				cursor = dm.query(null, whereString, whereValue, null, null, null);
				ContentValues values = new ContentValues();
				values.put(ChatTable.gid, record.getGameInfo().getGid());
				values.put(ChatTable.title, record.getGameInfo().getName());
				values.put(ChatTable.hid, record.getGameInfo().getGid());
				values.put(ChatTable.fileName, record.getGameInfo().getFileName());
				values.put(ChatTable.handsCount, record.getGameInfo().getHandsCount());
				values.put(ChatTable.typeId, record.getGameInfo().getType());
				values.put(ChatTable.timeLimit, record.getGameInfo().getDurations());
				values.put(ChatTable.rounds, record.getGameInfo().getRounds());
				values.put(ChatTable.pieceCount, record.getGameInfo().getPieceCount());
				values.put(ChatTable.moveLimit, record.getGameInfo().getMoveLimit());
				values.put(ChatTable.resultCode, record.getGameInfo().getResultCode());
				values.put(ChatTable.createTime, record.getGameInfo().getCreateTime());
				// The owner must be non-null. A null owner throws here, the catch below prints the
				// trace, and the remaining records are not saved.
				values.put(ChatTable.userId, record.getGameInfo().getOwner().getUid());
				values.put(ChatTable.score, record.getScore());
				values.put(ChatTable.result, record.getResult());
				values.put(ChatTable.moveCount, record.getMoveCount());
				values.put(ChatTable.level, record.getLevel());
				values.put(ChatTable.note, record.getNote());
				values.put(ChatTable.remark, record.getRemark());
				values.put(ChatTable.path, record.getPath());
				values.put(ChatTable.handsJson, record.getHandsJson());

				// Every saved row gets flag set to true. readRecord never reads this column back.
				values.put(ChatTable.flag, true);
				// A null cursor skips only this record's write, and the loop moves on. Otherwise
				// an empty result inserts and any match is updated.
				if (cursor != null) {
					if (cursor.getCount() == 0)
						dm.insert(values);
					else
						dm.update(values, whereString, whereValue);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
		// clearState runs after the finally block whether or not the loop finished.
		dm.clearState();
	}



	public static ArrayList<ChessRecord> loadAll(Context context){

		DatabaseManager dm = DatabaseManager.getInstance(context, ChatTable.tableName);
		// Rows come back newest first by createTime. Every row is added to the list, because
		// readRecord always returns a record.
		Cursor cursor = dm.query(null, null, null, null, null, ChatTable.createTime + " DESC");
		ArrayList<ChessRecord> list = new ArrayList<ChessRecord>();
		ChessRecord record;
		if(cursor != null){
			while (cursor.moveToNext()) {
				record = readRecord(cursor);
				list.add(record);
			}
			cursor.close();
		}
		dm.clearState();
		return list;
	}

	public static void updateRecord(DatabaseManager dm, ChessRecord record){
	}

	public static ChessRecord findRecord(Context context, String hid){
		DatabaseManager dm = DatabaseManager.getInstance(context, ChatTable.tableName);
		ChessRecord record = null;
		String[] whereValue = new String[] { hid};
		// The lookup uses the hid column, which saveRecords fills with the gid, so callers pass a
		// game id here. Only the first match is read, and null means no row matched.
		Cursor cursor = dm.query(null, ChatTable.hid + "= ?", whereValue, null,
                    null, null);
		if (cursor != null) {
			if (cursor.getCount() != 0) {
				if (cursor.moveToNext()) {
					record = readRecord(cursor);
				}
			}
			cursor.close();
		}
		dm.clearState();
		return record;
	}

	private static ChessRecord readRecord(Cursor cursor){
		ChessRecord record = new ChessRecord();
		GameInfo info = new GameInfo();
		// The gid column read just below overwrites this value. saveRecords stores the same gid in
		// both columns, so for its rows the result is the same.
		info.setGid(cursor.getString(cursor.getColumnIndex(ChatTable.hid)));
		info.setName(cursor.getString(cursor.getColumnIndex(ChatTable.title)));
		info.setGid(cursor.getString(cursor.getColumnIndex(ChatTable.gid)));

		// The owner keeps only its uid. Other user fields stay at their defaults.
		UserInfo user = new UserInfo();
		user.setUid(cursor.getString(cursor.getColumnIndex(ChatTable.userId)));
		info.setOwner(user);

		info.setDurations(cursor.getInt(cursor.getColumnIndex(ChatTable.timeLimit)));
		info.setRounds(cursor.getInt(cursor.getColumnIndex(ChatTable.rounds)));
		info.setPieceCount(cursor.getInt(cursor.getColumnIndex(ChatTable.pieceCount)));
		info.setMoveLimit(cursor.getInt(cursor.getColumnIndex(ChatTable.moveLimit)));
		info.setResultCode(cursor.getInt(cursor.getColumnIndex(ChatTable.resultCode)));
		info.setHandsCount(cursor.getInt(cursor.getColumnIndex(ChatTable.handsCount)));
		info.setType(cursor.getInt(cursor.getColumnIndex(ChatTable.typeId)));
		// The fileName column written by saveRecords is not restored into the GameInfo.
		info.setCreateTime(cursor.getLong(cursor.getColumnIndex(ChatTable.createTime)));
		record.setGameInfo(info);

		record.setScore(cursor.getInt(cursor.getColumnIndex(ChatTable.score)));
		record.setResult(cursor.getInt(cursor.getColumnIndex(ChatTable.result)));
		record.setMoveCount(cursor.getInt(cursor.getColumnIndex(ChatTable.moveCount)));
		record.setLevel(cursor.getInt(cursor.getColumnIndex(ChatTable.level)));
		record.setNote(cursor.getString(cursor.getColumnIndex(ChatTable.note)));
		record.setRemark(cursor.getString(cursor.getColumnIndex(ChatTable.remark)));
		record.setPath(cursor.getString(cursor.getColumnIndex(ChatTable.path)));
		// The raw JSON is kept on the record even if the parsing below fails.
		String handsJson = cursor.getString(cursor.getColumnIndex(ChatTable.handsJson));
		record.setHandsJson(handsJson);
		try {
			// Each array element becomes one BillItem, in order, so a two-element array gives a
			// two-item list. On a JSONException the record is still returned, just without bill
			// items set.
			JSONArray jsonArray = new JSONArray(handsJson);
			int length = jsonArray.length();
			ArrayList<BillItem> billItems = new ArrayList<>(length);
			for(int i = 0; i < length; i++){
				billItems.add(CircleJsonParser.parseBillItem(jsonArray.getJSONObject(i)));
			}
			record.setBillItems(billItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return record;
	}
}
