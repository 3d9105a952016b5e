package com.jalratra.chesscircle.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Database manager that handles all Database open/close operations, it
 * provide methods that could interact with DatabaseHelper to access the
 * database
 */
public class DatabaseManager {

    private static DatabaseHelper configInstance = null;
    private AtomicInteger refCount = new AtomicInteger();
    // Use a SQLiteDatabase object, to avoid open database each time we need to
    // read/write from database.
    private SQLiteDatabase database;
    private static DatabaseManager instance;
    private static final Map<String, DatabaseManager> instances = new HashMap<>();
    private String tableName;

    private DatabaseManager(Context context) {
        configInstance = DatabaseHelper.getInstance(context);
        database = configInstance.getWritableDatabase();
    }

    /**
     * Each table has its own manager, so every operation uses the table named when that
     * manager was obtained.
     */
    public static synchronized DatabaseManager getInstance(Context context, String newTable) {
        DatabaseManager manager = instances.get(newTable);
        if (manager == null) {
            manager = new DatabaseManager(context);
            manager.tableName = newTable;
            instances.put(newTable, manager);
        }
        instance = manager;
        return manager;
    }

    public SQLiteDatabase getDatabase() {
        ensureWritable();
        return this.database;
    }

    /**
     * Reopens a writable database if there is none or it has been closed.
     */
    public void ensureWritable() {
        if (database == null || !database.isOpen()) {
            database = configInstance.getWritableDatabase();
        }
    }

    /**
     * An already open handle is kept, even a writable one; only a missing or closed one is
     * replaced.
     */
    public void ensureReadable() {
        if (database == null || !database.isOpen()) {
            database = configInstance.getReadableDatabase();
        }
    }

    public void clearState() {

    }

    /**
     * Closes the shared helper and drops the singleton.
     */
    public static void closeAll() {
        if (instance != null) {
            if (configInstance != null) {
                configInstance.closeDatabase();
                configInstance = null;
            }
            instances.clear();
            instance = null;
        }
    }

    public void insert(ContentValues value) {
        ensureWritable();
        database.insert(tableName, null, value);
    }

    public int update(ContentValues value, String whereClause, String[] whereArgs) {
        int ret;

        ensureWritable();

        // Returns the number of rows changed.
        ret = database.update(tableName, value, whereClause, whereArgs);

        return ret;
    }

    public synchronized void delete(String where, String[] whereArgs) {
        ensureWritable();
        database.delete(tableName, where, whereArgs);
    }

    /**
     * The returned Cursor is open, and closing it is left to the caller.
     */
    public synchronized Cursor query(String[] projection, String selection,
                                     String[] selectionArgs, String groupBy, String having,
                                     String sortOrder) {
        ensureReadable();
        return database.query(tableName, projection, selection, selectionArgs,
                groupBy, having, sortOrder);
    }
}
