/*
 * Hashes a password with MD5 over its UTF-8 bytes, rendered as 32 lower-case hex characters.
 */
package com.jalratra.chesscircle.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Passwords leave the app only as the lower-case hex MD5 of their UTF-8 bytes.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        return md5(password);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255 before formatting, so byte
                // -1 gives "ff"; %02x keeps a leading zero, so 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
