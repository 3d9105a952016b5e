/*
 * Names the contact table and its uid, phone and os columns.
 */
package com.jalratra.chesscircle.database;

import android.provider.BaseColumns;

/**
 * 联系人数据库表
 *
 */
public class ContactColumns implements BaseColumns {
	
	public static String tableName = "contact";
	
	public static String uidColumn = "uid";
	
	public static String phoneColumn = "phone";
	
	public static String osColumn = "os";
	
	/**
	 * Copies the three names when the class initialises; since those fields are not final,
	 * reassigning one later leaves this array unchanged.
	 */
	public static final String[] columns = {
		uidColumn,
		phoneColumn,
		osColumn
	};
	
}
