/*
 * Reads rows from the region database opened through DatabaseHelper and turns each into a Region
 * with id, name, pid and type. The queries differ only in their selection: a caller-supplied where
 * clause, provinces under the root, the root country row, and a single row by id. getFullName
 * builds a display path by calling getRegionById on parent ids, at most two steps up. Each method
 * opens the database per call and closes only its cursor.
 */
package com.jalratra.chesscircle.chat.region.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.chat.region.RegionConstants;
import com.jalratra.chesscircle.db.DatabaseHelper;

import java.util.ArrayList;

public class RegionDBTools {
    private static final String TAG = "RegionDBTools";


    /**
     * where and args go to SQLiteDatabase.query as the selection and its ? values, so a null where
     * returns every row; an exception while reading ends the loop and the rows read so far are
     * returned, so the result is never null.
     */
    public static ArrayList<Region> queryRegions(String where, String[] args) {
        ArrayList<Region> list = new ArrayList<Region>();

        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase(RegionConstants.DB_NAME);
        Cursor cursor = db.query(RegionConstants.TABLE_NAME, null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Region r = new Region();
                int type = cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_TYPE));
                r.setId(cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_ID)));
                r.setName(cursor.getString(cursor.getColumnIndex(RegionConstants.COLUMN_NAME)));
                r.setPid(cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_PID)));
                r.setType(type);
                list.add(r);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 查询省级城市的
     *
     */
    public static ArrayList<Region> queryProvinces() {
        ArrayList<Region> list = new ArrayList<Region>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase(RegionConstants.DB_NAME);
        // Selects rows whose type is the province level and whose pid is the root id, that is
        // provinces directly under the root country; an empty list comes back when there are none
        // or reading fails.
        Cursor cursor = db.query(RegionConstants.TABLE_NAME, null, RegionConstants.COLUMN_TYPE + "= ? and " + RegionConstants.COLUMN_PID + "= ?", new String[] {
                String.valueOf(RegionConstants.LEVEL_PROVINCE), RegionConstants.ROOT_PID }, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Region r = new Region();
                int type = cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_TYPE));
                r.setId(cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_ID)));
                r.setName(cursor.getString(cursor.getColumnIndex(RegionConstants.COLUMN_NAME)));
                r.setPid(cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_PID)));
                r.setType(type);
                list.add(r);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return list;
    }


    public static Region queryRootRegion() {
        Region r = null;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase(RegionConstants.DB_NAME);
        // ROOT_PID is used as an id here, so this matches the country-level row whose own id is
        // the root value; null comes back when it is missing or reading fails.
        Cursor cursor = db.query(RegionConstants.TABLE_NAME, null, RegionConstants.COLUMN_TYPE + "= ? and " + RegionConstants.COLUMN_ID + "= ?", new String[] {
                String.valueOf(RegionConstants.LEVEL_COUNTRY), RegionConstants.ROOT_PID }, null, null, null);
        try {
            // Only the first matching row is used.
            if(cursor.moveToNext()) {
                r = new Region();
                int type = cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_TYPE));
                r.setId(cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_ID)));
                r.setName(cursor.getString(cursor.getColumnIndex(RegionConstants.COLUMN_NAME)));
                r.setPid(cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_PID)));
                r.setType(type);
            }
        } catch (Exception e) {
            r = null;
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return r;
    }

    /**
     * 拼接各级区域名称
     * @param sep 各级名称之间的分隔符
     */
    public static String getFullName(int id, String sep) {
        // An id with no row gives an empty string.
        String name = "";
        Region r = getRegionById(id);
        if (r != null) {
            name = r.getName();
        } else {
            return name;
        }
        // For a city with parent province P under country C and sep "-", the result is "C-P-city";
        // each missing ancestor is simply left out.
        if (r.getType() == RegionConstants.LEVEL_CITY) {
            Region rp = getRegionById(r.getPid());
            if (rp != null) {
                name = rp.getName() + sep + name;
            }

            // The grandparent is added only when the parent is a province, so a city hanging
            // straight off a country-level row gets two parts.
            if (rp != null && rp.getType() == RegionConstants.LEVEL_PROVINCE) {
                Region rpp = getRegionById(rp.getPid());
                if (rpp != null) {
                    name = rpp.getName() + sep + name;
                }
            }
        } else if (r.getType() == RegionConstants.LEVEL_PROVINCE) {
            // A province gets just its parent's name in front, for example "C-P".
            Region rp = getRegionById(r.getPid());
            if (rp != null) {
                name = rp.getName() + sep + name;
            }
        } else if (r.getType() == RegionConstants.LEVEL_COUNTRY) {   //国家，去掉

        }

        // A country-level row or any other type keeps only its own name.
        return name;
    }

    /**
     * 按id查询区域
     */
    public static Region getRegionById(int id) {

        // Returns null when no row has this id; when several match, the first row the cursor
        // yields is used.
        Region r = null;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase(RegionConstants.DB_NAME);
        Cursor cursor = db.query(RegionConstants.TABLE_NAME, null, RegionConstants.COLUMN_ID + "= ?", new String[] {
                String.valueOf(id) }, null, null, null);
        if(cursor.moveToNext()) {
            r = new Region();
            int type = cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_TYPE));
            r.setId(cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_ID)));
            r.setName(cursor.getString(cursor.getColumnIndex(RegionConstants.COLUMN_NAME)));
            r.setPid(cursor.getInt(cursor.getColumnIndex(RegionConstants.COLUMN_PID)));
            r.setType(type);

            Log.d(TAG, "name:" + r.getName());
        }
        cursor.close();

        return r;
    }

}
