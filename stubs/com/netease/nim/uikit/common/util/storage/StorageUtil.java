// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.os.Environment;

import com.netease.nim.uikit.NimUIKit;

import java.io.File;

/** Where the kit's files go: the app's external files folder, else its internal files folder. */
public class StorageUtil {

    public static boolean isExternalStorageExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The full path for a file of that type (its folder is made). */
    public static String getWritePath(String fileName, StorageType type) {
        Context context = NimUIKit.getContext();
        File root = isExternalStorageExist() ? context.getExternalFilesDir(null) : null;
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, type.storageDirectoryPath);
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
