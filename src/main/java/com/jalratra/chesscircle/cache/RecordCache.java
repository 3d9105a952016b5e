package com.jalratra.chesscircle.cache;

import android.content.Context;

import com.jalratra.chesscircle.model.PlayerStats;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the last statistics received in a file, so the record tab can show them at once.
 */
public class RecordCache {

    private static final String FILE_NAME = "record_stats";

    /** The saved statistics, or null when none were saved or the file can't be read. */
    public static PlayerStats load(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (PlayerStats) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void save(Context context, PlayerStats stats) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(stats);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
