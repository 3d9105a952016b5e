/*
 * Computes MD5 digests of strings, byte arrays and files and returns them as lowercase hex
 * strings. All methods share one static MessageDigest created when the class loads. Each call
 * feeds data into it and then calls digest(), which also resets it, so the next call starts from
 * an empty state. Hex conversion runs toHexString, then bytesToHex, then appendHexByte, writing
 * two characters per byte, so an MD5 result becomes 32 characters.
 */
package com.jalratra.chesscircle.hotupdate.checksum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 用于计算md5值的工具类<br>
 * 用于提供md5运算的基本算法。
 */
public class Md5Util {
    /**
     * Index 0 to 15 maps a 4-bit value to its lowercase hex character.
     */
    protected static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Stays null if the MD5 algorithm cannot be obtained, in which case every digest method fails
     * when it touches it.
     */
    protected static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.err.println(Md5Util.class.getName()
                    + "初始化失败，MessageDigest不支持MD5Util。");
            e.printStackTrace();
        }
    }

    /**
     * 获取String的MD5值，返回32位十六进制字符串
     */
    public static String digestString(String input) {
        // getBytes() uses the platform default charset, so the same text can hash differently
        // where that charset differs.
        return digestBytes(input.getBytes());
    }

    /**
     * 获取String的MD5值并校验是否一致
     */
    public static boolean verify(String input, String output) {
        // The comparison is case-sensitive against lowercase hex, so an expected value written in
        // uppercase never matches.
        return digestString(input).equals(output);
    }

    /**
     * 获取指定文件的MD5值
     */
    public static String digestFile(File file) {
        String value = null;
        // A directory or a missing path skips hashing and returns null.
        if (file.isFile()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                byte buffer[] = new byte[1024];
                int len;
                // read returns -1 at end of stream, and the loop also stops on a 0-byte read.
                while ((len = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clears the bytes already fed in, so a failed read does not corrupt the next
                // digest computed on the shared instance.
                digest.reset();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            value = toHexString(digest.digest());
        }
        return value;
    }

    /**
     * 获取byte数组的md5
     */
    public static String digestBytes(byte[] bytes) {
        digest.update(bytes);
        return toHexString(digest.digest());
    }

    /**
     * 将byte数组转换成十六进制字符串
     */
    private static String toHexString(byte[] b) {
        return bytesToHex(b, 0, b.length);
    }

    /**
     * 将byte数组的指定区间转换成十六进制字符串
     */
    private static String bytesToHex(byte[] bytes, int off, int len) {
        StringBuffer buf = new StringBuffer(len * 2);
        int end = off + len;
        for (int i = off; i < end; i++){
            appendHexByte(bytes[i], buf);
        }
        return buf.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        // Masking with 0xf0 before shifting avoids sign extension: byte 0xA7 (-89) gives (0xA0)>>4
        // = 10 -> 'a', and 0xA7 & 0xf = 7 -> '7', so the pair is "a7".
        char c0 = hexDigits[(b & 0xf0) >> 4];
        char c1 = hexDigits[b & 0xf];
        buf.append(c0);
        buf.append(c1);
    }
}
