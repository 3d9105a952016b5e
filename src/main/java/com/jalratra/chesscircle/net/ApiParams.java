package com.jalratra.chesscircle.net;

import android.content.Context;

import com.jalratra.chesscircle.api.ApiUrls;
import com.jalratra.chesscircle.user.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters every app-server request carries, the query strings of GET and DELETE requests, and
 * the signatures SignedStringRequest sends in its headers.
 */
public class ApiParams {

    public static final String KEY_UID = "uid";
    public static final String KEY_TOKEN = "token";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * A new map holding the signed-in account's uid and token (empty strings before login).
     */
    public static HashMap<String, String> buildParams(Context context) {
        AccountManager account = AccountManager.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_UID, account.getUid());
        params.put(KEY_TOKEN, account.getToken());
        return params;
    }

    /**
     * "?k1=v1&k2=v2" with keys and values URL-encoded as UTF-8, keys in sorted order; "" for an
     * empty or null map. A null value is sent as "".
     */
    public static String buildQuery(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        for (String key : sortedKeys(params)) {
            query.append(query.length() == 0 ? '?' : '&');
            String value = params.get(key);
            query.append(encode(key)).append('=').append(encode(value == null ? "" : value));
        }
        return query.toString();
    }

    /** 32 random hex digits. */
    public static String generateNonce() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    /** MD5 (upper-case hex) of nonce + timestamp + the first secret key. */
    public static String sign(String nonce, String timestamp) {
        return md5(nonce + timestamp + ApiUrls.SECRET_KEY_1);
    }

    /**
     * MD5 (upper-case hex) of "k1=v1&k2=v2&" (keys sorted, values as given, null as "") followed
     * by the second secret key.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (String key : sortedKeys(params)) {
            String value = params.get(key);
            text.append(key).append('=').append(value == null ? "" : value).append('&');
        }
        return md5(text + ApiUrls.SECRET_KEY_2);
    }

    private static List<String> sortedKeys(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        return keys;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
