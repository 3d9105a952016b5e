package com.jalratra.chesscircle.util;

import android.content.Context;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.hands.history.HandHistoryParser;
import com.jalratra.chesscircle.model.HandRecord;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the game's files lie: the hand files the game writes (one JSON hand per file, in
 * files/hands), the hands downloaded for replay (the cache folder), and what a hand file holds.
 */
public class AudioFileUtil {

    private static final String HANDS_DIR = "hands";
    private static final String CACHE_DIR = "record";

    public static File getRecordDir(Context context) {
        return new File(context.getFilesDir(), HANDS_DIR);
    }

    /** The cache folder of downloaded hands and recordings. */
    public static String getCachePath(Context context) {
        return new File(context.getCacheDir(), CACHE_DIR).getPath();
    }

    /** The full path of a hand file the game names by its path under the hands folder. */
    public static String getFilePath(Context context, String path) {
        return new File(getRecordDir(context), path).getPath();
    }

    public static File getRecordFile(Context context, String fileName) {
        return new File(getRecordDir(context), fileName);
    }

    public static File getCacheRecordFile(Context context, String fileName) {
        return new File(getCachePath(context), fileName);
    }

    /** The path of the hand file with this key, as the replay opens it. */
    public static String getRecordData(Context context, String handKey) {
        return getRecordFile(context, handKey).getPath();
    }

    /**
     * The hand in a hand file, with its file name (also its key), its local path and the object
     * key it is uploaded under (uid/file name); null when the file can't be read or parsed.
     */
    public static HandRecord parseHandRecord(File file) {
        try {
            HandRecord record = HandHistoryParser.parseHand(readText(file));
            if (record != null) {
                record.setFileName(file.getName());
                record.setHandKey(file.getName());
                record.setLocalPath(file.getPath());
                record.setFilePath(record.getUid() + "/" + file.getName());
            }
            return record;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every hand file of the hands folder, sorted by file name (newest last in the game's naming),
     * newest first; hands of one game get one group id, numbered 0, 1, ... in list order.
     */
    public static ArrayList<HandRecord> loadHandRecords(Context context) {
        ArrayList<HandRecord> records = new ArrayList<>();
        File[] files = getRecordDir(context).listFiles();
        if (files == null) {
            return records;
        }
        Arrays.sort(files, Collections.reverseOrder());
        Map<String, Integer> groups = new HashMap<>();
        for (File file : files) {
            HandRecord record = parseHandRecord(file);
            if (record == null) {
                continue;
            }
            String gid = record.getGameInfo().getGid();
            Integer group = groups.get(gid);
            if (group == null) {
                group = groups.size();
                groups.put(gid, group);
            }
            record.setGroupId(group);
            records.add(record);
        }
        return records;
    }

    /** The name of a card type, 1 (high card) to 10 (royal flush); "" for another value. */
    public static String getHandTypeName(Context context, int cardType) {
        String[] names = context.getResources().getStringArray(R.array.hand_type_names);
        if (cardType < 1 || cardType > names.length) {
            return "";
        }
        return names[cardType - 1];
    }

    /** Straight and better stand out. */
    public static int getHandTypeColor(Context context, int cardType) {
        int res = cardType >= 5 ? R.color.hand_type_strong_color : R.color.hand_type_normal_color;
        return context.getResources().getColor(res);
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
