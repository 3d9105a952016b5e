/*
 * Copies a directory tree file by file, overwriting targets of the same name and reporting whether
 * every copy succeeded.
 */
package com.jalratra.chesscircle.hotupdate.checksum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：把下载目录中的文件（含子目录）复制到安装目录
 */
public class FileUtils {

    public static boolean copyFiles(File fromDir, File toDir) {
        // listFiles returns null when fromDir is not a directory or cannot be read.
        File[] files = fromDir.listFiles();
        if (files == null) {
            return false;
        }
        // The target is created even when the source directory is empty.
        toDir.mkdirs();
        // &= keeps copying after a failure, so one bad file makes the result false but the other
        // files are still copied.
        boolean ok = true;
        for (File file : files) {
            File target = new File(toDir, file.getName());
            if (file.isDirectory()) {
                ok &= copyFiles(file, target);
            } else {
                ok &= copyFile(file, target);
            }
        }
        return ok;
    }

    private static boolean copyFile(File from, File to) {
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out;
            // If the target cannot be opened, the input stream is closed before the exception
            // reaches the outer handler.
            try {
                out = new FileOutputStream(to);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
