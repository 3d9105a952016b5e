/*
 * Keeps a running count of wrong verification codes, preferring the server's count.
 */
package com.jalratra.chesscircle.auth;

import org.json.JSONObject;

/**
 * 验证码输错次数：服务器在应答的 data.count 里给出已输错的次数，没有时在本地累加
 */
public class AuthAttemptCounter {

    static int attempts;

    /**
     * 记下一次输错，返回已输错的次数
     */
    public static synchronized int recordAttempt(String response) {
        // The local guess is the previous count plus one; a server count replaces it and becomes
        // the new base. For example, with attempts 2, a reply without data.count gives 3, while a
        // reply with count 5 gives 5 and the next fallback gives 6.
        int count = attempts + 1;
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if (data != null && data.has("count")) {
                count = data.getInt("count");
            }
        } catch (Exception e) {
            // 应答不是 JSON 时按本地次数计
        }
        attempts = count;
        return count;
    }
}
