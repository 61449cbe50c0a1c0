/*
 * Fetches HTTP resources with GET, either as one decoded string or as the raw response stream.
 * Both public methods share one connection setup that fixes the method, 20-second connect and read
 * timeouts and a desktop-browser user-agent, and turns any setup failure into a null connection.
 * Only a 200 response is read; every other status or caught exception gives an empty string or
 * null instead of throwing.
 */
package com.music.net;

import com.music.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Net {

    private static String TAG = "musicNet";

    /**
     * Returns null instead of throwing when the URL is malformed or opening fails. openConnection
     * does not contact the server yet, so network errors surface later at getResponseCode in the
     * callers.
     */
    private static HttpURLConnection getConnection(String httpUrl) {
        try {
            LogUtil.i(TAG, "httpUrl:" + httpUrl);
            URL url = new URL(httpUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            // 20 * 1000 = 20000 ms, used for both the read and the connect timeout.
            httpURLConnection.setReadTimeout(20 * 1000);
            httpURLConnection.setConnectTimeout(20 * 1000);
            httpURLConnection.setRequestProperty("user-agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.116 Safari/537.36");
            return httpURLConnection;
        } catch (Exception e) {
            LogUtil.i(TAG, "getConnection:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" when the connection is null, the status is not 200, or anything throws, so
     * callers cannot tell an empty body from a failure.
     */
    public static String getContentFromUrl(String httpUrl) {
        int n;
        try {
            HttpURLConnection conn = getConnection(httpUrl);
            if (conn != null) {
                LogUtil.i(TAG, "RespCode:" + conn.getResponseCode());
                // The first getResponseCode call sends the request; this second call returns the
                // code already received.
                if (conn.getResponseCode() == 200) {
                    InputStream inputStream = conn.getInputStream();
                    // A 512 * 1024 = 524288-byte buffer; read returns -1 at end of stream, and
                    // each pass copies exactly the n bytes read.
                    byte[] buf = new byte[512 * 1024];
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while ((n = inputStream.read(buf)) > -1) {
                        baos.write(buf, 0, n);
                    }
                    inputStream.close();
                    conn.disconnect();
                    // Decodes with the platform default charset.
                    String data = baos.toString();
                    LogUtil.e(TAG, data);
                    return data;
                }
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "getContentFromUrl:" + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hands back the live stream without disconnecting, so the caller must read and close it. Only
     * IOException is caught here; other runtime exceptions reach the caller.
     */
    public static InputStream getStreamFromUrl(String urlPath) {
        try {
            HttpURLConnection conn = getConnection(urlPath);
            if (conn != null) {
                LogUtil.i(TAG, "getStreamFromUrl:" + conn.getResponseCode());
                if (conn.getResponseCode() == 200) {
                    return conn.getInputStream();
                }
            }
        } catch (IOException e) {
            LogUtil.i(TAG, "getStreamFromUrl:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

}
