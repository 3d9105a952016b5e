package com.jalratra.chesscircle.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalratra.chesscircle.database.ChatTable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's database and creates its tables from TableSchemas. Also opens the bundled
 * databases by name (the region database), copying them out of the assets on first use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "chesscircle.db";
    private static final int DB_VERSION = 1;

    /** The record columns RecordDao keeps in the chat table, with their types. */
    private static final String[][] RECORD_COLUMNS = {
            {ChatTable.gid, "TEXT"}, {ChatTable.title, "TEXT"}, {ChatTable.hid, "TEXT"},
            {ChatTable.fileName, "TEXT"}, {ChatTable.handsCount, "INTEGER"}, {ChatTable.typeId, "INTEGER"},
            {ChatTable.timeLimit, "INTEGER"}, {ChatTable.rounds, "INTEGER"}, {ChatTable.pieceCount, "INTEGER"},
            {ChatTable.moveLimit, "INTEGER"}, {ChatTable.resultCode, "INTEGER"}, {ChatTable.createTime, "LONG"},
            {ChatTable.userId, "TEXT"}, {ChatTable.score, "INTEGER"}, {ChatTable.result, "INTEGER"},
            {ChatTable.moveCount, "INTEGER"}, {ChatTable.level, "INTEGER"}, {ChatTable.note, "TEXT"},
            {ChatTable.remark, "TEXT"}, {ChatTable.path, "TEXT"}, {ChatTable.handsJson, "TEXT"}};

    private static DatabaseHelper instance;

    private final Context context;

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The helper made by an earlier getInstance(Context). */
    public static DatabaseHelper getInstance() {
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TableSchemas.SYSTEM_MSG_TABLE_SQL);
        db.execSQL(TableSchemas.APP_MSG_TABLE_SQL);
        db.execSQL(TableSchemas.FRIEND_TABLE_SQL);
        db.execSQL(TableSchemas.MEMBER_TABLE_SQL);
        db.execSQL(TableSchemas.RECORD_TABLE_SQL);
        db.execSQL(TableSchemas.CHAT_TABLE_SQL);
        db.execSQL(TableSchemas.NOTICE_TABLE_SQL);
        for (String[] column : RECORD_COLUMNS) {
            db.execSQL("ALTER TABLE " + ChatTable.tableName + " ADD COLUMN " + column[0] + " " + column[1]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database file of that name; a file shipped in the assets is copied out first.
     */
    public SQLiteDatabase openDatabase(String name) {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (FileNotFoundException e) {
                // not shipped in the assets: an empty database is created below
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return SQLiteDatabase.create(null);
            }
        }
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public synchronized void closeDatabase() {
        close();
        instance = null;
    }
}
