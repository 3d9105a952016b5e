package com.jalratra.chesscircle.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.jalratra.chesscircle.api.ApiUrls;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class OssTokenProvider extends OSSFederationCredentialProvider {

    @Override
    public OSSFederationToken getFederationToken() {
        OSSFederationToken token;
        try {
            URL stsUrl = new URL(ApiUrls.OSS_URL);
            HttpURLConnection conn = (HttpURLConnection) stsUrl
                    .openConnection();
            InputStream input = conn.getInputStream();
            String jsonText = IOUtils.readStreamAsString(input, "utf-8");
            JSONObject jsonObjs = new JSONObject(jsonText);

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
        }
        return token;
    }

}
