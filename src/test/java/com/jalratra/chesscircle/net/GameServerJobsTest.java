package com.jalratra.chesscircle.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalratra.chesscircle.oss.OssClient;
import com.jalratra.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The app's network paths (its Volley queue over HTTPS, its OSS client) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameServerJobsTest {

    private Context context;

    @Before
    public void setUp() {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** Sends a form request through the app's shared queue (HurlStack) and returns the reply's JSON. */
    private JSONObject call(int method, String url, final Map<String, String> params) throws Exception {
        final Object[] result = new Object[1];
        StringRequest request = new StringRequest(method, url,
                response -> result[0] = response,
                error -> result[0] = error) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        RequestQueueHolder.getQueue(context).add(request);
        long end = System.currentTimeMillis() + 15000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (result[0] instanceof VolleyError) {
            throw new AssertionError(url, (VolleyError) result[0]);
        }
        assertNotNull("no reply from " + url, result[0]);
        return new JSONObject((String) result[0]);
    }

    private static Map<String, String> form(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void registeredPhoneLogsInOverHttpsWithItsPasswordOnly() throws Exception {
        String phone = "13800138001";
        assertEquals(0, call(Request.Method.POST, "http://api.example/user/validate",
                form("phone", phone, "type", "1")).getInt("code"));
        String code = StandInServer.state().sentCode(phone);
        Map<String, String> sign = form("os", "1", "username", phone, "password", "pw1", "area_id", "86",
                "nickname", "牌手", "validatecode", "0" + code);
        assertEquals(2013, call(Request.Method.POST, "https://api.boardgame.example/user/sign", sign).getInt("code"));
        sign.put("validatecode", code);
        JSONObject signed = call(Request.Method.POST, "https://api.boardgame.example/user/sign", sign);
        assertEquals(0, signed.getInt("code"));
        // The same phone cannot ask for a register code again.
        assertEquals(2008, call(Request.Method.POST, "http://api.example/user/validate",
                form("phone", phone, "type", "1")).getInt("code"));

        String login = "https://api.boardgame.example/user/login";
        assertEquals(2005, call(Request.Method.POST, login,
                form("os", "1", "username", phone, "password", "pw2")).getInt("code"));
        assertEquals(2004, call(Request.Method.POST, login,
                form("os", "1", "username", "13800138999", "password", "pw1")).getInt("code"));
        JSONObject ok = call(Request.Method.POST, login, form("os", "1", "username", phone, "password", "pw1"));
        assertEquals(0, ok.getInt("code"));
        JSONObject data = ok.getJSONObject("data");
        assertEquals(signed.getJSONObject("data").getString("uid"), data.getString("uid"));
        assertEquals(signed.getJSONObject("data").getString("token"), data.getString("token"));
        assertEquals(0, data.getInt("diamond"));
    }

    private static <Q extends OSSRequest, R extends OSSResult> OSSCompletedCallback<Q, R> done(
            final Object[] out, final CountDownLatch latch) {
        return new OSSCompletedCallback<Q, R>() {
            @Override
            public void onSuccess(Q request, R result) {
                out[0] = result;
                latch.countDown();
            }

            @Override
            public void onFailure(Q request, ClientException client, ServiceException service) {
                out[0] = client != null ? client : service;
                latch.countDown();
            }
        };
    }

    @Test
    public void handFileUploadedThroughOssClientComesBackUnchanged() throws Exception {
        byte[] hand = "{\"hands\":[[1,52],[13,40]]}".getBytes("UTF-8");
        File file = new File(context.getFilesDir(), "hand-1.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(hand);
        }
        Object[] put = new Object[1];
        CountDownLatch putDone = new CountDownLatch(1);
        OssClient.getInstance(context).asyncPutObject(
                new PutObjectRequest("texasclub-hand", "hands/100001/hand-1.json", file.getPath()),
                GameServerJobsTest.<PutObjectRequest, PutObjectResult>done(put, putDone));
        putDone.await(20, TimeUnit.SECONDS);
        assertEquals(PutObjectResult.class, put[0] == null ? null : put[0].getClass());

        Object[] got = new Object[1];
        CountDownLatch getDone = new CountDownLatch(1);
        OssClient.getInstance(context).asyncGetObject(new GetObjectRequest("texasclub-hand", "hands/100001/hand-1.json"),
                GameServerJobsTest.<GetObjectRequest, GetObjectResult>done(got, getDone));
        getDone.await(20, TimeUnit.SECONDS);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = ((GetObjectResult) got[0]).getObjectContent()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                read.write(buf, 0, n);
            }
        }
        assertArrayEquals(hand, read.toByteArray());

        Object[] missing = new Object[1];
        CountDownLatch missingDone = new CountDownLatch(1);
        OssClient.getInstance(context).asyncGetObject(new GetObjectRequest("texasclub-hand", "hands/none.json"),
                GameServerJobsTest.<GetObjectRequest, GetObjectResult>done(missing, missingDone));
        missingDone.await(20, TimeUnit.SECONDS);
        assertEquals(404, ((ServiceException) missing[0]).getStatusCode());
    }
}
