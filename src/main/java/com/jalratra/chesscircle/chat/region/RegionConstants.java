/*
 * Names the region database, its table and columns, the level codes kept in the type column and
 * the id of the root row, and tells whether a name is one of four directly governed cities, which
 * the picker treats as final at province level.
 */
package com.jalratra.chesscircle.chat.region;

import java.util.HashSet;
import java.util.Set;

public class RegionConstants {
    public static final String DB_NAME = "region.db";
    public static final String TABLE_NAME = "region";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PID = "pid";
    public static final String COLUMN_TYPE = "type";

    // 国家
    public static final int LEVEL_COUNTRY = 0;
    //省份
    public static final int LEVEL_PROVINCE = 1;
    //城市
    public static final int LEVEL_CITY = 2;

    /**
     * Kept as a String because it is passed straight into query argument arrays; RegionDBTools
     * uses it both as the pid of provinces and as the id of the country row.
     */
    public static final String ROOT_PID = "1";

    public static Set<String> MUNICIPALITIES = null;

    /**
     * 是否直辖市
     */
    public static boolean isMunicipality(String name) {

        // Filled on the first call and reused afterwards; matching is by exact string, so a longer
        // form of a name does not match.
        if (MUNICIPALITIES == null) {
            MUNICIPALITIES = new HashSet<String>();
            MUNICIPALITIES.add("北京");
            MUNICIPALITIES.add("天津");
            MUNICIPALITIES.add("上海");
            MUNICIPALITIES.add("重庆");
        }
        return MUNICIPALITIES.contains(name);
    }
}
