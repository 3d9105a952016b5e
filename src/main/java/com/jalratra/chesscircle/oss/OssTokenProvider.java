/*
 * Supplies temporary OSS credentials to the Alibaba Cloud OSS SDK. On each call it fetches JSON
 * from ApiUrls.OSS_URL and builds an OSSFederationToken from the Credentials object in it. Any
 * failure, whether from the network, the HTTP status or the JSON, ends in a null token rather than
 * an exception.
 */
package com.jalratra.chesscircle.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.jalratra.chesscircle.api.ApiUrls;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class OssTokenProvider extends OSSFederationCredentialProvider {

    @Override
    public OSSFederationToken getFederationToken() {
        OSSFederationToken token;
        HttpURLConnection conn = null;
        InputStream input = null;
        try {
            URL stsUrl = new URL(ApiUrls.OSS_URL);
            conn = (HttpURLConnection) stsUrl
                    .openConnection();
            // For a 4xx or 5xx response, HttpURLConnection throws an IOException here, which the
            // catch turns into null.
            input = conn.getInputStream();
            String jsonText = IOUtils.readStreamAsString(input, "utf-8");
            JSONObject jsonObjs = new JSONObject(jsonText);

            // Credentials must hold AccessKeyId, AccessKeySecret, SecurityToken and Expiration as
            // strings; a missing key throws JSONException.
            JSONObject jsonObj = jsonObjs.getJSONObject("Credentials");
            if(jsonObj != null){
                String ak = jsonObj.getString("AccessKeyId");
                String sk = jsonObj.getString("AccessKeySecret");
                String token_ = jsonObj.getString("SecurityToken");
                String expiration = jsonObj.getString("Expiration");
                token = new OSSFederationToken(ak, sk, token_, expiration);
            }else {
                token = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            token = null;
        } finally {
            // The stream and connection are released whether or not the fetch succeeded, and an
            // error while closing is ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return token;
    }

}
