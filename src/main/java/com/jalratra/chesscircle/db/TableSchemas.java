/*
 * Holds SQL text as public string constants, each a CREATE TABLE IF NOT EXISTS statement that
 * gives a table an auto-incrementing integer _id key plus typed columns. Two table names are
 * written as literals in the SQL, while the others and most column names come from ChatTable and
 * the Columns classes, so changing a name there changes the generated statement. Because of IF NOT
 * EXISTS, running a statement against a table that already exists leaves that table as it is, so
 * editing a column list here does not alter an existing table. Nothing in this class executes the
 * statements.
 */
package com.jalratra.chesscircle.db;

import com.jalratra.chesscircle.database.ChatTable;
import com.jalratra.chesscircle.database.ContactColumns;
import com.jalratra.chesscircle.database.DataAnalysisColumns;
import com.jalratra.chesscircle.database.DataStatisticsColumns;
import com.jalratra.chesscircle.database.HandsCollectColumns;

/**
 * All members are static final strings, so no instance is needed to use them.
 */
public class TableSchemas {

    /**
     * Varchar(32) gives TEXT affinity under SQLite's rules because the type name contains CHAR,
     * and SQLite does not enforce the 32 length, so a longer id is stored whole. LONG matches none
     * of SQLite's affinity substrings and so gets NUMERIC affinity, which keeps a value such as
     * 123456789012 as an integer.
     */
    public static final String SYSTEM_MSG_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " +
            "system_msg" +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "targetid" + " Varchar(32) , " +
            "messageid" + " INTEGER , " +
            "fromid" + " Varchar(32) , " +
            "type" + " INTEGER , " +
            "time" + " LONG , " +
            "status" + " INTEGER , " +
            "content" + " TEXT , " +
            "attach" + " TEXT , " +
            "unread" + " INTEGER " +
            ")";

    /**
     * Same columns as SYSTEM_MSG_TABLE_SQL plus a TEXT key column before unread. The last column
     * has no trailing comma, so appending a column after unread means first changing " INTEGER "
     * on that line to " INTEGER , ", or the SQL is invalid.
     */
    public static final String APP_MSG_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " +
            "app_msg" +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "targetid" + " Varchar(32) , " +
            "messageid" + " INTEGER , " +
            "fromid" + " Varchar(32) , " +
            "type" + " INTEGER , " +
            "time" + " LONG , " +
            "status" + " INTEGER , " +
            "content" + " TEXT , " +
            "attach" + " TEXT , " +
            "key" + " TEXT , " +
            "unread" + " INTEGER " +
            ")";

    /**
     * phone is declared TEXT, which gives TEXT affinity. Text is stored as written, so "0123"
     * comes back as "0123".
     */
    public static final String FRIEND_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + ContactColumns.tableName
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + ContactColumns.uidColumn + " TEXT , "
            + ContactColumns.osColumn + " INTEGER , "
            + ContactColumns.phoneColumn + " TEXT "
            + ")";

    /**
     * Builds the table named by DataAnalysisColumns.tableName. FLOAT gives REAL affinity, so af
     * and the two StealAtt columns keep fractions such as 0.25. The INTEGER columns store 2.0 as
     * the integer 2, but a value like 0.25 stays REAL there because it cannot be converted without
     * loss.
     */
    public static final String MEMBER_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + DataAnalysisColumns.tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + DataAnalysisColumns.wsd + " INTEGER , "
            + DataAnalysisColumns.wtsd + " INTEGER , "
            + DataAnalysisColumns.wwsf + " INTEGER , "
            + DataAnalysisColumns.af + " FLOAT , "
            + DataAnalysisColumns.afq + " INTEGER , "
            + DataAnalysisColumns.vpip + " INTEGER , "
            + DataAnalysisColumns.pfr + " INTEGER , "
            + DataAnalysisColumns.pfrVpip + " INTEGER , "
            + DataAnalysisColumns.threeBet + " INTEGER , "
            + DataAnalysisColumns.attToStlLp + " INTEGER , "
            + DataAnalysisColumns.foldBlindToStl + " INTEGER , "
            + DataAnalysisColumns.sbThreeBetStealAtt + " FLOAT , "
            + DataAnalysisColumns.bbThreeBetStealAtt + " FLOAT "
            + ")";

    /**
     * Builds the table named by DataStatisticsColumns.tableName, with every statistic column
     * declared INTEGER.
     */
    public static final String RECORD_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + DataStatisticsColumns.tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + DataStatisticsColumns.games + " INTEGER , "
            + DataStatisticsColumns.hands + " INTEGER , "
            + DataStatisticsColumns.handsCountWon + " INTEGER , "
            + DataStatisticsColumns.wsd + " INTEGER , "
            + DataStatisticsColumns.wwsf + " INTEGER , "
            + DataStatisticsColumns.wsdAfterRiver + " INTEGER , "
            + DataStatisticsColumns.myCWon + " INTEGER , "
            + DataStatisticsColumns.hundredHandsWin + " INTEGER , "
            + DataStatisticsColumns.bigBlindWonCnt + " INTEGER , "
            + DataStatisticsColumns.vpip + " INTEGER , "
            + DataStatisticsColumns.wapTmp + " INTEGER , "
            + DataStatisticsColumns.allinChipsAvg + " INTEGER "
            + ")";

    /**
     * Builds the table named by ChatTable.tableName. BOOLEAN has no special meaning in SQLite and
     * gives NUMERIC affinity, so isSelf stores numbers such as 0 or 1 as integers. The time column
     * is LONG and so is also NUMERIC.
     */
    public static final String CHAT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + ChatTable.tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + ChatTable.targetId + " TEXT , "
            + ChatTable.fromId + " TEXT , "
            + ChatTable.fromNick + " TEXT , "
            + ChatTable.fromAvatar + " TEXT , "
            + ChatTable.msgType + " INTEGER , "
            + ChatTable.status + " INTEGER , "
            + ChatTable.sendStatus + " INTEGER , "
            + ChatTable.unread + " INTEGER , "
            + ChatTable.deleted + " INTEGER , "
            + ChatTable.ack + " INTEGER , "
            + ChatTable.flag + " INTEGER , "
            + ChatTable.time + " LONG , "
            + ChatTable.content + " TEXT , "
            + ChatTable.extra1 + " TEXT , "
            + ChatTable.extra2 + " TEXT , "
            + ChatTable.extra3 + " TEXT , "
            + ChatTable.extra4 + " TEXT , "
            + ChatTable.extra5 + " TEXT , "
            + ChatTable.extra6 + " TEXT , "
            + ChatTable.extra7 + " TEXT , "
            + ChatTable.isSelf + " BOOLEAN , "
            + ChatTable.extra8 + " TEXT "
            + ")";
    /**
     * Builds the table named by HandsCollectColumns.tableName. createTime and collectTime are LONG
     * with NUMERIC affinity, and data is TEXT.
     */
    public static final String NOTICE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + HandsCollectColumns.tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + HandsCollectColumns.gid + " TEXT , "
            + HandsCollectColumns.handsCnt + " INTEGER , "
            + HandsCollectColumns.hid + " TEXT , "
            + HandsCollectColumns.fileName + " TEXT , "
            + HandsCollectColumns.filePath + " TEXT , "
            + HandsCollectColumns.createTime + " LONG , "
            + HandsCollectColumns.collectTime + " LONG , "
            + HandsCollectColumns.data + " TEXT "
            + ")";

}
