/*
 * Checks request signing. The params-sign header is an uppercase MD5 of the params sorted into a
 * query string followed by one secret, and the signature header is an MD5 of nonce, timestamp and
 * another secret. The order in which params are put in does not change the sign. The file also
 * checks a request with no params and the query builder's sorting, encoding and handling of null
 * values.
 */
package com.jalratra.chesscircle.hands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.android.volley.Request;
import com.jalratra.chesscircle.api.ApiUrls;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.user.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    /**
     * Uppercase hex MD5 of the UTF-8 bytes; b & 0xff turns a negative byte such as -1 into 255, so
     * %02X prints FF, giving two digits per byte and 32 characters in all.
     */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    /** The hand-count request as HandCollectRequest builds it, signed with the saved account. */
    @Test
    public void headersSignTheAccountParamsWhateverTheirOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(context).setUid("u1");
        AccountManager.getInstance(context).setToken("t1");
        HashMap<String, String> params = ApiParams.buildParams(context);
        params.put("count", "1");

        Map<String, String> headers = new HandCollectPostRequest(Request.Method.GET, "http://api.cardgame.example/handhistory",
                null, null, params).getHeaders();

        // The expected sign string has its keys sorted as count, token, uid and joined with &,
        // with the key appended, even though the HashMap put them in no set order.
        assertEquals(md5("count=1&token=t1&uid=u1&" + ApiUrls.SECRET_KEY_2),
                headers.get(SignedStringRequest.HEADER_PARAMS_SIGN));
        String nonce = headers.get(SignedStringRequest.HEADER_NONCE);
        assertEquals(32, nonce.length());
        assertEquals(md5(nonce + headers.get(SignedStringRequest.HEADER_TIMESTAMP) + ApiUrls.SECRET_KEY_1),
                headers.get(SignedStringRequest.HEADER_SIGNATURE));

        // A LinkedHashMap keeps this reversed insertion order, so getting the same sign shows that
        // signParams sorts the keys before hashing.
        Map<String, String> reversed = new LinkedHashMap<>();
        reversed.put("uid", "u1");
        reversed.put("token", "t1");
        reversed.put("count", "1");
        assertEquals(headers.get(SignedStringRequest.HEADER_PARAMS_SIGN), ApiParams.signParams(reversed));
        // Changing only one value changes the sign.
        reversed.put("count", "2");
        assertNotEquals(headers.get(SignedStringRequest.HEADER_PARAMS_SIGN), ApiParams.signParams(reversed));
        assertNotEquals(nonce, ApiParams.generateNonce());
    }

    @Test
    public void requestWithoutParamsSendsAnEmptyParamsSign() throws Exception {
        // Null params still produce the params-sign header, with an empty value.
        Map<String, String> headers = new SignedStringRequest("http://api.example/oss", null, null).getHeaders();
        assertEquals("", headers.get(SignedStringRequest.HEADER_PARAMS_SIGN));
    }

    @Test
    public void queryStringIsSortedAndEncoded() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "u 1");
        params.put("name", "德州&1");
        params.put("last_hid", null);
        // Keys come out sorted, the null value becomes an empty value, the space becomes + and the
        // & inside a value is percent-encoded; non-ASCII characters become UTF-8 percent escapes.
        assertEquals("?last_hid=&name=%E5%BE%B7%E5%B7%9E%261&uid=u+1", ApiParams.buildQuery(params));
        // An empty map yields an empty string with no leading question mark.
        assertEquals("", ApiParams.buildQuery(new HashMap<String, String>()));
    }
}
