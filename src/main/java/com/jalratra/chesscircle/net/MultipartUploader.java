/*
 * Sends one synchronous HTTP POST with a multipart/form-data body: one part per form field, then
 * the file streamed in 8 KB chunks, then a closing boundary. Each call opens a new connection and
 * disconnects it afterwards, so one instance can serve several uploads to the same URL.
 */
package com.jalratra.chesscircle.net;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts a file with form fields as multipart/form-data to one URL.
 */
public class MultipartUploader {

    /**
     * Each part starts with "--" plus this boundary, and the body ends with the boundary followed
     * by "--", as the multipart format requires.
     */
    private static final String BOUNDARY = "----ChessCircleFormBoundary";
    private static final String LINE_END = "\r\n";

    private final String url;

    public MultipartUploader(String url) {
        this.url = url;
    }

    /**
     * Sends the fields of formParams, then the file under formName with fileName; returns the
     * reply's HTTP status, or -1 when the request failed.
     */
    public int upload(File file, String formName, String fileName, Map formParams) throws UnsupportedEncodingException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // A null formParams sends only the file part. Values are concatenated as text, so a
            // null value is sent as "null".
            if (formParams != null) {
                for (Object key : formParams.keySet()) {
                    out.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END + LINE_END
                            + formParams.get(key) + LINE_END).getBytes("UTF-8"));
                }
            }
            out.write(("--" + BOUNDARY + LINE_END
                    + "Content-Disposition: form-data; name=\"" + formName + "\"; filename=\"" + fileName + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The CRLF here ends the file's bytes so that the closing boundary starts on its own
            // line.
            out.write((LINE_END + "--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
            out.close();
            // Any status, including 4xx and 5xx, is returned as is; an IOException such as a
            // missing file or a failed connection is logged and returned as -1.
            return connection.getResponseCode();
        } catch (UnsupportedEncodingException e) {
            // Rethrown here because UnsupportedEncodingException is itself an IOException, and the
            // next catch would otherwise turn it into -1.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
